/*
 * Builds a search screen in code. It has a query field, a list of past queries, a horizontal row
 * of channels whose display name contains the query, and a list of programmes from
 * ProgramsRepository.search, each shown with its time and channel name. Every text change cancels
 * the previous search job and starts a new one, which loads channels and programme matches on the
 * IO dispatcher and hands both lists to the channel row and the programme list. A result click
 * puts the query at the head of a history of at most ten distinct entries in the "search" shared
 * preferences, then opens the channel through openChannel. searchFocusLocked is set on every text
 * change, and result clicks do nothing while it is set.
 */
package ar.zalvilin.liveStream.search.ui

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.*
import android.widget.*
import androidx.core.widget.doAfterTextChanged
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView
import ar.zalvilin.liveStream.commons.ui.view.GridItemClickListener
import ar.zalvilin.liveStream.commons.ui.view.RowsAdapter
import ar.zalvilin.liveStream.ui.MainActivity
import kotlinx.coroutines.*
import unnamed.*

/** Search: the history, the channels whose name has the query and the programmes whose title has it. */
class SearchFragment : BaseFragment() {

    @JvmField var transitionInProgress = false
    // Set at the start of every search; while it is true, onResultClicked returns at once.
    var searchFocusLocked = false
    private val prefs get() = requireContext().getSharedPreferences("search", Context.MODE_PRIVATE)
    // The history is one newline-separated string, read fresh on every access. The empty default
    // gives an empty list, and empty lines are dropped.
    private val history get() = prefs.getString("history", "")!!.split("\n").filter { it.isNotEmpty() }
    // Maps channel id to channel from the last search, to label programmes and find a clicked
    // programme's channel. Each search replaces it, and a blank query leaves it empty.
    private var names = mapOf<Long, Channel>()
    private lateinit var query: EditText
    // The running search, cancelled when the next text change arrives.
    private var job: Job? = null
    val channelsHolder = ChannelsHolder(this)
    val state = ChannelsState(this)

    class ChannelsHolder(fragment: SearchFragment) {
        @JvmField var channels: List<Channel> = emptyList()
        @JvmField val adapter = ChannelsAdapter(fragment)
    }

    class ChannelsState(fragment: SearchFragment) {
        /**
         * Holds the ProgramItem results shown in the programme list.
         */
        @JvmField var channels: List<ProgramItem> = emptyList()
        @JvmField val adapter = ResultsAdapter(fragment)
    }

    // Binds each query into the row's first text. The list is taken once, when the view is built.
    class HistoryAdapter(items: List<String>) : RowsAdapter<String>(items, { _, a, _, q -> a.text = q })

    /** The programmes found, each with its time and channel. */
    class ResultsAdapter(val fragment: SearchFragment) : RowsAdapter<ProgramItem>(emptyList(), { _, a, b, p ->
        a.text = "${DateFormat.format("dd.MM HH:mm", p.start)}  ${p.title}"
        // Looks up the channel name in names; a programme whose channel isn't there shows no name.
        b.text = fragment.names[p.channelId]?.displayName
    }) {
        // Each count call first copies the current results into items, so binding reads the same
        // list the count came from.
        override fun getItemCount() = fragment.state.channels.also { items = it }.size
    }

    class ChannelsAdapter(@JvmField val fragment: SearchFragment) : RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder>() {
        inner class ChannelViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
            @JvmField val parent = this@ChannelsAdapter
        }
        /**
         * Counts from the holder's list at call time, so replacing that list and notifying is
         * enough to refresh the row.
         */
        override fun getItemCount() = fragment.channelsHolder.channels.size
        /**
         * Rows are plain focusable TextViews made in code, with 16 px horizontal and 8 px vertical
         * padding and the item background.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChannelViewHolder(TextView(parent.context).apply {
            isFocusable = true
            setPadding(16, 8, 16, 8)
            setBackgroundResource(R.drawable.positions_item_background)
        })
        override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
            val channel = fragment.channelsHolder.channels[position]
            (holder.itemView as TextView).text = channel.displayName
            // onResultClicked reads the row's selected position, not this holder's adapter
            // position.
            holder.itemView.setOnClickListener { onResultClicked(fragment) }
            // The long press shows a two-entry menu whose item ids 1 and 2 go to the listener
            // along with the channel; returning true consumes the press.
            holder.itemView.setOnLongClickListener {
                PopupMenu(it.context, it).apply {
                    menu.add(0, 1, 0, R.string.search_favorite)
                    menu.add(0, 2, 0, R.string.search_open)
                    setOnMenuItemClickListener(TvGuideFavoriteMenuListener(holder, 1, channel, 2))
                }.show()
                true
            }
        }
    }

    class SearchAdapter {
        class SearchHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Gives focus to the item's view once it is laid out.
             */
            fun onItemLaidOut(item: SearchItem) = itemView.requestFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (enterTransition as? Transition)?.addListener(SearchTransitionListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Each grid is inflated from search_grid without a parent and gets its id, adapter and
        // click listener. Its width is MATCH_PARENT (-1), and its height is 0 with weight 1, a
        // share of the leftover height.
        fun grid(id: Int, adapter: RecyclerView.Adapter<*>, click: GridItemClickListener) = (inflater.inflate(R.layout.search_grid, null) as CustomVerticalGridView).also {
            it.id = id
            it.adapter = adapter
            it.onItemClick = click
            it.layoutParams = LinearLayout.LayoutParams(-1, 0, 1f)
        }
        query = EditText(context).apply {
            id = R.id.etQuery
            isSingleLine = true
            // Every change searches, including text set from a history click.
            doAfterTextChanged { search(it.toString()) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Black at alpha 0xF0 out of 0xFF.
            setBackgroundColor(0xF0000000.toInt())
            addView(query)
            addView(grid(R.id.vgvHistory, HistoryAdapter(history), SearchFragmentItemClickListener(this@SearchFragment, null)))
            // The channel row keeps default params, so its height wraps its content.
            addView(HorizontalGridView(context).apply { id = R.id.hgvChannels; adapter = channelsHolder.adapter; setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT) })
            // The programme list's container has weight 2 against the history grid's 1, so it gets
            // two thirds of the height left after the query field and channel row.
            addView(LinearLayout(context).apply {
                id = R.id.layoutChannelsAndPrograms
                orientation = LinearLayout.VERTICAL
                addView(grid(R.id.vgvChannelsForPrograms, state.adapter, SearchResultClickListener(this@SearchFragment, state.adapter)))
            }, LinearLayout.LayoutParams(-1, 0, 2f))
        }
    }

