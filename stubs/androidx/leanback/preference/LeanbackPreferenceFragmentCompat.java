/*
 * Stand-in for androidx.leanback:leanback-preference's LeanbackPreferenceFragmentCompat, which no
 * registry reachable here serves: a PreferenceFragmentCompat shown inside
 * LeanbackSettingsFragmentCompat, whose nested screens go to that container's
 * onPreferenceStartScreen. Its list is a leanback VerticalGridView, which keeps the focus on a
 * row for the remote's keys.
 */
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LeanbackPreferenceFragmentCompat extends PreferenceFragmentCompat {

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        VerticalGridView list = new VerticalGridView(inflater.getContext());
        list.setId(androidx.preference.R.id.recycler_view);
        // The rows take the focus, not the list itself.
        list.setFocusable(false);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }
}
