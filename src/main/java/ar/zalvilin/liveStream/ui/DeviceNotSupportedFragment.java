/*
 * Shows a screen saying the device is not supported and wires its close button to finish the host
 * activity. The constructor supplies the layout. onViewCreated finds the button through an
 * id-keyed view cache, and onDestroyView empties that cache.
 */
package ar.zalvilin.liveStream.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import ar.zalvilin.liveStream.R;

/**
 * Fragment shown when the device is not supported; its close button finishes the host activity.
 */
public final class DeviceNotSupportedFragment extends Fragment {
    // Views looked up by id, cached until the view is destroyed
    public HashMap cachedViews;

    public DeviceNotSupportedFragment() {
        // Passing the layout id lets the base Fragment inflate it, so no onCreateView override is
        // needed.
        super(R.layout.fragment_device_not_supported);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            // Clearing drops views from the destroyed hierarchy, so a recreated view gets fresh
            // lookups instead of stale ones.
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            // The Kotlin null check throws for a null view, so the following throw is never
            // reached.
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        int btnClose = R.id.btnClose;

        // The cache is created lazily on first use and survives across view recreations.
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }

        View contentView = (View) cachedViews.get(btnClose);

        if (contentView == null) {
            // getView() returns the root view that was just created, which is the same as the view
            // parameter.
            View mView = this.getView();
            if (mView != null) {
                contentView = mView.findViewById(btnClose);
                cachedViews.put(btnClose, contentView);
            }
        }

        ((Button) contentView).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                Activity activity = getActivity();

                // getActivity() is null once the fragment is detached, so a late click does
                // nothing.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
