package ar.zalvilin.liveStream.settings.ui

import androidx.preference.Preference
import ar.zalvilin.liveStream.commons.ui.PinDialog
import ar.zalvilin.liveStream.settings.ui.about.AboutSettingsFragment
import ar.zalvilin.liveStream.settings.ui.general.GeneralSettingsFragment
import unnamed.Navigation

/**
 * The root list of Settings. Parental controls, Playlists and TV guide go through the PIN with
 * request codes 0, 1 and 2; General and About open directly, and Unlock premium through the navigator.
 */
class SettingsFragment : SettingsScreenFragment("settings") {

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val requestCode = when (preference.key) {
            "parentalControls" -> 0
            "playlists" -> 1
            "tvGuide" -> 2
            "general", "about" -> {
                (parentFragment as SettingsContainerFragment).startPreferenceFragment(
                    if (preference.key == "general") GeneralSettingsFragment() else AboutSettingsFragment()
                )
                return true
            }
            "unlockPremium" -> {
                Navigation.uiNavigator.openUnlockPremium(this)
                return true
            }
            else -> return super.onPreferenceTreeClick(preference)
        }
        PinDialog.ask(this, requestCode)
        return true
    }
}
