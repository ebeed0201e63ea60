/*
 * Shows, inside the TV guide, either every playlist's visible groups or one group's channels, in a
 * single grid. showGroups and showGroup both fill the shared adapter through load. The field group
 * records which list is up: null for the groups list. Clicking a group row asks the navigator to
 * open that group with the guide's callback, and clicking a channel row hands the channel to the
 * guide. The fragment must sit under a TvGuideFragment.
 */
package unnamed

import android.os.Bundle
import android.view.*
import androidx.lifecycle.lifecycleScope
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView
import ar.zalvilin.liveStream.commons.ui.view.RowsAdapter
import ar.zalvilin.liveStream.tvguide.ui.TvGuideFragment
import kotlinx.coroutines.*

/** The names of [group]'s playlist and group; [allPlaylists] and [allGroups] stand for the ids 0. */
suspend fun getPlaylistAndGroupNameForGroup(group: ChannelGroupData?, allPlaylists: String?, allGroups: String?): Pair<String, String> =
    withContext(Dispatchers.IO) {
        // When no playlist has the group's playlist id, no groups are read, and both names fall
        // back to the given strings, or to empty ones when those are null.
        val playlistItems = PlaylistsRepository.all()
        val groupOwner = playlistItems.firstOrNull { it.id == group!!.playlistId }
        val groupItems = groupOwner?.let { ChannelsRepository.groups(it.id, false) }.orEmpty()
        val groupName = groupItems.firstOrNull { it.id == group!!.groupId }?.name
        Pair(groupOwner?.name ?: allPlaylists.orEmpty(), groupName ?: allGroups.orEmpty())
    }

/** The guide's groups tab: the playlists' groups; OK on one shows its channels, OK on a channel picks it. */
class ChannelGroupsFragment : BaseFragment() {

    var group: ChannelGroupData? = null
        private set

    private val guide get() = requireParentFragment() as TvGuideFragment
    private val grid get() = requireView() as CustomVerticalGridView
    /**
     * Rows are either a Channel, shown as number and name, or a Pair of Playlist and ChannelGroup,
     * shown as playlist name and group name.
     */
    private val adapter = RowsAdapter<Any>(emptyList()) { _, start, text, item ->
        when (item) {
            is Channel -> { start.text = item.number.toString(); text.text = item.displayName }
            is Pair<*, *> -> { start.text = (item.first as Playlist).name; text.text = (item.second as ChannelGroup).name }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CustomVerticalGridView(requireContext()).apply { id = R.id.vgvGroups; adapter = this@ChannelGroupsFragment.adapter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        grid.onItemClick = ar.zalvilin.liveStream.commons.ui.view.GridItemClickListener { _, _, position, _ ->
            when (val item = adapter.items[position]) {
                is Channel -> guide.onChannelPicked(item)
                is Pair<*, *> -> Navigation.uiNavigator.showChannelGroupWithFlag(requireActivity(), 0L,
                    ChannelGroupData((item.first as Playlist).id, (item.second as ChannelGroup).id), guide.groupCallback, true)
            }
        }
        showGroups()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Coming back into view always returns to the groups list, dropping any group shown
        // before.
        if (!hidden) showGroups()
    }

    fun showGroups() {
        group = null
        load(0L) {
            PlaylistsRepository.all().flatMap { playlist -> ChannelsRepository.groups(playlist.id, true).filter { !it.hidden }.map { playlist to it } }
        }
    }

    /** Shows [group]'s channels, [channelId]'s selected, under the names of its playlist and group. */
    fun showGroup(channelId: Long, group: ChannelGroupData) {
        this.group = group
        load(channelId) { ChannelsRepository.channels(group, false, emptyList()) }
        viewLifecycleOwner.lifecycleScope.launch {
            val (playlist, name) = getPlaylistAndGroupNameForGroup(group, getString(R.string.tv_guide_all_playlists), getString(R.string.tv_guide_all_groups))
            guide.setGroupTitle("$playlist / $name")
        }
    }

    private var loadJob: Job? = null

    private fun load(channelId: Long, read: () -> List<Any>) {
        // Cancels the previous read so that a slower earlier load, such as groups followed quickly
        // by a group, cannot overwrite newer items.
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            adapter.items = withContext(Dispatchers.IO) { read() }
            adapter.notifyDataSetChanged()
            // The channel is not found in the groups list, since showGroups passes 0 and its rows
            // are pairs. There indexOfFirst gives -1, which the coercion turns into 0, so the
            // first row is selected.
            grid.selectedPosition = adapter.items.indexOfFirst { it is Channel && it.id == channelId }.coerceAtLeast(0)
            grid.requestFocus()
        }
    }
}
