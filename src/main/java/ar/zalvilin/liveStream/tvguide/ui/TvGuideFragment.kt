package ar.zalvilin.liveStream.tvguide.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ar.zalvilin.core.ui.BaseFragment
import unnamed.ChannelGroupCallback
import unnamed.ChannelGroupData

/**
 * The TV guide, full screen or as an overlay over the player, with its channels and groups tabs.
 */
class TvGuideFragment : BaseFragment() {

    enum class Tab { CHANNELS, GROUPS }

    @JvmField
    var overlayMode = false

    private var tab = Tab.CHANNELS
    private var dismissOnHidden = false

    val isGroupsVisible: Boolean get() = view?.isShown == true && tab == Tab.GROUPS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = "TV guide" }

    fun isReady(): Boolean = view != null

    fun showTab(tab: Tab, dismissOnHidden: Boolean, animate: Boolean) {
        this.tab = tab
        this.dismissOnHidden = dismissOnHidden
    }

    fun onShown(dismissOnHidden: Boolean) {
        this.dismissOnHidden = dismissOnHidden
    }

    fun showChannelGroup(channelId: Long, channelGroup: ChannelGroupData, callback: ChannelGroupCallback?, isTvGuideFragment: Boolean) {
        showTab(Tab.GROUPS, dismissOnHidden, true)
    }
}
