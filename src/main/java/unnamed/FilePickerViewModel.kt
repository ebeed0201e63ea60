/*
 * Lists a folder for the file picker: every subfolder, plus, unless only folders are wanted, the
 * files whose extension matches one in the list, ignoring case, or any file when the list is
 * empty. Folders come first, then names in case-insensitive order.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

/** The file picker's folder and what it lists of it: folders first, then the matching files. */
class FilePickerViewModel(
    currentFolderPath: String,
    private val foldersOnly: Boolean,
    private val extensions: List<String>
) : ViewModel() {

    class Listing(val folder: File, val entries: List<File>)

    val listing = MutableLiveData<Listing>()

    init {
        open(File(currentFolderPath))
    }

    fun open(folder: File) {
        // listFiles gives null for a missing or unreadable folder, which lists as empty.
        val entries = folder.listFiles().orEmpty().filter { file ->
            file.isDirectory || !foldersOnly && (extensions.isEmpty() || extensions.any { it.equals(file.extension, ignoreCase = true) })
        }
        listing.value = Listing(folder, entries.sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() })))
    }
}
