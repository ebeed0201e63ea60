/*
 * Shows a playlist's catch-up switch and an entry that opens CatchupTimeOffsetFragment, both fed
 * by CatchupSettingsViewModel. The switch never stores its own state: its listener hands the new
 * value to the view model, and the observer on viewModel.state then sets isChecked and the offset
 * summary. The offset entry passes the playlist's id and current offset to the picker.
 */
package ar.zalvilin.liveStream.settings.ui.playlists

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.preference.SwitchPreference
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.commons.entry
import ar.zalvilin.liveStream.settings.ui.commons.lazyArgs
import ar.zalvilin.liveStream.settings.ui.commons.openScreen
import ar.zalvilin.liveStream.settings.ui.commons.withArgs
import java.io.Serializable
import unnamed.CatchupSettingsFactoryProducer
import unnamed.CatchupSettingsViewModel
import unnamed.CatchupSettingsViewModelFactory

/** A playlist's catch-up: on or off, and its time offset. */
class CatchupSettingsFragment : LeanbackPreferenceFragmentCompat() {

    class Args(@JvmField val playlistId: Long) : Serializable

    @JvmField
    val args: Lazy<Args> = lazyArgs()

    private val viewModel by viewModels<CatchupSettingsViewModel> {
        CatchupSettingsViewModelFactory(CatchupSettingsFactoryProducer(this))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            title = getString(R.string.catchup)
            val catchup = SwitchPreference(context).apply {
                title = getString(R.string.catchup)
                isPersistent = false
                // Returning false leaves the switch as it is until the observer below shows the
                // stored value.
                setOnPreferenceChangeListener { _, on -> viewModel.set("catchup", on); false }
            }
            addPreference(catchup)
            val offset = entry(getString(R.string.catchup_time_offset)) {
                // Until the first state arrives there is no playlist, so a click does nothing.
                val playlist = viewModel.state.value ?: return@entry
                openScreen(CatchupTimeOffsetFragment().withArgs(CatchupTimeOffsetFragment.Args(playlist.id, playlist.catchupOffset)))
            }
            viewModel.state.observe(this@CatchupSettingsFragment) { playlist ->
                catchup.isChecked = playlist.catchup
                // For example, an offset of -90 shows as -01:30.
                offset.summary = CatchupTimeOffsetFragment.format(playlist.catchupOffset)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return, including back from the offset picker, which writes to the
        // repository itself.
        viewModel.reload()
    }
}
