/*
 * Chooses the screen by UI mode: a TV gets the player host and the TV guide, each added once under
 * its tag; any other device gets only DeviceNotSupportedFragment, so the lookups here return null
 * and the calls that use them do nothing. The guide opens either full screen, after layout handing
 * the player container to AnimatePlaceholderRunnable, or as an overlay with the player container
 * filling the screen; hideTvGuide undoes both. Key presses pass through here first: Back goes to
 * the visible guide, and other key downs go to the player host while the guide is hidden, but
 * neither while a "search" fragment exists.
 */
package ar.zalvilin.liveStream.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.commit
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.player.ui.PlayerFragment
import ar.zalvilin.liveStream.player.ui.PlayerHostFragment
import ar.zalvilin.liveStream.tvguide.ui.TvGuideFragment
import unnamed.AnimatePlaceholderRunnable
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
        // The mask keeps only the device type bits of uiMode and drops the others, such as night
        // mode.
        val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        if (uiMode != Configuration.UI_MODE_TYPE_TELEVISION) {
            if (savedInstanceState == null) {
                supportFragmentManager.commit { add(android.R.id.content, DeviceNotSupportedFragment()) }
            }
            // Returns before setContentView, so the player and guide containers never exist on
            // these devices.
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

    /**
     * Returns null on non-TV devices, and also until the asynchronous commit in onCreate has run.
     */
    fun getPlayerHostFragment(): PlayerHostFragment? = supportFragmentManager.findFragmentByTag(PLAYER_HOST) as PlayerHostFragment?

    fun getPlayerFragment(): PlayerFragment? = getPlayerHostFragment()?.focusedPlayer

    fun getTvGuideFragment(): TvGuideFragment? = supportFragmentManager.findFragmentByTag(TV_GUIDE) as TvGuideFragment?

    private val tvGuideContainer: View get() = findViewById(R.id.tvGuideContainer)

    private val playerHostContainer: View get() = findViewById(R.id.playerHostContainer)

    /** Shows the guide full screen, the player moving into its placeholder; [dismissOnHidden] closes what it opens when it hides. */
    fun showTvGuide(dismissOnHidden: Boolean, animate: Boolean) = showTvGuide(false, dismissOnHidden, animate)

    /** Shows the guide over the player. */
    fun openTvGuide() = showTvGuide(true, false, true)

    private fun showTvGuide(overlay: Boolean, dismissOnHidden: Boolean, animate: Boolean) {
        val guide = getTvGuideFragment() ?: return
        // Set before the reload and the layout work below.
        guide.overlayMode = overlay
        // The guide is read again each time it opens, with what was imported while it was hidden.
        if (tvGuideContainer.visibility != View.VISIBLE) guide.updateGuide(guide.guideAdapter, false, true)
        // Made visible before onShown, because a hidden view can't take the focus that onShown
        // requests.
        tvGuideContainer.visibility = View.VISIBLE
        guide.onShown(dismissOnHidden)
        val player = playerHostContainer
        // doOnLayout waits until the guide has its bounds; the player container's size and
        // position are read when that callback runs and passed, with animate, to
        // AnimatePlaceholderRunnable.
        if (overlay) fillScreen() else guide.requireView().doOnLayout {
            it.setTag(R.id.transition_in_progress_tag, true)
            it.post(AnimatePlaceholderRunnable(player, guide, player.width, player.height, player.left, player.top, animate))
        }
    }

    private fun fillScreen() {
        playerHostContainer.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    fun hideTvGuide(animate: Boolean) {
        tvGuideContainer.visibility = View.GONE
        // The player container is restored to full screen before the guide closes what it opened.
        fillScreen()
        getTvGuideFragment()?.run { overlayMode = false; onHidden() }
        getPlayerFragment()?.view?.requestFocus()
    }

    fun showChannelGroup(channelId: Long, channelGroup: ChannelGroupData, callback: ChannelGroupCallback?) {
        // Passes false, so the callback is recorded by the guide.
        showChannelGroupWithFlag(channelId, channelGroup, callback, false)
    }

    fun showChannelGroupWithFlag(channelId: Long, channelGroup: ChannelGroupData, callback: ChannelGroupCallback?, isTvGuideFragment: Boolean) {
        getTvGuideFragment()?.showChannelGroup(channelId, channelGroup, callback, isTvGuideFragment)
    }

    /** Hides or shows what plays behind search: the players. */
    fun setMainContentVisible(visible: Boolean) {
        // Each player's change is posted to its own view; players without a view are skipped.
        getPlayerHostFragment()?.players?.forEach { player -> player.view?.post { PlayerVisibilityAction(player, visible)() } }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val host = getPlayerHostFragment()
        val guide = getTvGuideFragment()
        // Back is handled on key down only, while the guide is visible and no "search" fragment
        // exists; it is consumed even if onBack only hides the guide.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK && guide != null &&
            tvGuideContainer.visibility == View.VISIBLE && supportFragmentManager.findFragmentByTag("search") == null) {
            guide.onBack()
            return true
        }
        // Other key downs go to the player host only while it is visible and the guide is hidden,
        // and are consumed only if it handles them.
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
