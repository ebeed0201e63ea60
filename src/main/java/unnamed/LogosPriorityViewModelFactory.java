/*
 * Supplies the logos priority view model: create takes the groupId from the held
 * LogosPriorityFragment's lazily resolved arguments and builds a LogosPriorityViewModel from it.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.playlists.LogosPriorityFragment;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class LogosPriorityViewModelFactory implements ViewModelProvider.Factory {

    public final FragmentHolder holder;

    public LogosPriorityViewModelFactory(FragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Null modelClass throws inside checkNotNullParameter, so the throw null never runs.
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // The holder's fragment must be a LogosPriorityFragment, or the cast throws before any
        // view model is built.
        Lazy lazy = ((LogosPriorityFragment) holder.fragment).args$delegate;
        long groupId = ((LogosPriorityFragment.Args) lazy.getValue()).groupId;
        //noinspection unchecked
        return (T) new LogosPriorityViewModel(groupId);
    }
}
