/*
 * Lays out the general settings from R.xml.settings_general. Choosing "backup" or "restore" opens
 * a FilePickerFragment in the settings container, under one of two request keys. Listeners
 * registered on parentFragmentManager under the same keys receive the chosen path and pass it to
 * the view model. Backup results come back through events and restore results through state, and
 * each one becomes the summary of its entry.
 */
package ar.zalvilin.liveStream.settings.ui.general

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.Preference
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.filepicker.FilePickerFragment
import java.io.File
import unnamed.BackupUtils

/**
 * General: backs the settings up to a folder the user picks, and restores them from a backup file
 * the user picks. Each result shows as the summary of its entry.
 */
class GeneralSettingsFragment : LeanbackPreferenceFragmentCompat() {

    private val viewModel: GeneralSettingsViewModel by viewModels()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_general, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners tied to viewLifecycleOwner are dropped with the view. The picker's path is
        // turned into a file Uri for the folder the backup goes into.
        parentFragmentManager.setFragmentResultListener(BACKUP_FOLDER, viewLifecycleOwner) { _, result ->
            viewModel.backupData(BACKUP_TAG, Uri.fromFile(File(result.getString(FilePickerFragment.RESULT_PATH)!!)))
        }
        parentFragmentManager.setFragmentResultListener(RESTORE_FILE, viewLifecycleOwner) { _, result ->
            viewModel.restoreDataPhase1(result.getString(FilePickerFragment.RESULT_PATH)!!)
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event is GeneralSettingsViewModel.Event.Backup) {
                findPreference<Preference>("backup")!!.setSummary(if (event.success) R.string.backup_done else R.string.backup_failed)
            }
        }
        viewModel.state.observe(viewLifecycleOwner) { event ->
            if (event is GeneralSettingsViewModel.Event.Phase1Result) {
                findPreference<Preference>("restore")!!.setSummary(if (event.existed) R.string.restore_done else R.string.restore_nothing)
            }
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Backup opens the picker with true and no extensions, while restore uses false and only
        // BackupUtils.EXTENSION; both keys match the listeners above.
        val picker = when (preference.key) {
            "backup" -> FilePickerFragment.newInstance(BACKUP_FOLDER, true, emptyList())
            "restore" -> FilePickerFragment.newInstance(RESTORE_FILE, false, listOf(BackupUtils.EXTENSION))
            else -> return super.onPreferenceTreeClick(preference)
        }
        (parentFragment as LeanbackSettingsFragmentCompat).startPreferenceFragment(picker)
        return true
    }

    companion object {
        /**
         * Request keys that pair each picker with its result listener; each must differ from the
         * other's.
         */
        private const val BACKUP_FOLDER = "general.backupFolder"
        private const val RESTORE_FILE = "general.restoreFile"

        /** The backup's name: it is written as settings.json in the chosen folder. */
        private const val BACKUP_TAG = "settings"
    }
}
