/*
 * Acts as the Leanback settings host that turns preference navigation into concrete settings
 * fragments. The first screen comes from onPreferenceStartInitialScreen, nested preference screens
 * are resolved by their key in onPreferenceStartScreen, and screens behind a PIN are opened from
 * onPinResult once the PIN dialog reports back with a request code. Every resolved fragment is
 * shown through startPreferenceFragment from the Leanback base class.
 */
package ar.zalvilin.liveStream.settings.ui;

import androidx.fragment.app.Fragment;
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat;
import androidx.leanback.preference.LeanbackSettingsFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import ar.zalvilin.liveStream.commons.ui.PinDialog;
import ar.zalvilin.liveStream.settings.ui.appearance.AppearanceGroupsFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.AppearanceLogosFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.AppearancePlayerFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.AppearanceTvGuideFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.ChannelsListSettingsFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.ChannelsSortingFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.FontSizeFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.GroupsSortingFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.InfoPanelSettingsFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.LogosPriorityFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.PlayerClockPositionFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.PlayerClockSettingsFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.PlayerClockSizeFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.PlayerClockTransparencyFragment;
import ar.zalvilin.liveStream.settings.ui.appearance.TvGuidePreviewSettingsFragment;
import ar.zalvilin.liveStream.settings.ui.parentalcontrols.DontRequirePinAfterUnlockingFragment;
import ar.zalvilin.liveStream.settings.ui.parentalcontrols.ParentalControlsSettingsFragment;
import ar.zalvilin.liveStream.settings.ui.parentalcontrols.PinInputMethodFragment;
import ar.zalvilin.liveStream.settings.ui.playback.AmlogicFixFragment;
import ar.zalvilin.liveStream.settings.ui.playback.AudioDecoderPriorityFragment;
import ar.zalvilin.liveStream.settings.ui.playback.AutoFrameRateFragment;
import ar.zalvilin.liveStream.settings.ui.playback.PlayerBufferSizeFragment;
import ar.zalvilin.liveStream.settings.ui.playback.ShieldFixFragment;
import ar.zalvilin.liveStream.settings.ui.playback.UseExternalPlayerFragment;
import ar.zalvilin.liveStream.settings.ui.playback.VideoDecoderPriorityFragment;
import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistsFragment;
import ar.zalvilin.liveStream.settings.ui.remotecontrol.RemoteControlPlayerFragment;
import ar.zalvilin.liveStream.settings.ui.remotecontrol.RemoteControlTvGuideFragment;
import ar.zalvilin.liveStream.settings.ui.tvguide.TvGuideSettingsFragment;

import androidx.core.os.BundleKt;
import kotlin.Pair;

/**
 * As the PIN dialog listener, it reads the request code a dialog reports to pick the protected
 * section to open, so codes 0, 1 and 2 each stand for one section.
 */
public final class SettingsContainerFragment extends LeanbackSettingsFragmentCompat implements PinDialog.PinResultListener {

    // Runs the parent's view teardown.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Maps the request code to a screen: 0 opens parental controls, 1 playlists and 2 TV guide
     * settings; any other code leaves fragment null and nothing is started.
     */
    @Override
    public void onPinResult(int requestCode, boolean success, String data) {
        LeanbackPreferenceFragmentCompat fragment = null;
        if (requestCode != 0) {
            if (requestCode != 1) {
                if (requestCode == 2) {
                    fragment = new TvGuideSettingsFragment();
                }
            } else {
                fragment = new PlaylistsFragment();
            }
        } else {
            fragment = new ParentalControlsSettingsFragment();
        }

        if (fragment != null) {
            startPreferenceFragment(fragment);
        }
    }

    /**
     * Cancelling the dialog starts no screen, so the user stays on the current settings page.
     */
    @Override
    public void onPinCancelled() {
    }

    /**
     * Returning false tells the preference library that this host did not handle the fragment
     * request.
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        return false;
    }

    /**
     * The base class calls this to show the root screen, here SettingsFragment.
     */
    @Override
    public void onPreferenceStartInitialScreen() {
        startPreferenceFragment(new SettingsFragment());
    }

