/*
 * When run, refreshes the fragment's info with updateInfo(true, false) and then moves focus to the
 * fragment's focus view, if it has one.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.commons.ui.ProgramInfoFragment;

/**
 * @see ProgramInfoFragment
 */
public final class ProgramInfoFocusRunnable implements Runnable {

    public final ProgramInfoFragment fragment;

    public ProgramInfoFocusRunnable(ProgramInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs first, so focus is requested only after the info update.
        fragment.updateInfo(true, false);
        View focusView = fragment.getFocusView();
        // A null focus view leaves focus where it already is.
        if (focusView != null)
            focusView.requestFocus();
    }
}
