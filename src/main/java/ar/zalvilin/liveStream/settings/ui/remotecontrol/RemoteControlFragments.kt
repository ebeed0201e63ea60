/*
 * Declares the remote-control settings screens as empty SettingsScreenFragment subclasses.
 */
package ar.zalvilin.liveStream.settings.ui.remotecontrol

import ar.zalvilin.liveStream.settings.ui.SettingsScreenFragment

class RemoteControlPlayerFragment : SettingsScreenFragment()

class RemoteControlTvGuideFragment : SettingsScreenFragment()
