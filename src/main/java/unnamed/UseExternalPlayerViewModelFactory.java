/*
 * View model factory that builds the external-player view model from the channel group of the
 * hosting group options activity. It reaches that group through the fragment's lazily resolved
 * activity view model, and the requested class is ignored.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.groupoptions.GroupOptionsActivity;
import ar.zalvilin.liveStream.settings.ui.groupoptions.UseExternalPlayerFragment;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class UseExternalPlayerViewModelFactory implements ViewModelProvider.Factory {
    public UseExternalPlayerViewModelFactory(UseExternalPlayerFactoryLambda owner) {
        this.owner = owner;
    }

    @Override
    public <U extends ViewModel> U create(Class<U> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // Reading the lazy value initializes it on the first access. The group is taken at
        // creation time, so a later change to the activity's group does not reach this model.
        Lazy activityViewModelLazy = owner.fragment.activityViewModel;
        ChannelGroup group = ((GroupOptionsActivity.ActivityViewModel)activityViewModelLazy.getValue()).group;
        return (U) new UseExternalPlayerViewModel(group);
    }

    public final UseExternalPlayerFactoryLambda owner;
}
