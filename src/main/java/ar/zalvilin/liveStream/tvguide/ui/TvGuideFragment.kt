/*
 * Hosts the TV guide's two tabs, the channel groups and the channels list, in one container,
 * showing one and hiding the other; screens opened over them go on the child back stack. Once the
 * view exists, each list of channels that the view model emits becomes rows of programmes for a
 * 24-hour window, built on the IO dispatcher and handed to guideAdapter. MainActivity drives the
 * guide: opening it calls updateGuide and onShown, hiding it calls onHidden, and Back reaches
 * onBack. The tab and dismissOnHidden are stored even before the view exists, and showTab applies
 * them once it does.
 */
package ar.zalvilin.liveStream.tvguide.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.player.ui.channels.sized
import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment.*
import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment.ProgramItem
import ar.zalvilin.liveStream.ui.MainActivity
import kotlinx.coroutines.*
import unnamed.*

/**
 * The TV guide: full screen with the player in its placeholder, or as an overlay over the player
 * ([overlayMode]); its tabs are the channels list and the channel groups.
 */
class TvGuideFragment : BaseFragment(R.layout.fragment_tv_guide) {

    enum class Tab { CHANNELS, GROUPS }

    @JvmField
    var overlayMode = false

    // Read by contentFragment and isGroupsVisible, and changed only through showTab.
    private var tab = Tab.CHANNELS
    // Passed on by showTab, showChannelGroup and onChannelPicked, so switching tabs keeps the
    // value the guide was opened with.
    private var dismissOnHidden = false
    internal var transitionInProgress = false

    /** Hears of the channel picked in a group; without one, the picked channel plays. */
    var groupCallback: ChannelGroupCallback? = null

    // Its loaded flag turns false in updateGuide and turns true again once the observer in
    // onViewCreated has built the rows.
    val guideAdapter = GuideAdapter()

    // A ViewModelProvider scoped to this fragment returns the same view model on each read, so
    // each read of this getter reaches one shared instance.
    val viewModel get() = ViewModelProvider(this)[ChannelsListViewModel::class.java]

    val playerHostPlaceholder: View get() = findViewById(R.id.playerHostPlaceholder)

    val isGroupsVisible: Boolean get() = view?.isShown == true && tab == Tab.GROUPS

