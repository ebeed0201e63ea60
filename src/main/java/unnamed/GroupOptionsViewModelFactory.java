package unnamed;

import ar.zalvilin.liveStream.settings.ui.groupoptions.GroupOptionsFragment;

public final class GroupOptionsViewModelFactory implements ModelProvider.Factory {
    public GroupOptionsViewModelFactory(GroupOptionsFactoryLambda this$0) {
        this.owner = this$0;
    }

    @Override
    public <U extends BaseViewModel> U create(Class<U> modelClass) {
        // A null class fails fast with a parameter-null error. The throw only ends the branch.
        if (modelClass == null) {
            NullChecks.throwParameterIsNull("modelClass");
            throw null;
        }
        // The group key is read from the fragment's arguments each time a view model is created.
        return (U) new GroupOptionsViewModel(GroupOptionsFragment.groupArgsOf(owner.fragment).groupKey);
    }

    public final GroupOptionsFactoryLambda owner;
}
