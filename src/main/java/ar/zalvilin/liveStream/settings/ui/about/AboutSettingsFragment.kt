package ar.zalvilin.liveStream.settings.ui.about

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import ar.zalvilin.liveStream.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.SendLogsCoroutine

/** About: the app's version, the policy page and Send logs, which says when the sending finished. */
class AboutSettingsFragment : LeanbackPreferenceFragmentCompat() {

    private val viewModel: AboutSettingsViewModel by viewModels()

    private val packageInfo get() = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_about, rootKey)
        findPreference<Preference>("version")!!.summary = packageInfo.versionName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.logsState.observe(viewLifecycleOwner) {
            findPreference<Preference>("sendLogs")!!.setSummary(R.string.logs_sent)
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "policy" -> startActivity(Intent(requireContext(), PolicyViewerActivity::class.java))
            "sendLogs" -> {
                preference.setSummary(R.string.logs_sending)
                viewModel.sendLogs(PackageInfoCompat.getLongVersionCode(packageInfo).toInt())
            }
            else -> return super.onPreferenceTreeClick(preference)
        }
        return true
    }
}

/** Sends the device's log with the app's version and the device's name to the app's Parse server. */
class AboutSettingsViewModel : ViewModel() {

    sealed class Event {
        object LogsSendFinished : Event()
    }

    @JvmField
    val logsState = MutableLiveData<Event>()

    /** Runs SendLogsCoroutine off the main thread: its uploads block. */
    @Suppress("CAST_NEVER_SUCCEEDS") // the Java coroutine class is a suspend lambda
    fun sendLogs(versionCode: Int) {
        viewModelScope.launch(Dispatchers.IO, block = SendLogsCoroutine(this, versionCode, null) as suspend CoroutineScope.() -> Unit)
    }
}
