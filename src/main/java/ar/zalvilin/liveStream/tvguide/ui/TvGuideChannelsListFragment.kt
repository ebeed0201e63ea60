/*
 * Draws the TV guide as a vertical list of rows, each a channel heading followed by a horizontal
 * list of its programmes sized at pxPerMinute per minute, above a horizontal ruler of half-hour
 * marks. The rows, their time window and the loaded flag live in the parent TvGuideFragment's
 * GuideAdapter, which binds each row through bindRow. A horizontal scroll of any row is copied,
 * through the shared offset, to every visible row and to the ruler. A time-tick receiver,
 * registered from onStart to onStop, moves the current-time line each minute.
 */
package ar.zalvilin.liveStream.tvguide.ui

import android.content.*
import android.os.Bundle
import android.view.*
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.ProgramInfoFragment
import ar.zalvilin.liveStream.commons.ui.view.FloatingMenu
import ar.zalvilin.liveStream.commons.ui.view.ProgramTextView
import kotlinx.coroutines.*
import unnamed.*
import java.text.DateFormat
import kotlin.jvm.internal.Ref

/**
 * The guide's channels: a row a channel (its heading, then its programmes on the time ruler), the
 * current-time line, the floating menu beside a focused heading, and the Channels and Refresh buttons.
 */
class TvGuideChannelsListFragment : BaseFragment(R.layout.fragment_tv_guide_channels_list) {

    /** A programme as its row shows it, from [shownFrom] to [shownTo]; a [gap] has no programme. */
    data class ProgramItem(val channelId: Long, val startTime: Long, val shownFrom: Long, val shownTo: Long, val gap: Boolean)

    /**
     * A channel together with the programme cells its row shows.
     */
    class Row(val item: ChannelItem, val programs: List<ProgramItem>)

    /**
     * job runs the title lookup for the programme bound to this holder and is cancelled when the
     * holder is bound again.
     */
    class ProgramViewHolder(view: View, @JvmField val fragment: TvGuideChannelsListFragment) : RecyclerView.ViewHolder(view) {
        var job: Job? = null
    }

    /** The guide's rows, kept by [TvGuideFragment] while its tabs change. */
    class GuideAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<Row> = emptyList()
        var windowStart = 0L
        /**
         * False hides the ruler's marks and the current-time line.
         */
        var loaded = false
        /**
         * Set in onViewCreated before the list is attached; binding a row before that throws.
         */
        lateinit var fragment: TvGuideChannelsListFragment

