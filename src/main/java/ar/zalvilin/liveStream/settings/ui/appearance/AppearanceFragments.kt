/*
 * Declares the appearance settings screens, each a SettingsScreenFragment showing the nested
 * screen its container names as root. AppearancePlayerFragment alone adds behaviour: it opens the
 * player menu order screen in its parent. The others take their preferences entirely from the base
 * class.
 */
package ar.zalvilin.liveStream.settings.ui.appearance

import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.Preference
import ar.zalvilin.liveStream.settings.ui.SettingsScreenFragment

/** The player's look; its "Player menu order" entry opens PlayerMenuPositionsFragment. */
class AppearancePlayerFragment : SettingsScreenFragment() {

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Any other key gets the default handling.
        if (preference.key != "playerMenuPositions") {
            return super.onPreferenceTreeClick(preference)
        }
        (parentFragment as LeanbackSettingsFragmentCompat).startPreferenceFragment(PlayerMenuPositionsFragment())
        return true
    }
}

/**
 * With no default root, a container that passes no key gets the whole settings file.
 */
class AppearanceTvGuideFragment : SettingsScreenFragment()

class AppearanceGroupsFragment : SettingsScreenFragment()

class AppearanceLogosFragment : SettingsScreenFragment()

class ChannelsListSettingsFragment : SettingsScreenFragment()

class ChannelsSortingFragment : SettingsScreenFragment()

class GroupsSortingFragment : SettingsScreenFragment()

class FontSizeFragment : SettingsScreenFragment()

class InfoPanelSettingsFragment : SettingsScreenFragment()

class LogosPriorityFragment : SettingsScreenFragment()

class PlayerClockPositionFragment : SettingsScreenFragment()

class PlayerClockSizeFragment : SettingsScreenFragment()

class PlayerClockTransparencyFragment : SettingsScreenFragment()

class TvGuidePreviewSettingsFragment : SettingsScreenFragment()
