package unnamed;

import androidx.leanback.widget.VerticalGridView;

import ar.zalvilin.liveStream.search.ui.SearchFragment;

import java.util.List;

public final class SearchChannelsResultsApplier extends u90 implements g90 {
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
        // Skipped once the view is gone; the state's list and adapter are then left untouched as
        // well, not just the grid.
        if (this.$this_run.getView() != null) {
            SearchFragment.ChannelsState state = this.$state;
            List channels = this.$channels;
            state.channels = channels;
            state.adapter.notifyDataSetChanged();
            VerticalGridView grid = (VerticalGridView) this.$this_run.findViewById(SearchViewIds.vgvChannelsForPrograms);
            // Selection resets to the first row because the adapter now holds a different list.
            grid.setSelectedPosition(0);
            // Mask 2: the end callback takes its default.
            ViewAnimations.fade$default(this.$this_run.findViewById(SearchViewIds.layoutChannelsAndPrograms), 250L, null, 2);
        }
        return r70.֏;
    }
}
