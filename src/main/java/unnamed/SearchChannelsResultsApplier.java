/*
 * Deferred action that shows new channel results in a search fragment: it stores the list in the
 * channels state, refreshes that state's adapter, moves the channels grid selection to the first
 * row and runs the fade animation on the channels-and-programs layout with a duration of 250. It
 * does nothing when the fragment has no view.
 */
package unnamed;

import androidx.leanback.widget.VerticalGridView;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.search.ui.SearchFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchChannelsResultsApplier extends Lambda implements Function0 {
    public final SearchFragment $this_run;
    public final SearchFragment.ChannelsState $state;
    public final List $channels;

    public SearchChannelsResultsApplier(SearchFragment $receiver, SearchFragment.ChannelsState $state, List $channels) {
        super(0);
        this.$this_run = $receiver;
        this.$state = $state;
        this.$channels = $channels;
    }

    @Override
    public Object invoke() {
        // Without a view the grid and layout lookups below cannot work, so in that case the list
        // is not stored either.
        if (this.$this_run.getView() != null) {
            SearchFragment.ChannelsState state = this.$state;
            List channels = this.$channels;
            state.channels = channels;
            // The adapter is notified only after the assignment, so it redraws from the new list.
            state.adapter.notifyDataSetChanged();
            VerticalGridView grid = (VerticalGridView) this.$this_run.findViewById(R.id.vgvChannelsForPrograms);
            grid.setSelectedPosition(0);
            // Mask 2: the end callback takes its default.
            ViewAnimations.fade$default(this.$this_run.findViewById(R.id.layoutChannelsAndPrograms), 250L, null, 2);
        }
        return Unit.INSTANCE;
    }
}
