/*
 * Acts as the Leanback settings host for channel options. It opens ChannelOptionsFragment as the
 * first screen. When a nested preference screen is chosen, it maps that screen's key to one of
 * three fragments and passes the key along as the preference root argument. It then pushes the
 * chosen fragment, and any other key fails with IllegalStateException.
 */
package ar.zalvilin.liveStream.settings.ui.channeloptions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.leanback.preference.LeanbackSettingsFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class ChannelOptionsContainerFragment extends LeanbackSettingsFragmentCompat {

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
      // Returning false leaves fragment-start requests unhandled here, so only nested screens are
      // routed by this host.
      return false;
   }

   @Override
   public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
      String key = pref.getKey();
      Fragment selected;
      // A missing key falls through to the "unhandled" error
      switch(key != null ? key.hashCode() : 0) {
      case 1222148083:
         if (key.equals("useExternalPlayer")) {
            selected = new UseExternalPlayerFragment();
            break;
         }
      // Default sits between cases, so a hash match for useExternalPlayer whose equals check fails
      // falls through into it and throws.
      default:
         throw new IllegalStateException("Unhandled preference, key: " + key);
      case 1287600978:
         if (key.equals("audioDecoderPriority")) {
            selected = new AudioDecoderPriorityFragment();
         } else {
            throw new IllegalStateException("Unhandled preference, key: " + key);
         }
         break;
      case 1717683213:
         if (key.equals("videoDecoderPriority")) {
            selected = new VideoDecoderPriorityFragment();
         } else {
            throw new IllegalStateException("Unhandled preference, key: " + key);
         }
      }

      Fragment fragment = selected;
      // Puts the key under the argument name PreferenceFragmentCompat uses for its root key,
      // telling the new fragment which sub-screen to show.
      Bundle args = BundleKt.bundleOf(new Pair[]{new Pair<>("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", key)});
      fragment.setArguments(args);
      this.startPreferenceFragment(fragment);
      // True reports the screen change as handled once the fragment has been pushed.
      return true;
   }

   @Override
   public void onPreferenceStartInitialScreen() {
      this.startPreferenceFragment(new ChannelOptionsFragment());
   }
}