        override fun getItemCount() = rows.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tv_guide_row, parent, false)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = fragment.bindRow(holder.itemView, rows[position])
    }

    /**
     * Looked up in the view on each access, so it is only usable while the view exists.
     */
    val floatingMenu: FloatingMenu get() = findViewById(R.id.floatingMenu)
    private val guide get() = requireParentFragment() as TvGuideFragment
    private val rowsView get() = findViewById<RecyclerView>(R.id.rvChannels)
    private val timeMarks get() = findViewById<TimeMarksRecyclerView>(R.id.rvTimeMarks)
    /**
     * The shared horizontal scroll position, in px, that every row and the ruler follow.
     */
    private var offset = 0
    /**
     * True while follow scrolls a list, so that the scroll listener doesn't spread that scroll
     * again.
     */
    private var syncing = false
    private var menuJob: Job? = null
    private var timeJob: Job? = null
    /**
     * 4 dp per minute, so for example a 30-minute programme is 120 dp wide.
     */
    private val pxPerMinute get() = ViewDimens.dp(requireView(), 4)
    private val timeTick = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Cancels an update still running from an earlier tick, so that only the latest one
            // runs.
            timeJob?.cancel()
            timeJob = viewLifecycleOwner.lifecycleScope.launch { CurrentTimeChangedCoroutine(this@TvGuideChannelsListFragment)() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come before the adapter is attached, because the adapter calls bindRow through this
        // field.
        guide.guideAdapter.fragment = this
        rowsView.layoutManager = LinearLayoutManager(context)
        rowsView.adapter = guide.guideAdapter
        timeMarks.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<View>(R.id.btnChannels).setOnClickListener(TvGuideChannelsClickListener(this))
        findViewById<View>(R.id.btnRefresh).setOnClickListener(TvGuideChannelsRefreshClickListener(this))
        // The adapter may already hold rows, so the ruler and the focus are set up at once.
        onGuideLoaded()
    }

    override fun onStart() {
        super.onStart()
        // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at run
        // time, which is why it is registered here.
        requireContext().registerReceiver(timeTick, IntentFilter(Intent.ACTION_TIME_TICK))
    }

    override fun onStop() {
        requireContext().unregisterReceiver(timeTick)
        super.onStop()
    }

    /** The rows are read: the time ruler and line follow them, and the playing channel's row takes the focus. */
    fun onGuideLoaded() {
        val adapter = guide.guideAdapter
        // 48 marks half an hour apart cover 24 hours from windowStart; for example, a window
        // starting at 00:00 gives 00:00, 00:30 and so on up to 23:30.
        val marks = (0 until 48).map { adapter.windowStart + it * 1_800_000L }
        timeMarks.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = if (adapter.loaded) marks.size else 0
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // Each mark is 30 minutes wide on the same scale as the programmes, so the marks
                // line up with the rows.
                layoutParams = ViewGroup.LayoutParams(30 * pxPerMinute, ViewDimens.dp(parent, 32))
            }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = DateFormat.getTimeInstance(DateFormat.SHORT).format(marks[position])
            }
        }
        // Starts at the window's left edge; rows bound later scroll to this offset too.
        offset = 0
        timeMarks.scrollOffset = 0
        updateCurrentTime(true)
        val playing = (activity as? ar.zalvilin.liveStream.ui.MainActivity)?.getPlayerFragment()?.getChannelId()
        // With no playing channel, id 0 is looked up; a miss gives -1, which is coerced to the
        // first row.
        scrollToChannel(positionOf(playing ?: 0).coerceAtLeast(0))
    }

    fun positionOf(channelId: Long) = guide.guideAdapter.rows.indexOfFirst { it.item.id == channelId }

    internal fun bindRow(view: View, row: Row) {
        val heading = view.findViewById<TextView>(R.id.tvChannel)
        heading.text = "${row.item.channel.number} ${row.item.channel.displayName}"
        heading.tag = row.item
        heading.onFocusChangeListener = ChannelsListFocusListener(this)
        // Right from the heading goes into its menu, which lies over the row's programmes.
        heading.setOnKeyListener { v, code, event ->
            code == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN && floatingMenu.anchorView == v &&
                floatingMenu.getChildAt(1)?.requestFocus() == true
        }
        val programs = view.findViewById<ProgramsRecyclerView>(R.id.rvPrograms)
        // A recycled row view keeps its layout manager and scroll listener, so they are set only
        // once per view.
        if (programs.layoutManager == null) {
            programs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            programs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only scrolls with horizontal movement, and not those made by follow, spread
                    // to the other lists.
                    if (!syncing && dx != 0) scrollAll(programs.scrollOffset)
                }
            })
        }
        programs.adapter = object : RecyclerView.Adapter<ProgramViewHolder>() {
            override fun getItemCount() = row.programs.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ProgramViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tv_guide_program, parent, false), this@TvGuideChannelsListFragment)
            override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) = bindProgram(holder, row.programs[position])
        }
        // A new adapter starts at the left edge, so the row is reset and then follows the shared
        // offset.
        programs.scrollOffset = 0
        // post waits for layout so that scrollBy has items to move; shiftProgramTitles then runs
        // on the scrolled row.
        programs.post { follow(programs); programs.shiftProgramTitles() }
    }

    private fun bindProgram(holder: ProgramViewHolder, item: ProgramItem) {
        val view = holder.itemView as ProgramTextView
        // For example, a programme shown from 20:00 to 21:30 spans 90 minutes, so it is 90 ×
        // pxPerMinute wide; the integer division drops any partial minute.
        view.layoutParams.width = ((item.shownTo - item.shownFrom) / 60_000L).toInt() * pxPerMinute
        // Cleared so that a recycled cell doesn't show the previous programme's title while the
        // new one loads.
        view.text = ""
        view.tag = item
        view.onFocusChangeListener = ChannelsListFocusListener(this)
        view.setOnClickListener { guide.showScreen(ProgramInfoFragment.newInstance(item.channelId, item.startTime)) }
        // Cancels the lookup for the holder's previous item, so a late result can't land on this
        // one.
        holder.job?.cancel()
        // Gaps get no title lookup and keep the empty text.
        if (!item.gap) holder.job = viewLifecycleOwner.lifecycleScope.launch {
            TvGuideProgramTitleCoroutine(holder, Ref.ObjectRef<String?>(), item).invoke(this)
        }
    }

    /** Scrolls every row and the time ruler to [to] px from the guide's start. */
    private fun scrollAll(to: Int) {
        // Stored first, so rows bound later follow it too.
        offset = to
        for (i in 0 until rowsView.childCount) follow(rowsView.getChildAt(i).findViewById(R.id.rvPrograms))
        follow(timeMarks)
    }

    /** Scrolls [list] to the guide's offset without that scroll moving the others. */
    private fun follow(list: ScrollOffsetRecyclerView) {
        syncing = true
        // Scrolls by the difference; for example, with offset 600 and the list at 450, it scrolls
        // 150 px right.
        list.scrollBy(offset - list.scrollOffset, 0)
        syncing = false
    }

    /** Moves the current-time line to now; [reloadRows] binds the rows again too. */
    fun updateCurrentTime(reloadRows: Boolean) {
        val marks = timeMarks
        marks.indicatorX = marks.paddingStart + (System.currentTimeMillis() - guide.guideAdapter.windowStart) / 60_000f * pxPerMinute - marks.scrollOffset
        marks.indicatorBottom = marks.height.toFloat()
        // The line is hidden before loading and once it has scrolled past the left padding.
        marks.currentTimeIndicatorVisible = guide.guideAdapter.loaded && marks.indicatorX >= marks.paddingStart
        marks.invalidate()
        // Rebinding also runs bindRow again for each visible row.
        if (reloadRows) guide.guideAdapter.notifyDataSetChanged()
    }

    /** Brings row [position] into sight; [focus] gives its heading the focus. */
    fun scrollToChannel(position: Int, focus: Boolean = true) {
        // Positions past the last row are ignored.
        if (position >= guide.guideAdapter.itemCount) return
        rowsView.scrollToPosition(position)
        // post waits for the scroll's layout so that the row's view holder exists; if it still
        // doesn't, nothing takes the focus.
        if (focus) rowsView.post { rowsView.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.tvChannel)?.requestFocus() }
    }

    /** Waits until [anchor] is laid out where it stands. */
    suspend fun awaitAnchorReady(anchor: View) {
        // Polls about once a frame and suspends between checks, so cancelling the caller ends the
        // wait.
        while (!anchor.isLaidOut || anchor.isLayoutRequested) delay(16)
    }

    /** The menu of the channel whose heading is [anchor], beside it, and the rest of the screen dimmed. */
    fun showMenu(anchor: View) {
        // The anchor must be a heading, whose tag bindRow sets to its ChannelItem.
        val item = anchor.tag as ChannelItem
        val heading = anchor as TextView
        val titles = resources.getStringArray(R.array.tv_guide_channel_menu).toList()
        floatingMenu.setItems(item.channel.displayName, heading.textSize, titles, heading.textSize) { onMenuChosen(item, it) }
        val background = findViewById<MenuBackgroundView>(R.id.menuBackground)
        val location = IntArray(2).also { anchor.getLocationInWindow(it) }
        val parent = IntArray(2).also { background.getLocationInWindow(it) }
        // The dimmed background leaves a clear band at the anchor's row: its top is the anchor's
        // offset within the background, and its height is the row's height.
        background.clipTop = location[1] - parent[1]
        background.clipHeight = (anchor.parent as View).height
        background.visibility = View.VISIBLE
        background.invalidate()
        floatingMenu.visibility = View.VISIBLE
    }

    private fun hideMenu() {
        // Stops a pending menu coroutine so that the menu isn't shown again after being hidden.
        menuJob?.cancel()
        floatingMenu.visibility = View.GONE
        // Clearing the anchor stops the heading's Right key from moving focus into a hidden menu.
        floatingMenu.anchorView = null
        findViewById<View>(R.id.menuBackground).visibility = View.GONE
    }

    private fun onMenuChosen(item: ChannelItem, index: Int) {
        val group = ChannelGroupData(item.channel.playlistId, item.channel.groupId)
        // Index 0 opens the channel options, 1 the group options, and any other index the TV-guide
        // channel assignment.
        when (index) {
            0 -> Navigation.uiNavigator.openChannelOptions(this, item.id, group)
            1 -> Navigation.uiNavigator.openGroupOptions(this, group, GROUP_OPTIONS)
            else -> guide.showScreen(AssignTvgChannelsFragment.newInstance(item.id))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result with GROUP_OPTIONS reloads the guide; the result code and data are not
        // checked.
        if (requestCode == GROUP_OPTIONS) guide.updateGuide(guide.guideAdapter, false, true)
    }

    companion object {
        const val GROUP_OPTIONS = 2151

        /** Runs [action] unless the guide is between tabs; [force] runs it anyway. */
        @JvmStatic fun runWithCheck(fragment: TvGuideChannelsListFragment, force: Boolean, action: () -> Unit) {
            if (force || !fragment.guide.transitionInProgress) action()
        }

        @JvmStatic fun onChannelsClicked(fragment: TvGuideChannelsListFragment) {
            fragment.guide.groupCallback = TvGuideChannelsListCallback(fragment)
            Navigation.uiNavigator.showChannelGroups(fragment)
        }

        /** Reads every TV-guide source again, then the guide. */
        @JvmStatic fun onRefreshClicked(fragment: TvGuideChannelsListFragment) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // runCatching skips a source whose update fails so that the rest still update; the
                // guide then reloads whatever was stored.
                withContext(Dispatchers.IO) { TvGuideSourcesRepository.all().forEach { runCatching { TvGuideSourcesRepository.update(it.id) } } }
                fragment.guide.updateGuide(fragment.guide.guideAdapter, false, true)
            }
        }

        @JvmStatic @JvmName("scrollToChannel\$default")
        fun scrollToChannelDefault(fragment: TvGuideChannelsListFragment, position: Int, focus: Boolean, mask: Int) =
            fragment.scrollToChannel(position, (mask and 2) != 0 || focus)

        @JvmStatic fun handleFocusChange(fragment: TvGuideChannelsListFragment, v: View, hasFocus: Boolean) = fragment.run {
            // Losing focus does nothing; the view that gains focus decides.
            if (!hasFocus) return@run
            // Headings carry a ChannelItem tag and programmes carry a ProgramItem, so focusing a
            // programme hides the menu.
            if (v.tag is ChannelItem) {
                menuJob?.cancel()
                // Replaces any earlier pending menu job, so only the last focused heading's menu
                // comes up.
                menuJob = viewLifecycleOwner.lifecycleScope.launch { MenuButtonFocusCoroutine(fragment, v)(this) }
            } else {
                hideMenu()
            }
        }

        @JvmStatic fun getChannelsListViewModel(fragment: TvGuideChannelsListFragment): ChannelsListViewModel? =
            (fragment.parentFragment as? TvGuideFragment)?.viewModel
    }
}
