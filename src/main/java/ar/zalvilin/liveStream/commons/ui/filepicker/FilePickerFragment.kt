package ar.zalvilin.liveStream.commons.ui.filepicker

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import ar.zalvilin.liveStream.R
import unnamed.FilePickerFactoryLambda
import unnamed.FilePickerViewModel
import java.io.File

/**
 * Browses the device's folders, starting in the app's external files folder: ".." goes up, a
 * folder goes in. It lists the folders and the files with the given extensions (folders only when
 * asked, with a row that chooses the folder shown). The chosen path goes back to the caller as the
 * fragment result [RESULT_PATH] of its request key, and the picker closes.
 */
class FilePickerFragment : LeanbackPreferenceFragmentCompat() {

    class Args(@JvmField val foldersOnly: Boolean, @JvmField val extensions: List<String>)

    /** The folder shown; the view model is made on it. */
    lateinit var currentFolderPath: String

    private val viewModel: FilePickerViewModel by viewModels(factoryProducer = FilePickerFactoryLambda(this))

    fun getPickerArgs() = Args(
        requireArguments().getBoolean(FOLDERS_ONLY),
        requireArguments().getStringArrayList(EXTENSIONS).orEmpty()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        currentFolderPath = (requireContext().getExternalFilesDir(null) ?: requireContext().filesDir).path
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.listing.observe(viewLifecycleOwner) { show(it) }
    }

    private fun show(listing: FilePickerViewModel.Listing) {
        currentFolderPath = listing.folder.path
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        preferenceScreen = screen
        screen.addPreference(PreferenceCategory(requireContext()).apply { title = listing.folder.path })
        listing.folder.parentFile?.let { screen.addPreference(row(it.path, "..")) }
        if (getPickerArgs().foldersOnly) {
            screen.addPreference(row(CHOOSE_FOLDER, getString(R.string.file_picker_choose_folder)))
        }
        for (file in listing.entries) {
            screen.addPreference(row(file.path, if (file.isDirectory) file.name + "/" else file.name))
        }
    }

    private fun row(key: String, title: String) = Preference(requireContext()).apply {
        this.key = key
        this.title = title
        isPersistent = false
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val file = File(if (preference.key == CHOOSE_FOLDER) currentFolderPath else preference.key)
        if (preference.key != CHOOSE_FOLDER && file.isDirectory) {
            viewModel.open(file)
        } else {
            parentFragmentManager.setFragmentResult(requireArguments().getString(REQUEST_KEY)!!, bundleOf(RESULT_PATH to file.absolutePath))
            parentFragmentManager.popBackStack()
        }
        return true
    }

    companion object {
        const val RESULT_PATH = "path"

        private const val REQUEST_KEY = "requestKey"
        private const val FOLDERS_ONLY = "foldersOnly"
        private const val EXTENSIONS = "extensions"
        private const val CHOOSE_FOLDER = ""

        /** A picker that answers to [requestKey]; [extensions] without the dot, none for any file. */
        @JvmStatic
        fun newInstance(requestKey: String, foldersOnly: Boolean, extensions: List<String>) = FilePickerFragment().apply {
            arguments = bundleOf(REQUEST_KEY to requestKey, FOLDERS_ONLY to foldersOnly, EXTENSIONS to ArrayList(extensions))
        }
    }
}
