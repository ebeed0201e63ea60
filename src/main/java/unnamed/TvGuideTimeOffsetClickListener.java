/*
 * On each click, hands the picker to TvGuideTimeOffsetFragment.onPickerClick together with the
 * fragment kept at construction.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.picker.Picker;
import androidx.leanback.widget.picker.PickerColumn;

import ar.zalvilin.liveStream.settings.ui.channeloptions.TvGuideTimeOffsetFragment;

public final class TvGuideTimeOffsetClickListener implements View.OnClickListener {

    public final Picker picker;

    public final TvGuideTimeOffsetFragment fragment;

    public TvGuideTimeOffsetClickListener(Picker picker,
                                          TvGuideTimeOffsetFragment fragment,
                                          PickerColumn hoursPicker,
                                          PickerColumn minutesPicker) {
        // Only the picker and the fragment are kept for onClick.
        this.picker = picker;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Every click goes through this same static call with the same two references.
        TvGuideTimeOffsetFragment.onPickerClick(fragment, picker);
    }
}
