/*
 * Supplies the group positions view model: create takes the groupId from the held fragment's
 * lazily resolved GroupPositionsFragment.Args and builds a GroupPositionsViewModel with it.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.commons.GroupPositionsFragment;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class GroupPositionsViewModelFactory implements ViewModelProvider.Factory {

    public final PositionsHolder holder;

    public GroupPositionsViewModelFactory(PositionsHolder holder) {
        this.holder = holder;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Null modelClass throws inside checkNotNullParameter; the throw null is never reached.
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // The Lazy resolves the arguments on its first getValue and returns that same object on
        // later calls.
        Lazy lazy = holder.fragment.args$delegate;
        // The cast fails if the delegate holds any type other than GroupPositionsFragment.Args.
        long groupId = ((GroupPositionsFragment.Args) lazy.getValue()).groupId;
        //noinspection unchecked
        return (T) new GroupPositionsViewModel(groupId);
    }
}
