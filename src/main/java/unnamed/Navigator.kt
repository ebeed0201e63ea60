/*
 * Declares the screen operations that fragments reach through Navigation.uiNavigator instead of
 * handling activities themselves. It opens screens, shows channel groups and settings, and answers
 * whether the player host and TV guide are ready or visible.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import ar.zalvilin.core.ui.BaseFragment

/**
 * Opens the app's screens and answers what they show; TvNavigator is the app's navigator.
 */
interface Navigator {

    fun getRequestCode(fragment: Fragment): Int

    fun createPlayerFragment(): BaseFragment

    fun openSearch(activity: Activity)

    /**
     * FragmentUtils calls this with a null callback after opening the guide's overlay.
     * ChannelGroupsFragment instead uses the flagged form with true and the guide's callback.
     */
    fun showChannelGroup(activity: Activity, channelId: Long, channelGroup: ChannelGroupData, channelGroupCallback: ChannelGroupCallback?)

    fun showChannelGroupWithFlag(activity: Activity, channelId: Long, channelGroup: ChannelGroupData, channelGroupCallback: ChannelGroupCallback?, isTvGuideFragment: Boolean)

    fun setMainContentVisible(activity: Activity, visible: Boolean)

    /**
     * FragmentUtils.showChannelGroups calls this before showChannelGroup, so the guide is open
     * before a group is shown in it.
     */
    fun openTvGuideInOverlayMode(activity: Activity, openGroups: Boolean, dismissOnHidden: Boolean)

    fun openChannelOptions(fragment: Fragment, groupId: Long, channelGroupData: ChannelGroupData)

    fun openGroupOptions(fragment: Fragment, channeGroupData: ChannelGroupData, requestCode: Int)

    fun isTvGuideVisible(fragment: Fragment, checkOverlay: Boolean): Boolean

    fun getAppPackageName(): String

    fun isPlayerHostVisible(fragment: Fragment): Boolean

    fun isPlayerPlaybackActive(fragment: Fragment): Boolean

    fun openSettings(fragment: Fragment)

    fun openUnlockPremium(fragment: Fragment)

    fun getPlayerChannelId(fragment: Fragment): Long?

    fun isPlayerChannelSelected(fragment: Fragment): Boolean

    fun isPlayerHostControlsVisible(fragment: Fragment): Boolean

    fun showChannelGroups(fragment: Fragment)

    fun isTvGuideReady(fragment: Fragment): Boolean

    fun isPlayerHostReady(fragment: Fragment): Boolean

    fun resetFragment(fragment: Fragment)

    fun getVersionName(fragment: Fragment): String
}
