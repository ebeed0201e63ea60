/*
 * Stand-in for androidx.leanback:leanback-preference's LeanbackPreferenceFragmentCompat, which no
 * registry reachable here serves: a PreferenceFragmentCompat shown inside
 * LeanbackSettingsFragmentCompat, whose nested screens go to that container's
 * onPreferenceStartScreen.
 */
package androidx.leanback.preference;

import androidx.preference.PreferenceFragmentCompat;

public abstract class LeanbackPreferenceFragmentCompat extends PreferenceFragmentCompat {
}
