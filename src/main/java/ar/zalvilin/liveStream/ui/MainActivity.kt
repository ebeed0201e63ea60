package ar.zalvilin.liveStream.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.commit
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.player.ui.PlayerFragment
import ar.zalvilin.liveStream.player.ui.PlayerHostFragment
import ar.zalvilin.liveStream.tvguide.ui.TvGuideFragment
import unnamed.BaseActivity
import unnamed.ChannelGroupCallback
import unnamed.ChannelGroupData
import unnamed.Navigation
import unnamed.PlayerVisibilityAction

/**
 * The launcher: on a TV, the player host, the TV guide's place and the container that search is
 * added to; on any other device, DeviceNotSupportedFragment.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        if (uiMode != Configuration.UI_MODE_TYPE_TELEVISION) {
            if (savedInstanceState == null) {
                supportFragmentManager.commit { add(android.R.id.content, DeviceNotSupportedFragment()) }
            }
            return
        }
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.playerHostContainer, Navigation.uiNavigator.createPlayerFragment(), PLAYER_HOST)
                add(R.id.tvGuideContainer, TvGuideFragment(), TV_GUIDE)
            }
        }
    }

    fun getPlayerHostFragment(): PlayerHostFragment? = supportFragmentManager.findFragmentByTag(PLAYER_HOST) as PlayerHostFragment?

    fun getPlayerFragment(): PlayerFragment? = getPlayerHostFragment()?.focusedPlayer

    fun getTvGuideFragment(): TvGuideFragment? = supportFragmentManager.findFragmentByTag(TV_GUIDE) as TvGuideFragment?

    private val tvGuideContainer: View get() = findViewById(R.id.tvGuideContainer)

    /** Shows the guide over the player; [dismissOnHidden] closes the guide when it is hidden. */
    fun showTvGuide(dismissOnHidden: Boolean, overlay: Boolean) {
        getTvGuideFragment()?.overlayMode = overlay
        tvGuideContainer.visibility = View.VISIBLE
        getTvGuideFragment()?.onShown(dismissOnHidden)
    }

    fun openTvGuide() {
        showTvGuide(false, true)
    }

    fun hideTvGuide(animate: Boolean) {
        tvGuideContainer.visibility = View.GONE
        getTvGuideFragment()?.overlayMode = false
        getPlayerFragment()?.view?.requestFocus()
    }

    fun showChannelGroup(channelId: Long, channelGroup: ChannelGroupData, callback: ChannelGroupCallback?) {
        showChannelGroupWithFlag(channelId, channelGroup, callback, false)
    }

    fun showChannelGroupWithFlag(channelId: Long, channelGroup: ChannelGroupData, callback: ChannelGroupCallback?, isTvGuideFragment: Boolean) {
        getTvGuideFragment()?.showChannelGroup(channelId, channelGroup, callback, isTvGuideFragment)
    }

    /** Hides or shows what plays behind search: the players. */
    fun setMainContentVisible(visible: Boolean) {
        getPlayerHostFragment()?.players?.forEach { player -> player.view?.post { PlayerVisibilityAction(player, visible)() } }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val host = getPlayerHostFragment()
        if (event.action == KeyEvent.ACTION_DOWN && host != null && host.visible && tvGuideContainer.visibility != View.VISIBLE &&
            supportFragmentManager.findFragmentByTag("search") == null && host.onKeyDown(event)) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private companion object {
        const val PLAYER_HOST = "playerHost"
        const val TV_GUIDE = "tvGuide"
    }
}
