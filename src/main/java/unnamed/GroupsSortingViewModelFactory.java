package unnamed;

import ar.zalvilin.liveStream.settings.ui.commons.GroupsSortingFragment;

public final class GroupsSortingViewModelFactory implements u15b.u620 {
    public final GroupsSortingFactoryProducer holder;

    public GroupsSortingViewModelFactory(GroupsSortingFactoryProducer $receiver) {
        this.holder = $receiver;
    }

    @Override
    public <U extends u43a> U ֏(Class<U> modelClass) {
        // Builds the view model from the group id in the fragment's args; the requested model
        // class is not checked.
        k70 args = this.holder.fragment.args;
        fb0 property = GroupsSortingFragment.delegatedProperties[0];
        long groupId = ((GroupsSortingFragment.Args) args.getValue()).groupId;
        return (U) (new GroupsSortingViewModel(groupId));
    }
}
