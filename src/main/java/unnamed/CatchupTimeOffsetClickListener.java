/*
 * Click handler that applies a catchup time offset: on every click it passes the fragment and
 * picker it was built with to CatchupTimeOffsetFragment.applyOffset.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.picker.Picker;
import androidx.leanback.widget.picker.PickerColumn;

import ar.zalvilin.liveStream.settings.ui.playlists.CatchupTimeOffsetFragment;

public final class CatchupTimeOffsetClickListener implements View.OnClickListener {
    public final Picker picker;

    public final CatchupTimeOffsetFragment fragment;

    public CatchupTimeOffsetClickListener(Picker picker, CatchupTimeOffsetFragment fragment, PickerColumn first, PickerColumn second, PickerColumn third) {
        this.picker = picker;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each click uses the same picker instance that was given at construction.
        CatchupTimeOffsetFragment.applyOffset(this.fragment, this.picker);
    }
}
