package unnamed;

import ar.zalvilin.liveStream.settings.ui.groupoptions.GroupOptionsActivity;
import ar.zalvilin.liveStream.settings.ui.groupoptions.UseExternalPlayerFragment;

public final class UseExternalPlayerViewModelFactory implements ModelProvider.Factory {
    public UseExternalPlayerViewModelFactory(UseExternalPlayerFactoryLambda this$0) {
        this.owner = this$0;
    }

    @Override
    public <U extends BaseViewModel> U create(Class<U> modelClass) {
        if (modelClass == null) {
            NullChecks.throwParameterIsNull("modelClass");
            throw null;
        }
        LazyValue activityViewModelLazy = owner.fragment.activityViewModel;
        PropertyRef property = UseExternalPlayerFragment.delegatedProperties[0];
        // Reading the lazy activity view model forces its creation on first use. The group is
        // taken from it.
        ChannelGroup group = ((GroupOptionsActivity.ActivityViewModel)activityViewModelLazy.getValue()).group;
        return (U) new UseExternalPlayerViewModel(group);
    }

    public final UseExternalPlayerFactoryLambda owner;
}
