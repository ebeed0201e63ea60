package ar.zalvilin.liveStream.settings.ui.parentalcontrols

import ar.zalvilin.liveStream.settings.ui.SettingsScreenFragment

/** The screen behind the PIN: the PIN itself and how it is asked for. */
class ParentalControlsSettingsFragment : SettingsScreenFragment("parentalControlsScreen")

class PinInputMethodFragment : SettingsScreenFragment()

class DontRequirePinAfterUnlockingFragment : SettingsScreenFragment()