    // Puts focus on the query field; let {} turns the Boolean result into Unit.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = query.requestFocus().let {}

    private fun search(text: String) {
        searchFocusLocked = true
        // Cancelling stops the old job at its next suspension, so a slower older search can't
        // apply its results after a newer one has started.
        job?.cancel()
        job = viewLifecycleOwner.lifecycleScope.launch {
            val found = withContext(Dispatchers.IO) {
                // A blank query gives null; below, that clears names and hands empty lists to both
                // result views.
                if (text.isBlank()) return@withContext null
                val all = ChannelsRepository.channels(ChannelGroupData(0, 0), false, emptySet())
                // The name match ignores case, so "news" matches "World News".
                Triple(all, all.filter { it.displayName.contains(text, true) }, ProgramsRepository.search(text, System.currentTimeMillis()))
            }
            names = found?.first.orEmpty().associateBy { it.id }
            SearchChannelsUpdate(this@SearchFragment, channelsHolder, found?.second.orEmpty()).invoke()
            SearchChannelsResultsApplier(this@SearchFragment, state, found?.third.orEmpty()).invoke()
            SearchFocusUnlockCoroutine(this@SearchFragment)()
        }
    }

    fun findView(id: Int): View? = findCachedView(id)

    fun turnOnChannel(entry: ChannelItem, animate: Boolean) {
        // Leaves search by popping the back stack, then plays the channel on MainActivity's player
        // when it has one; the cast throws in any other activity.
        parentFragmentManager.popBackStack()
        (activity as MainActivity).getPlayerFragment()?.play(entry.channel)
    }

    /** Plays the programme from the playlist's catch-up address, or the channel live when the playlist has none. */
    fun turnOnChannel(entry: ChannelItem, program: ProgramItem, animate: Boolean) {
        val p = entry.playlist!!
        // Without catch-up the channel plays live. With it, utc is the start in seconds plus the
        // offset minutes in seconds; for example, a start of 1,000,000,000 ms with offset 0 gives
        // utc=1000000. entry.playlist!! throws when there is no playlist.
        turnOnChannel(if (!p.catchup) entry else entry.copy(channel = entry.channel.copy(url = entry.channel.url +
            "?utc=${program.start / 1000 + p.catchupOffset * 60}&lutc=${System.currentTimeMillis() / 1000}")), animate)
    }

    companion object {
        /**
         * Sets the query to the selected history entry, which starts a new search through the text
         * watcher; the index is applied to the history as it is read now.
         */
        @JvmStatic fun onHistoryClicked(f: SearchFragment) =
            f.query.setText(f.history[f.findViewById<CustomVerticalGridView>(R.id.vgvHistory).selectedPosition])

        @JvmStatic fun onResultClicked(f: SearchFragment) {
            // Ignored while a search is still settling.
            if (f.searchFocusLocked) return
            // With the query "news" and a stored history of sport and news, this stores
            // "news\nsport"; distinct removes the old copy, and take(10) keeps the newest ten.
            f.prefs.edit().putString("history", (listOf(f.query.text.toString()) + f.history).distinct().take(10).joinToString("\n")).apply()
            val row = f.findViewById<HorizontalGridView>(R.id.hgvChannels)
            // When the channel row has focus its selected channel opens, and mask 2 means no
            // programme.
            if (row.hasFocus()) return openChannel(f, f.channelsHolder.channels[row.selectedPosition], null, true, 2)
            val program = f.state.channels[f.findViewById<CustomVerticalGridView>(R.id.vgvChannelsForPrograms).selectedPosition]
            // Otherwise the programme list's selected programme opens on its channel; names!!
            // throws when that channel isn't in the last search's channels.
            openChannel(f, f.names[program.channelId]!!, program, true, 0)
        }

        /** Turns the channel on in the player (at [program] when one is given); bit 2 of [mask]: no programme. */
        @JvmStatic fun openChannel(f: SearchFragment, channel: Channel, program: ProgramItem?, animate: Boolean, mask: Int) {
            // Runs on the fragment's lifecycleScope, not the view's, so it is not cancelled when
            // the view is destroyed.
            f.lifecycleScope.launch(block = SearchTurnOnChannelCoroutine(f, ChannelItem(channel, null), if (mask and 2 != 0) null else program, animate))
        }
    }
}