    private val mainActivity get() = requireActivity() as MainActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvGuideTitle).sized(TvGuideFragmentRef5, TvGuideFragmentRef4, TvGuideFragmentRef7,
            TvGuideFragmentRef7, TvGuideFragmentRef6, TvGuideFragmentRef6)
        findViewById<TextView>(R.id.tvGuideSubtitle).sized(TvGuideFragmentRef14, TvGuideFragmentRef8, TvGuideFragmentRef16,
            TvGuideFragmentRef16, TvGuideFragmentRef15, TvGuideFragmentRef15)
        findViewById<TextView>(R.id.tvGuideEmpty).sized(TvGuideFragmentRef19, TvGuideFragmentRef19, TvGuideFragmentRef17,
            TvGuideFragmentRef17, TvGuideFragmentRef17, TvGuideFragmentRef17)
        // Runs only on a first creation: after recreation, the child fragment manager restores
        // both tabs under the same tags, and adding them again would duplicate them.
        if (savedInstanceState == null) childFragmentManager.commitNow {
            add(R.id.guideContent, ChannelGroupsFragment(), Tab.GROUPS.name)
            add(R.id.guideContent, TvGuideChannelsListFragment(), Tab.CHANNELS.name)
        }
        // Applies the tab and dismissOnHidden that showTab may have stored before the view
        // existed, with no animation.
        showTab(tab, dismissOnHidden, false)
        viewModel.channelsSource = ChannelGroupData(0L, 0L)
        viewModel.mediatorLiveData.observe(viewLifecycleOwner) { items ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Floors the current time to the half hour (1_800_000 ms): at 10:47 the window
                // starts at 10:30 and, 86_400_000 ms later, ends at 10:30 the next day.
                val start = System.currentTimeMillis() / 1_800_000L * 1_800_000L
                // Runs one programme query per channel, off the main thread; rows, windowStart and
                // loaded are all set before notifyDataSetChanged.
                guideAdapter.rows = withContext(Dispatchers.IO) { items.map { Row(it, programs(it.id, start, start + 86_400_000L)) } }
                guideAdapter.windowStart = start
                guideAdapter.loaded = true
                guideAdapter.notifyDataSetChanged()
                findViewById<View>(R.id.tvGuideEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                (childFragmentManager.findFragmentByTag(Tab.CHANNELS.name) as TvGuideChannelsListFragment).onGuideLoaded()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { TvGuideFragmentCoroutine<CoroutineScope>(this@TvGuideFragment)(this) }
    }

    /** The channel's programmes between [from] and [to], with gaps where it has none. */
    private fun programs(channelId: Long, from: Long, to: Long): List<ProgramItem> {
        // Walks the programmes in the order the repository returns them, with time marking the end
        // of what is covered so far.
        val items = ArrayList<ProgramItem>()
        var time = from
        for (program in ProgramsRepository.programs(channelId, from, to)) {
            // For a window from 10:30, a programme at 11:00–12:00 first adds a gap from 10:30 to
            // 11:00.
            if (program.start > time) items += ProgramItem(channelId, time, time, program.start, true)
            val end = minOf(program.stop, to)
            // A programme at 10:00–11:00 keeps 10:00 as its first time, is clipped to 10:30 in the
            // second, and moves time to 11:00; one that ends at or before time adds nothing.
            if (end > time) items += ProgramItem(channelId, program.start, maxOf(program.start, time), end, false)
            time = maxOf(time, end)
        }
        // Adds the trailing gap; for a channel with no programmes, this is the only item.
        if (time < to) items += ProgramItem(channelId, time, time, to, true)
        return items
    }

    /** Reads the guide's channels again ([delayFirst] waits a little first); their programmes follow. */
    fun updateGuide(adapter: GuideAdapter, delayFirst: Boolean, forTvGuide: Boolean) {
        // Marks the passed adapter as not loaded, so isReady returns false until the observer sets
        // loaded again.
        adapter.loaded = false
        viewModel.loadChannels(delayFirst, forTvGuide, emptyList())
    }

    fun isReady(): Boolean = guideAdapter.loaded

    // Throws if the tab's child was never added; both tabs are added in onViewCreated.
    fun contentFragment(): Fragment = childFragmentManager.findFragmentByTag(tab.name)!!

    fun setTransitionInProgress(inProgress: Boolean) {
        transitionInProgress = inProgress
    }

    fun showTab(tab: Tab, dismissOnHidden: Boolean, animate: Boolean) {
        this.tab = tab
        this.dismissOnHidden = dismissOnHidden
        // The state is stored before this check, so a call made without a view takes effect later
        // in onViewCreated.
        if (view == null) return
        val content = contentFragment()
        if (animate) {
            setTransitionInProgress(true)
            // The fade is set on the tab that is about to be shown, before the commit that shows
            // it.
            content.enterTransition = Fade().addListener(TvGuideFragmentTransitionListener(this))
        }
        childFragmentManager.commitNow {
            Tab.values().forEach { other -> if (other != tab) hide(childFragmentManager.findFragmentByTag(other.name)!!) }
            show(content)
        }
        findViewById<TextView>(R.id.tvGuideTitle).setText(if (tab == Tab.GROUPS) R.string.tv_guide_groups else R.string.tv_guide)
        findViewById<TextView>(R.id.tvGuideSubtitle).text = ""
        // Moves focus into the shown tab; nothing happens if that tab has no view yet.
        content.view?.requestFocus()
    }

    fun onShown(dismissOnHidden: Boolean) {
        this.dismissOnHidden = dismissOnHidden
        contentFragment().view?.requestFocus()
    }

    /** When the guide hides, [dismissOnHidden] closes what it opened, so it opens on its channels again. */
    fun onHidden() {
        if (!dismissOnHidden) return
        // Pops only the top entry of the child back stack.
        childFragmentManager.popBackStack()
        groupCallback = null
        showTab(Tab.CHANNELS, false, false)
    }

    /** Opens [screen] (programme info, TV-guide channel) over the guide; Back closes it. */
    fun showScreen(screen: Fragment) = childFragmentManager.commit {
        hide(contentFragment())
        add(R.id.guideContent, screen)
        addToBackStack(null)
    }

    fun showChannelGroup(channelId: Long, channelGroup: ChannelGroupData, callback: ChannelGroupCallback?, isTvGuideFragment: Boolean) {
        // A group opened from the guide itself leaves groupCallback as it was.
        if (!isTvGuideFragment) groupCallback = callback
        if (tab != Tab.GROUPS) showTab(Tab.GROUPS, dismissOnHidden, false)
        (contentFragment() as ChannelGroupsFragment).showGroup(channelId, channelGroup)
    }

    /** Shows "playlist / group" over a group's channels. */
    fun setGroupTitle(title: String) {
        findViewById<TextView>(R.id.tvGuideSubtitle).text = title
    }

    /** A channel picked in a group: the callback hears of it on the guide, or it plays. */
    fun onChannelPicked(channel: Channel) {
        // The callback is taken and cleared first, so one pick reaches it only once.
        val callback = groupCallback
        groupCallback = null
        if (callback == null) {
            mainActivity.getPlayerFragment()?.play(channel)
            mainActivity.hideTvGuide(true)
            return
        }
        // With a callback, the guide first returns to its channels tab and to full screen, and
        // only then does the callback hear of the channel.
        showTab(Tab.CHANNELS, dismissOnHidden, false)
        mainActivity.showTvGuide(dismissOnHidden, true)
        callback.onChannelPicked(channel)
    }

    /** Back: closes an opened screen, a group, the groups opened from the guide, or else the guide. */
    fun onBack() {
        val groups = contentFragment() as? ChannelGroupsFragment
        // The order matters: an open screen closes before a group, and a group closes before the
        // groups tab.
        when {
            childFragmentManager.backStackEntryCount > 0 -> childFragmentManager.popBackStack()
            groups != null && groups.group != null -> groups.showGroups()
            // For groups opened with a callback, the callback is dropped and the guide returns to
            // its channels tab with a fade.
            groups != null && groupCallback != null -> {
                groupCallback = null
                showTab(Tab.CHANNELS, dismissOnHidden, true)
                mainActivity.showTvGuide(dismissOnHidden, true)
            }
            else -> mainActivity.hideTvGuide(true)
        }
    }
}