    /**
     * Each nested screen key selects its own fragment class, and that fragment then receives the
     * same key as its preference root so it can show the subtree under that key; returns true to
     * report the screen as handled.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        String key = pref.getKey();
        // A screen without a key cannot be matched, so it fails fast with an exception whose
        // message ends in null rather than starting an empty fragment.
        if (key == null) {
            throw new IllegalStateException(new StringBuilder("Unhandled preference, key: ").append(pref.getKey()).toString());
        }
        Fragment fragment;
        // Switching on a null string would throw NullPointerException, which is one more reason
        // the null check comes first.
        switch (key) {
            case "amlogicFix":
                fragment = new AmlogicFixFragment();
                break;
            case "appearanceGroups":
                fragment = new AppearanceGroupsFragment();
                break;
            case "appearanceLogos":
                fragment = new AppearanceLogosFragment();
                break;
            case "appearancePlayer":
                fragment = new AppearancePlayerFragment();
                break;
            case "appearanceTvGuide":
                fragment = new AppearanceTvGuideFragment();
                break;
            case "audioDecoderPriority":
                fragment = new AudioDecoderPriorityFragment();
                break;
            case "autoFrameRate":
                fragment = new AutoFrameRateFragment();
                break;
            case "channelsList":
                fragment = new ChannelsListSettingsFragment();
                break;
            case "channelsSorting":
                fragment = new ChannelsSortingFragment();
                break;
            case "dontRequirePinAfterUnlocking":
                fragment = new DontRequirePinAfterUnlockingFragment();
                break;
            case "fontSize":
                fragment = new FontSizeFragment();
                break;
            case "groupsSorting":
                fragment = new GroupsSortingFragment();
                break;
            case "infoPanel":
                fragment = new InfoPanelSettingsFragment();
                break;
            case "logosPriority":
                fragment = new LogosPriorityFragment();
                break;
            // Although it sits in the middle, default only runs when no case label matches, and
            // throwing here guarantees fragment is assigned before it is used below.
            default:
                throw new IllegalStateException(new StringBuilder("Unhandled preference, key: ").append(pref.getKey()).toString());
            case "pinInputMethod":
                fragment = new PinInputMethodFragment();
                break;
            case "playerBufferSize":
                fragment = new PlayerBufferSizeFragment();
                break;
            case "playerClock":
                fragment = new PlayerClockSettingsFragment();
                break;
            case "playerClockPosition":
                fragment = new PlayerClockPositionFragment();
                break;
            case "playerClockSize":
                fragment = new PlayerClockSizeFragment();
                break;
            case "playerClockTransparency":
                fragment = new PlayerClockTransparencyFragment();
                break;
            case "remoteControlPlayer":
                fragment = new RemoteControlPlayerFragment();
                break;
            case "remoteControlTvGuide":
                fragment = new RemoteControlTvGuideFragment();
                break;
            case "shieldFix":
                fragment = new ShieldFixFragment();
                break;
            case "tvGuidePreview":
                fragment = new TvGuidePreviewSettingsFragment();
                break;
            case "useExternalPlayer":
                fragment = new UseExternalPlayerFragment();
                break;
            case "videoDecoderPriority":
                fragment = new VideoDecoderPriorityFragment();
                break;
        }

        String rootKey = pref.getKey();
        // The argument name is the string value of PreferenceFragmentCompat's root-key argument,
        // which the library reads into the rootKey passed to onCreatePreferences; for example, the
        // key "fontSize" yields a FontSizeFragment whose root key is "fontSize".
        fragment.setArguments(BundleKt.bundleOf(new Pair[] { new Pair<>("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", rootKey)}));
        // startPreferenceFragment from the Leanback base class performs the fragment transaction
        // that shows the new screen.
        startPreferenceFragment(fragment);
        return true;
    }
}
