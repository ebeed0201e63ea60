/*
 * Builds the file picker's view model from the owning fragment's current state: the current folder
 * path, plus the folders-only flag and extension list from the picker arguments. The requested
 * class is not consulted.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.commons.ui.filepicker.FilePickerFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FilePickerViewModelFactory implements ViewModelProvider.Factory {
    public FilePickerViewModelFactory(FilePickerFactoryLambda owner) {
        this.owner = owner;
    }

    @Override
    public <U extends ViewModel> U create(Class<U> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        FilePickerFragment filePicker = owner.fragment;
        String currentFolderPath = filePicker.currentFolderPath;
        // The path is a late-initialized property, so asking for the model before it is set throws
        // UninitializedPropertyAccessException instead of passing null on.
        if (currentFolderPath == null) {
            Intrinsics.throwUninitializedProperty("currentFolderPath");
            throw null;
        }
        boolean foldersOnly = filePicker.getPickerArgs().foldersOnly;
        List<String> extensions = owner.fragment.getPickerArgs().extensions;
        return (U) new FilePickerViewModel(currentFolderPath, foldersOnly, extensions);
    }

    public final FilePickerFactoryLambda owner;
}
