/*
 * Supplies the view model for the groups sorting screen: it takes the group id from the lazily
 * built arguments of the producer's fragment and builds a GroupsSortingViewModel for that group,
 * cast to the requested type.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ar.zalvilin.liveStream.settings.ui.commons.GroupsSortingFragment;

import kotlin.Lazy;

public final class GroupsSortingViewModelFactory implements ViewModelProvider.Factory {
    public final GroupsSortingFactoryProducer holder;

    public GroupsSortingViewModelFactory(GroupsSortingFactoryProducer holder) {
        this.holder = holder;
    }

    @Override
    public <U extends ViewModel> U create(Class<U> modelClass) {
        Lazy args = this.holder.fragment.args;
        long groupId = ((GroupsSortingFragment.Args) args.getValue()).groupId;
        return (U) (new GroupsSortingViewModel(groupId));
    }
}
