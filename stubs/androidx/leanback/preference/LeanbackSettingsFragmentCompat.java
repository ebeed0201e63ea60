/*
 * Stand-in for androidx.leanback:leanback-preference's LeanbackSettingsFragmentCompat, which no
 * registry reachable here serves. It has only what the app's settings hosts use: it shows the
 * preference fragment it is given in its own container, routes a nested screen's click to
 * onPreferenceStartScreen, and Back returns to the previous screen.
 */
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;

public abstract class LeanbackSettingsFragmentCompat extends Fragment
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    private static final int CONTAINER_ID = androidx.leanback.R.id.content_fragment;

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            getChildFragmentManager().popBackStack();
        }
    };

    /** Called once, when the container is first shown: it starts the root preference fragment. */
    public abstract void onPreferenceStartInitialScreen();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager children = getChildFragmentManager();
        children.addOnBackStackChangedListener(
                () -> backCallback.setEnabled(children.getBackStackEntryCount() > 0));
        backCallback.setEnabled(children.getBackStackEntryCount() > 0);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(CONTAINER_ID);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null && getChildFragmentManager().findFragmentById(CONTAINER_ID) == null) {
            onPreferenceStartInitialScreen();
        }
    }

    /** Shows the fragment in this container; every fragment after the first one can be left with Back. */
    public void startPreferenceFragment(Fragment fragment) {
        FragmentManager children = getChildFragmentManager();
        boolean first = children.findFragmentById(CONTAINER_ID) == null;
        androidx.fragment.app.FragmentTransaction transaction =
                children.beginTransaction().replace(CONTAINER_ID, fragment);
        if (!first) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
