/*
 * Shows the overlay's channels in a vertical grid inside PlayerChannelsFragment, marks the row the
 * focused player is playing, and selects that row each time the list loads. Items come from
 * ChannelsListViewModel's mediatorLiveData. Typed digits build up in a buffer, and 1.5 s after the
 * last digit the buffer goes to loadChannelsByNumber; the first channel that lookup returns
 * becomes the selection. showChannels closes the overlay and plays the chosen channel. viewModel
 * is set only in onViewCreated, so calling loadChannels before then throws on the lateinit.
 */
package ar.zalvilin.liveStream.player.ui.channels

import android.os.Bundle
import android.view.*
import android.widget.TextView
import androidx.lifecycle.*
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView
import ar.zalvilin.liveStream.commons.ui.view.RowsAdapter
import kotlinx.coroutines.launch
import unnamed.*

/** The overlay's channels, the one playing marked: digits select by number, OK plays. */
class PlayerChannelsListFragment : BaseFragment() {

    // Wraps the list the grid showed when its click listener was built; onViewCreated's observer
    // builds a new one for every list update.
    class ItemState(@JvmField val items: List<ChannelItem>)

    private lateinit var viewModel: ChannelsListViewModel
    // Digits typed so far, for example 1 then 2 gives "12"; loadTypedNumber empties it after
    // sending it.
    private val typedNumber = StringBuilder()
    // Posted on the typed-number view; when the fragment's view is gone it does nothing, and the
    // buffer keeps its digits.
    private val loadTypedNumber = Runnable {
        if (view != null) {
            typedView.text = ""
            viewModel.loadChannelsByNumber(typedNumber.toString())
            typedNumber.setLength(0)
        }
    }
    // Casts on every access, so it throws when there is no parent or the parent is another type.
    private val overlay get() = requireParentFragment() as PlayerChannelsFragment
    private val grid get() = findViewById<CustomVerticalGridView>(R.id.vgvChannels)
    // Lives in the parent overlay's layout, not in this fragment's grid.
    private val typedView get() = overlay.findViewById<TextView>(R.id.tvTypedNumber)

    // A row is activated when its id equals the focused player's channel id, so only matching rows
    // are marked.
    private val adapter = RowsAdapter<ChannelItem>(emptyList()) { view, start, text, item ->
        view.isActivated = item.id == overlay.host.focusedPlayer?.getChannelId()
        start.text = item.channel.number.toString()
        text.text = item.channel.displayName
        start.sized(PlayerChannelsListFragment6, PlayerChannelsListFragment2, PlayerChannelsListFragment9,
            PlayerChannelsListFragment8, PlayerChannelsListFragment10, PlayerChannelsListFragment7)
        text.sized(PlayerChannelsListFragmentAlt3, PlayerChannelsListFragmentAlt6, PlayerChannelsListFragmentAlt6,
            PlayerChannelsListFragmentAlt5, PlayerChannelsListFragmentAlt8, PlayerChannelsListFragmentAlt4)
    }

    // Null when the grid's selected position falls outside the list, as it does with an empty
    // list.
    val selected: ChannelItem? get() = adapter.items.getOrNull(grid.selectedPosition)

    // The grid is the whole view; its id is what lets grid find it again.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CustomVerticalGridView(requireContext()).apply { id = R.id.vgvChannels; adapter = this@PlayerChannelsListFragment.adapter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[ChannelsListViewModel::class.java]
        viewModel.channelsSource = ChannelGroupData(0L, 0L)
        // Each new list replaces the adapter's items outright, rebuilds the click listener around
        // that same list, and reselects the playing channel.
        viewModel.mediatorLiveData.observe(viewLifecycleOwner) { items ->
            adapter.items = items
            adapter.notifyDataSetChanged()
            grid.onItemClick = PlayerChannelsListItemClickListener(this, ItemState(items))
            select(overlay.host.focusedPlayer?.getChannelId())
        }
        // An empty lookup result gives null, which select ignores apart from refocusing the grid.
        viewModel.channelsByNumberLiveData.observe(viewLifecycleOwner) { select(it.firstOrNull()?.id) }
        // Both coroutines end with the view; the second restarts each time the view reaches
        // STARTED and is cancelled when it drops below that state.
        viewLifecycleOwner.lifecycleScope.launch { PlayerChannelsUpdateCoroutine(this@PlayerChannelsListFragment)(this) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { InteractiveStateRefreshCoroutine(this@PlayerChannelsListFragment)() }
        }
    }

    fun loadChannels() = viewModel.loadChannels(false, false, emptyList())

    // Rebinds every row without changing the list, so the activated mark moves to a newly playing
    // channel.
    fun refresh() = adapter.notifyItemRangeChanged(0, adapter.itemCount)

    private fun select(id: Long?) {
        // An id missing from the list, or null, gives index -1 and leaves the selection where it
        // was; focus is requested either way.
        adapter.items.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { grid.selectedPosition = it }
        grid.requestFocus()
    }

    /** Digits make a number, selected 1.5 s after the last. */
    fun typeDigit(digit: Int) {
        // Typing 4 then 2 within 1.5 s shows "42"; removing the pending run before posting again
        // restarts the wait, so one lookup runs 1.5 s after the 2.
        typedView.text = typedNumber.append(digit).toString()
        typedView.removeCallbacks(loadTypedNumber)
        typedView.postDelayed(loadTypedNumber, 1500L)
    }

    /** Plays [item] (default: the selected one) and closes the overlay. */
    fun showChannels(item: ChannelItem? = null) {
        // An explicit item wins, then the selected row; with neither, nothing happens and the
        // overlay stays open.
        val chosen = item ?: selected ?: return
        // hideChannels runs first, so without a focused player the overlay still closes and
        // nothing plays.
        overlay.host.run { hideChannels(); focusedPlayer?.play(chosen.channel) }
    }

    companion object {
        /**
         * When mask bit 1 is set the given item is dropped and showChannels falls back to the
         * selected row.
         */
        @JvmStatic @JvmName("showChannels\$default")
        fun showChannelsDefault(fragment: PlayerChannelsListFragment, item: ChannelItem?, mask: Int) = fragment.showChannels(item.takeIf { mask and 1 == 0 })
    }
}
