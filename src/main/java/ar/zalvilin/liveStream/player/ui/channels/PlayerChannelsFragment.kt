/*
 * Shows the channels overlay inside the player host: a channel list pane, and a programmes column
 * that opens on Right for the selected channel. Keys come from the host's onKeyDown, and the
 * programmes pane first gets a chance at every key through onMenuKey. Back, Left, Up, Down, digits
 * and Menu are then split between the panes according to the current state. Switching panes sets
 * the host's transition tag and starts an AutoTransition, whose listener gets both states;
 * finishTransition then records the new state and moves focus.
 */
package ar.zalvilin.liveStream.player.ui.channels

import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent.*
import android.view.*
import android.widget.TextView
import androidx.fragment.app.commit
import androidx.transition.*
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.fontSizeStep
import ar.zalvilin.liveStream.player.ui.PlayerHostFragment
import ar.zalvilin.liveStream.player.ui.channels.PlayerChannelsFragment.TransitionState.*
import unnamed.ChannelGroupData
import unnamed.ChannelItem
import unnamed.Navigation

/** Text sized by the font size step, [sizes] one a step. */
internal fun TextView.sized(vararg sizes: (Int) -> Any?) =
    setTextSize(TypedValue.COMPLEX_UNIT_PX, (sizes[fontSizeStep(context)](18) as Int).toFloat())

/** The channels overlay: the channel grid, on Right the selected channel's programmes, on Menu its options. */
class PlayerChannelsFragment : BaseFragment(R.layout.fragment_player_channels) {

    // CHANNELS shows only the list; PROGRAMS also has the programmes column open.
    enum class TransitionState { CHANNELS, PROGRAMS }

    // Changed only in finishTransition, so while a transition runs it still holds the old state.
    private var state = CHANNELS

    // The channel whose programmes are shown; it is set when Right opens them.
    var item: ChannelItem? = null

    // Throws unless this fragment is a child of PlayerHostFragment.
    val host get() = requireParentFragment() as PlayerHostFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Six size functions, one for each step from 0 to 5; a step outside that range throws
        // IndexOutOfBoundsException.
        findViewById<TextView>(R.id.tvChannelsTitle).sized(PlayerChannelsFragment7.instance, PlayerChannelsFragment1.instance,
            PlayerChannelsFragment1.instance, PlayerChannelsFragment5.instance, PlayerChannelsFragment9.instance, PlayerChannelsFragment8.instance)
        findViewById<TextView>(R.id.tvProgramsTitle).sized(PlayerChannelsFragment14.instance, PlayerChannelsFragment2.instance,
            PlayerChannelsFragment2.instance, PlayerChannelsFragment16.instance, PlayerChannelsFragment19.instance, PlayerChannelsFragment15.instance)
        val numberSize = PlayerChannelsFragment20.instance
        findViewById<TextView>(R.id.tvTypedNumber).sized(PlayerChannelsFragment17.instance, numberSize, numberSize, numberSize, numberSize,
            PlayerChannelsFragment18.instance)
        // The list pane is added only on a fresh start, since on a restore it is re-created.
        if (savedInstanceState == null) childFragmentManager.commit { add(R.id.channelsPane, PlayerChannelsListFragment()) }
    }

    /** A key from the host: true when taken. */
    fun onKeyDown(event: KeyEvent): Boolean {
        // The list pane must exist, while the programmes pane may be absent.
        val list = childFragmentManager.findFragmentById(R.id.channelsPane) as PlayerChannelsListFragment
        val programs = childFragmentManager.findFragmentById(R.id.programsPane) as? PlayerProgramsFragment
        val code = event.keyCode
        // 0 for Down, 1 for Up, and -1 for any other key.
        val index = listOf(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_UP).indexOf(code)
        val inPrograms = state == PROGRAMS && programs != null
        // A non-null answer from the programmes pane ends the routing with that answer.
        programs?.onMenuKey(code)?.let { return it }
        when {
            // The order matters: with programmes open, Back and Left return to the list before
            // Back could close the overlay.
            inPrograms && (code == KEYCODE_BACK || code == KEYCODE_DPAD_LEFT) -> show(CHANNELS)
            code == KEYCODE_BACK -> host.hideChannels()
            index >= 0 && inPrograms -> KeyScrollAction(index, programs!!, event)()
            index >= 0 -> PlayerChannelsListFragment1(index, list, event)()
            // Other keys while programmes are open are left to the host.
            inPrograms -> return false
            code == KEYCODE_DPAD_RIGHT -> {
                // Right with no selection is still taken, and nothing opens.
                item = list.selected ?: return true
                findViewById<TextView>(R.id.tvProgramsTitle).text = item!!.channel.displayName
                childFragmentManager.commit { replace(R.id.programsPane, PlayerProgramsFragment()) }
                show(PROGRAMS)
            }
            // Digit keys pass their value; for example, KEYCODE_5 gives 5.
            code in KEYCODE_0..KEYCODE_9 -> list.typeDigit(code - KEYCODE_0)
            code == KEYCODE_MENU -> list.selected?.channel?.let {
                Navigation.uiNavigator.openChannelOptions(list, it.id, ChannelGroupData(it.playlistId, it.groupId))
            }
            else -> return false
        }
        return true
    }

    /** Shows or hides the programmes, the host in a transition until it ends. */
    private fun show(to: TransitionState) {
        // Set before the transition starts, so the host counts it as in progress.
        host.requireView().setTag(R.id.transition_in_progress_tag, true)
        TransitionManager.beginDelayedTransition(requireView() as ViewGroup, AutoTransition().addListener(PlayerChannelsFragment21(this, state, to)))
        // The visibility change comes after beginDelayedTransition so that the transition animates
        // it.
        findViewById<View>(R.id.programsColumn).visibility = if (to == PROGRAMS) View.VISIBLE else View.GONE
    }

    /** The pane of [to] takes the focus. */
    fun finishTransition(from: TransitionState, to: TransitionState) {
        // The state is recorded first, and then the matching pane takes the focus.
        state = to
        findViewById<View>(if (to == PROGRAMS) R.id.programsPane else R.id.channelsPane).requestFocus()
    }
}
