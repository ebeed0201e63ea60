package unnamed

import androidx.lifecycle.ViewModelProvider
import ar.zalvilin.liveStream.commons.ui.filepicker.FilePickerFragment

/** The file picker's view-model factory producer: the factory reads the picker's folder and args. */
class FilePickerFactoryLambda(@JvmField val fragment: FilePickerFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = FilePickerViewModelFactory(this)
}
