/*
 * View model factory that ignores the requested class and always builds a GroupOptionsViewModel
 * keyed by the group key in the owning fragment's arguments.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.groupoptions.GroupOptionsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GroupOptionsViewModelFactory implements ViewModelProvider.Factory {
    public GroupOptionsViewModelFactory(GroupOptionsFactoryLambda owner) {
        this.owner = owner;
    }

    @Override
    public <U extends ViewModel> U create(Class<U> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // The key is read when the model is first created, so the fragment's arguments must
        // already hold it at that point.
        return (U) new GroupOptionsViewModel(GroupOptionsFragment.groupArgsOf(owner.fragment).groupKey);
    }

    public final GroupOptionsFactoryLambda owner;
}
