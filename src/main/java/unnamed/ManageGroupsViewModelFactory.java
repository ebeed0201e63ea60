/*
 * Supplies the manage groups view model: create reads the groupId through
 * ManageGroupsFragment.getArgs on the held fragment and builds a ManageGroupsViewModel from it.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.commons.ManageGroupsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ManageGroupsViewModelFactory implements ViewModelProvider.Factory {

    public final FragmentHolder holder;

    public ManageGroupsViewModelFactory(FragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A null modelClass throws inside checkNotNullParameter; the throw null is never reached.
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        //noinspection unchecked
        return (T) new ManageGroupsViewModel(ManageGroupsFragment.getArgs(holder.fragment).groupId);
    }
}
