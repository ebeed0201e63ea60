/*
 * Declares one settings-screen fragment per playback option. Each is an empty subclass of
 * SettingsScreenFragment built with its no-argument constructor, so all of their behaviour lives
 * in that class.
 */
package ar.zalvilin.liveStream.settings.ui.playback

import ar.zalvilin.liveStream.settings.ui.SettingsScreenFragment

class UseExternalPlayerFragment : SettingsScreenFragment()

class AudioDecoderPriorityFragment : SettingsScreenFragment()

class VideoDecoderPriorityFragment : SettingsScreenFragment()

class AutoFrameRateFragment : SettingsScreenFragment()

class PlayerBufferSizeFragment : SettingsScreenFragment()

class AmlogicFixFragment : SettingsScreenFragment()

class ShieldFixFragment : SettingsScreenFragment()
