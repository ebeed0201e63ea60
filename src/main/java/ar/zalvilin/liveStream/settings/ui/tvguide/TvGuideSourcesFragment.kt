package ar.zalvilin.liveStream.settings.ui.tvguide

import ar.zalvilin.liveStream.settings.ui.commons.entry
import ar.zalvilin.liveStream.settings.ui.commons.openScreen
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import ar.zalvilin.liveStream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.TvGuideSourceStatus
import unnamed.TvGuideSourcesRepository
import unnamed.TvGuideSourcesUpdateCoroutine

/**
 * The TV-guide sources, each with its status; one opens its settings. When a source's settings
 * report it changed, its entry is read again once this list is back.
 */
class TvGuideSourcesFragment : LeanbackPreferenceFragmentCompat() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentFragmentManager.setFragmentResultListener(TvGuideSourceSettingsFragment.SOURCE_CHANGED, this) { _, result ->
            lifecycleScope.launch(block = TvGuideSourcesUpdateCoroutine(this, result.getLong(TvGuideSourceSettingsFragment.SOURCE_ID)))
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            title = getString(R.string.tv_guide_sources)
        }
        lifecycleScope.launch {
            val all = withContext(Dispatchers.IO) { TvGuideSourcesRepository.all().map { read(it.id)!! } }
            all.forEach { status ->
                preferenceScreen.entry(status.source.name, statusText(requireContext(), status)) {
                    openScreen(TvGuideSourceSettingsFragment.newInstance(status.source.id, false))
                }.key = status.source.id.toString()
            }
        }
    }

    /** Reads the source whose entry has the [key] (its id) again: its entry shows it, or goes once it is removed. */
    fun updateSource(key: String) {
        val entry = findPreference<Preference>(key) ?: return
        lifecycleScope.launch {
            val status = withContext(Dispatchers.IO) { read(key.toLong()) }
            if (status == null) {
                preferenceScreen.removePreference(entry)
            } else {
                entry.title = status.source.name
                entry.summary = statusText(requireContext(), status)
            }
        }
    }

    private fun read(id: Long) = TvGuideSourcesRepository.get(id)?.let { TvGuideSourceStatus(it, TvGuideSourcesRepository.counts(id)) }
}

/** What a source's last update gave: its error, or what it stored. */
internal fun statusText(context: Context, status: TvGuideSourceStatus): String = when {
    status.source.error != null -> context.getString(R.string.tv_guide_source_error, status.source.error)
    status.source.updated == 0L -> context.getString(R.string.tv_guide_source_not_read)
    else -> context.resources.getQuantityString(R.plurals.tv_guide_source_counts, status.counts.programs,
        status.counts.programs, status.counts.matched, status.counts.channels)
}
