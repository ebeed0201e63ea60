package ar.zalvilin.liveStream.settings.ui.general

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.GeneralSettingsBackupCoroutine
import unnamed.GeneralSettingsRestoreCoroutine

/** Backs up and restores the app's settings off the main thread; the results come as [Event]s. */
class GeneralSettingsViewModel : ViewModel() {

    sealed class Event {
        class Backup(@JvmField val success: Boolean) : Event()

        class Phase1Result(@JvmField val existed: Boolean) : Event()
    }

    /** Backup results, accepted from the worker thread. */
    @JvmField
    val events = EventRelay<Event>()

    /** Restore results, posted from the worker thread. */
    @JvmField
    val state = StateData<Event>()

    /** Writes the settings as the backup [tag] into the folder [uri]. */
    @Suppress("CAST_NEVER_SUCCEEDS") // the Java coroutine class is a suspend lambda
    fun backupData(tag: String, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = GeneralSettingsBackupCoroutine(this, tag, uri, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Reads the settings back from the backup file [settingsKey] (its path). */
    @Suppress("CAST_NEVER_SUCCEEDS") // the Java coroutine class is a suspend lambda
    fun restoreDataPhase1(settingsKey: String) {
        viewModelScope.launch(Dispatchers.IO, block = GeneralSettingsRestoreCoroutine(this, settingsKey, null) as suspend CoroutineScope.() -> Unit)
    }

    class EventRelay<T : Any> : LiveData<T>() {
        fun accept(event: T) = postValue(event)
    }

    class StateData<T : Any> : LiveData<T>() {
        fun post(value: T) = postValue(value)
    }
}
