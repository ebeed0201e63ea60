/*
 * Lists the TV-guide channels as rows of id and name, marks the chosen one, and on Apply stores it
 * as the channel's tvg id. Clicking a row sets chosen and rebinds every row so that only that row
 * shows as activated. When the view is created, the channel and the guide channels are loaded on
 * the IO dispatcher, and the channel's current tvg id becomes the first choice. onApplyClicked
 * writes through the parent TvGuideFragment's scope, then pops this screen and refreshes the
 * guide.
 */
package ar.zalvilin.liveStream.tvguide.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView
import ar.zalvilin.liveStream.commons.ui.view.GridItemClickListener
import ar.zalvilin.liveStream.commons.ui.view.RowsAdapter
import kotlinx.coroutines.*
import unnamed.*

/** Gives a playlist channel another TV-guide channel: OK marks one, Apply keeps it and the guide shows its programmes. */
class AssignTvgChannelsFragment : BaseFragment(R.layout.fragment_assign_tvg_channels) {

    // The id of the marked guide channel; it is null until loading finishes or when the channel
    // has none.
    private var chosen: String? = null
    private val adapter = RowsAdapter<Pair<String, String>>(emptyList()) { view, start, text, item ->
        view.isActivated = item.first == chosen
        start.text = item.first
        text.text = item.second
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val grid = findViewById<CustomVerticalGridView>(R.id.vgvTvgChannels)
        grid.adapter = adapter
        grid.onItemClick = GridItemClickListener { _, _, position, _ ->
            chosen = adapter.items[position].first
            // Rebinds all rows, because the previously activated row may sit anywhere.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        findViewById<View>(R.id.btnApply).setOnClickListener(AssignTvgChannelsClickListener(this))
        viewLifecycleOwner.lifecycleScope.launch {
            val channel = withContext(Dispatchers.IO, ChannelEntryLoadCoroutine(requireArguments().getLong("channelId")))?.channel
            adapter.items = withContext(Dispatchers.IO) { TvGuideSourcesRepository.channels() }
            chosen = channel?.tvgId
            findViewById<TextView>(R.id.tvAssignTitle).text = channel?.displayName
            adapter.notifyDataSetChanged()
            // If the current id isn't in the list, indexOfFirst gives -1 and the grid falls back
            // to the first row.
            grid.selectedPosition = adapter.items.indexOfFirst { it.first == chosen }.coerceAtLeast(0)
            grid.requestFocus()
        }
    }

    companion object {
        fun newInstance(channelId: Long) = AssignTvgChannelsFragment().apply { arguments = bundleOf("channelId" to channelId) }

        @JvmStatic fun onApplyClicked(fragment: AssignTvgChannelsFragment) {
            // Apply does nothing while no channel is chosen.
            val tvgId = fragment.chosen ?: return
            // This fragment must be a child of TvGuideFragment, or the cast throws.
            val guide = fragment.requireParentFragment() as TvGuideFragment
            val channelId = fragment.requireArguments().getLong("channelId")
            // Launched in the guide's scope, which outlives this fragment's pop; the pop and the
            // guide reload wait for the write.
            guide.lifecycleScope.launch {
                withContext(Dispatchers.IO) { ChannelsRepository.setTvgId(channelId, tvgId) }
                guide.childFragmentManager.popBackStack()
                guide.updateGuide(guide.guideAdapter, false, true)
            }
        }
    }
}
