/*
 * Predicate over grid positions for the programs list. It answers true unless the entry at that
 * position in the programs grid's adapter is a date entry.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView;
import ar.zalvilin.liveStream.player.ui.channels.PlayerProgramsFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerProgramsNotDateFilter extends Lambda implements Function1 {
    public PlayerProgramsNotDateFilter(
            PlayerProgramsFragment fragment,
            PlayerProgramsFragment.ProgramsAdapter adapter) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // The position arrives boxed as a Number and is unboxed to an int.
        int position = ((Number) o).intValue();
        RecyclerView.Adapter adapter = null;
        CustomVerticalGridView grid = (CustomVerticalGridView)this.fragment.findCachedView(R.id.vgvPrograms);

        if (grid != null) {
            adapter = grid.getAdapter();
        }

        // A missing grid or any adapter other than ProgramsAdapter leaves the adapter, and so the
        // entry type, null.
        PlayerProgramsFragment.ProgramsAdapter programsAdapter = (PlayerProgramsFragment.ProgramsAdapter)
                (adapter instanceof PlayerProgramsFragment.ProgramsAdapter ? adapter : null);

        PlayerProgramsFragment.EntryType programItemType = null;
        if (programsAdapter != null) {
            PlayerProgramsFragment.Entry gridEntry = CollectionsKt.getOrNull(programsAdapter.items, position);
            if (gridEntry != null) {
                programItemType = gridEntry.type;
            }
        }

        // A null type compares unequal to DATE and yields true. A null type comes from a missing
        // grid, another adapter, or an out-of-range position such as 10 on a five-item list.
        return programItemType != PlayerProgramsFragment.EntryType.DATE;
    }

    public final PlayerProgramsFragment fragment;
}
