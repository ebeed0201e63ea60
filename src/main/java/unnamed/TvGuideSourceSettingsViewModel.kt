package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import ar.zalvilin.liveStream.settings.ui.tvguide.TvGuideSourceSettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A TV-guide source with what its last import stored. */
class TvGuideSourceStatus(val source: TvGuideSource, val counts: TvGuideSourceCounts)

/** One TV-guide source's screen: its status, its update and its removal. */
class TvGuideSourceSettingsViewModel(private val sourceId: Long) : ViewModel() {

    /** The source's status; null once it is removed. */
    val status = MutableLiveData<TvGuideSourceStatus?>()

    /** True while the source is read; false once it has been read (or has failed) and its status is loaded. */
    val updating = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        status.value = withContext(Dispatchers.IO) {
            TvGuideSourcesRepository.get(sourceId)?.let { TvGuideSourceStatus(it, TvGuideSourcesRepository.counts(sourceId)) }
        }
    }

    /** Reads the source again; a failure shows as its error. */
    fun update() {
        updating.value = true
        viewModelScope.launch {
            withContext(DatabaseDispatcher) { runCatching { TvGuideSourcesRepository.update(sourceId) } }
            load()
            updating.value = false
        }
    }

    fun remove() {
        viewModelScope.launch {
            withContext(DatabaseDispatcher) { TvGuideSourcesRepository.remove(sourceId) }
            load()
        }
    }
}

/** Gives TvGuideSourceSettingsFragment's view-model factory, which reads the source id from [fragment]. */
class TvGuideSourceSettingsFactoryProducer(@JvmField val fragment: TvGuideSourceSettingsFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = TvGuideSourceSettingsViewModelFactory(this)
}
