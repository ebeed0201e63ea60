/*
 * Shows and stores one channel's options inside ChannelOptionsActivity, whose args every fragment
 * here reads lazily through channelArgs, so the host must be that activity. ChannelOptionsFragment
 * is the root list; it opens the time-offset picker itself through the settings container and
 * leaves every other entry to the base class. ChoiceFragment ties the first list of a nested
 * screen to a view model in both directions: the stored value fills the list, and a pick is
 * written back and then passed to the onChosen hook. The three subclasses differ only in the view
 * model and the factory that supplies it.
 */
package ar.zalvilin.liveStream.settings.ui.channeloptions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import ar.zalvilin.liveStream.R
import unnamed.AudioDecoderPriorityViewModel
import unnamed.AudioDecoderPriorityViewModelFactory
import unnamed.FragmentHolder
import unnamed.OptionViewModel
import unnamed.OptionsRow
import unnamed.UseExternalPlayerFactoryProducer
import unnamed.UseExternalPlayerViewModel
import unnamed.UseExternalPlayerViewModelFactory2
import unnamed.VideoDecoderPriorityViewModel
import unnamed.VideoDecoderPriorityViewModelFactory

/** The args ChannelOptionsActivity was started with: the channel whose options are shown. */
internal fun Fragment.channelArgs(): Lazy<ChannelOptionsActivity.Args> = lazy { (requireActivity() as ChannelOptionsActivity).args }

/** The root list of a channel's options; the TV-guide time offset opens its picker. */
class ChannelOptionsFragment : LeanbackPreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.channel_options, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Keys other than the time offset go to the default handling, which passes nested screens
        // on to the container.
        if (preference.key != "tvGuideTimeOffset") {
            return super.onPreferenceTreeClick(preference)
        }
        (parentFragment as LeanbackSettingsFragmentCompat).startPreferenceFragment(TvGuideTimeOffsetFragment())
        return true
    }
}

/**
 * The nested screen of [xml] whose key the container passes as PREFERENCE_ROOT: its one list shows
 * the view model's stored choice, and the choice picked is stored.
 */
abstract class ChoiceFragment(private val xml: Int) : LeanbackPreferenceFragmentCompat() {

    protected abstract val viewModel: OptionViewModel

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(xml, rootKey)
        // The screen opened at rootKey must have a ListPreference as its first child, or this cast
        // throws.
        val list = preferenceScreen.getPreference(0) as ListPreference
        // The observer is tied to the fragment's lifecycle, so each stored value that arrives
        // later replaces the list's selection.
        viewModel.value.observe(this) { list.value = it }
        // Returning true lets the ListPreference keep the picked value; the view model stores it
        // first, then onChosen runs.
        list.setOnPreferenceChangeListener { _, choice ->
            viewModel.set(choice as String)
            onChosen()
            true
        }
    }

    /**
     * Does nothing here; the group options' UseExternalPlayerFragment overrides it to set the
     * activity result.
     */
    protected open fun onChosen() {}
}

class UseExternalPlayerFragment : ChoiceFragment(R.xml.channel_options) {

    /** [config] is the channel's row. */
    class Args(@JvmField val config: OptionsRow)

    private val channel by channelArgs()

    override val viewModel by viewModels<UseExternalPlayerViewModel> { UseExternalPlayerViewModelFactory2(UseExternalPlayerFactoryProducer(this)) }

    companion object {
        @JvmStatic
        fun getArgs(fragment: UseExternalPlayerFragment) = Args(OptionsRow("channels", fragment.channel.channelId))
    }
}

class AudioDecoderPriorityFragment : ChoiceFragment(R.xml.channel_options) {

    @JvmField
    val `args$delegate` = channelArgs()

    override val viewModel by viewModels<AudioDecoderPriorityViewModel> { AudioDecoderPriorityViewModelFactory(FragmentHolder(this)) }
}

class VideoDecoderPriorityFragment : ChoiceFragment(R.xml.channel_options) {

    @JvmField
    val `args$delegate` = channelArgs()

    override val viewModel by viewModels<VideoDecoderPriorityViewModel> { VideoDecoderPriorityViewModelFactory(FragmentHolder(this)) }
}
