/*
 * Hosts one or two player fragments as children and routes remote keys between the channels
 * overlay, the floating pages menu and the focused player. Keys from the activity enter onKeyDown.
 * It hands them to the overlay when one is attached, or to the menu while the menu is visible.
 * Otherwise it runs PlayerKeyEventAction, which leads back through handleKeyEvent to either page
 * switching or the focused player. Page and display mode changes rewire the first container's
 * constraints and then tell every player through dispatchUpdate. The visible and stopping flags
 * follow the lifecycle, and the keep-screen-on job runs only between resume and pause.
 */
package ar.zalvilin.liveStream.player.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.fontSizeStep
import ar.zalvilin.liveStream.commons.ui.view.FloatingMenu
import ar.zalvilin.liveStream.player.ui.channels.PlayerChannelsFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.KeepScreenOnCoroutine
import unnamed.PlayerHostPageChangeHandler
import unnamed.PlayerKeyEventAction

/**
 * Hosts the players: one, or two side by side in multi-view (page 1). The player shrinks into
 * the placeholder while the channels overlay is shown (display mode 1), and the floating menu over
 * the menu background chooses the page.
 */
class PlayerHostFragment : BaseFragment(R.layout.fragment_player_host) {

    /** Whether the host is on screen, between its resume and its pause. */
    @JvmField
    var visible = false

    /**
     * Set in onStop and cleared in onStart, so it is true while the host is stopped.
     */
    var stopping = false

    /**
     * Raised by setDisplayMode when it posts the move into the placeholder.
     */
    var animating = false

    /** 0: the player fills the screen and the floating menu may show; 1: it sits in the placeholder. */
    var displayMode = 0
        /**
         * Changed only through setDisplayMode, which returns early when the mode is unchanged.
         */
        private set

    /**
     * While true, Left and Right switch pages; while false and on page 1 they move focus between
     * the two players. It is set through the companion's setSwipeEnabled.
     */
    private var swipeEnabled = true
    /**
     * 0 is the single view and 1 is multi-view; showPage keeps this value and the second container
     * in step.
     */
    private var page = 0
    /**
     * Index into players. It may point past the list, in which case focusedPlayer falls back to
     * the first player.
     */
    private var focusedIndex = 0
    /**
     * Cancelled in onPause, so the keep-screen-on coroutine does not run past the resumed state.
     */
    private var keepScreenOnJob: Job? = null

    /**
     * Looked up on each read, so it needs the view to exist; index 0 is the main player and index
     * 1 the side one.
     */
    val containerViews: List<View>
        get() = listOf(requireView().findViewById(R.id.playerContainer), requireView().findViewById(R.id.secondPlayerContainer))

    /**
     * Null once the view is gone, where containerViews would throw.
     */
    val overlayView: View? get() = view?.findViewById(R.id.channelsContainer)

    /**
     * Ordered by the index argument each PlayerFragment was created with, not by fragment manager
     * order, so position 0 stays the main player after a restore.
     */
    val players: List<PlayerFragment>
        get() = childFragmentManager.fragments.filterIsInstance<PlayerFragment>().sortedBy { it.requireArguments().getInt("index") }

    /** The player that has the sound and the keys. */
    val focusedPlayer: PlayerFragment? get() = players.getOrNull(focusedIndex) ?: players.firstOrNull()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both multi-view notices are sized once here, from the current font size step.
        val step = fontSizeStep(requireContext())
        view.findViewById<TextView>(R.id.tvMultiViewHint).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize(step, PlayerHostFragment4.INSTANCE))
        view.findViewById<TextView>(R.id.tvMultiViewWarning).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize(step, PlayerHostFragment15.INSTANCE))
        // On a restore the fragment manager re-creates the children, so the first player (index 0,
        // channel id 0) is added only on a fresh start.
        if (savedInstanceState == null) {
            childFragmentManager.commit { add(R.id.playerContainer, PlayerFragment.newInstance(0, 0)) }
        }
    }

    /** Text sizes follow the font size step; [normal] sizes the default step. */
    private fun textSize(step: Int, normal: (Any?) -> Any?): Float {
        // Steps 0, 1, 2, 4 and 5 have their own size function, and any other step, 3 included,
        // uses normal; for example, step 4 calls PlayerHostFragment6.INSTANCE with 18.
        val size = when (step) {
            0 -> PlayerHostFragment13.INSTANCE
            1 -> PlayerHostFragment7.INSTANCE
            2 -> PlayerHostFragment8.INSTANCE
            4 -> PlayerHostFragment6.INSTANCE
            5 -> PlayerHostFragment14.INSTANCE
            else -> normal
        }
        // The chosen function gets the 18 dp base and must return an Int, which callers apply as
        // pixels; any other type throws ClassCastException.
        return (size(TEXT_DP) as Int).toFloat()
    }

    override fun onStart() {
        super.onStart()
        stopping = false
    }

    override fun onResume() {
        super.onResume()
        visible = true
        // The coroutine runs in lifecycleScope, so it also ends if the fragment is destroyed.
        keepScreenOnJob = lifecycleScope.launch { KeepScreenOnCoroutine(this@PlayerHostFragment)() }
    }

    override fun onPause() {
        visible = false
        keepScreenOnJob?.cancel()
        // The flag is cleared here directly, because cancelling the job does not undo window flags
        // it may have set.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }

    override fun onStop() {
        stopping = true
        super.onStop()
    }

    /**
     * True once the host view exists and at least one player has created its view.
     */
    fun isReady(): Boolean = view != null && players.any { it.view != null }

    /**
     * Checks every player, not only the focused one.
     */
    fun isControlsVisible(): Boolean = players.any { it.controlPanelShown }

    /** A key from the activity: true when the host or its focused player takes it. */
    fun onKeyDown(event: KeyEvent): Boolean {
        (childFragmentManager.findFragmentById(R.id.channelsContainer) as? PlayerChannelsFragment)?.let { return it.onKeyDown(event) }
        // Without any player there is nothing to route to, so the key is left to the activity.
        val player = focusedPlayer ?: return false
        // While the menu is up, only Back is handled here, by closing the menu; other keys return
        // false so the menu views can take them.
        if (requireView().findViewById<View>(R.id.floatingMenu).visibility == View.VISIBLE) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                setMenuVisible(false)
                return true
            }
            return false
        }
        // Left and Right belong to the host only while the focused player hides its control panel.
        val hostKey = requireView().findViewById<View>(R.id.floatingMenu).visibility != View.VISIBLE && !player.controlPanelShown &&
            (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        // Keys that are neither host keys nor accepted by the player's takesKey go back to the
        // activity.
        if (!hostKey && !player.takesKey(event.keyCode)) {
            return false
        }
        // Once the action runs, the key is reported as taken.
        PlayerKeyEventAction(this, event)()
        return true
    }

    /**
     * With swipe on, Right opens page 1 and Left opens page 0. With swipe off on page 1, Right
     * focuses player 1 and Left focuses player 0. On page 0 with swipe off, nothing happens.
     */
    private fun onHostKey(keyCode: Int) {
        val right = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        if (swipeEnabled) {
            showPage(if (right) 1 else 0)
        } else if (page == 1) {
            focusPlayer(if (right) 1 else 0)
        }
    }

    /** Gives the player at [index] the sound and the keys. */
    fun focusPlayer(index: Int) {
        // An index without a player is ignored, and the focus stays where it was.
        val player = players.getOrNull(index) ?: return
        focusedIndex = index
        // focusedIndex is updated first, and the focus change then runs in a coroutine.
        lifecycleScope.launch { PlayerHostFragment16(player)(this) }
    }

    /** Page 0 shows one player; page 1 adds a second one beside it, playing the next channel. */
    fun showPage(page: Int) {
        // Asking for the current page does nothing, so a second player is never added twice.
        if (page == this.page) {
            return
        }
        this.page = page
        val second = requireView().findViewById<View>(R.id.secondPlayerContainer)
        if (page == 1) {
            second.visibility = View.VISIBLE
            childFragmentManager.commit {
                // The second player gets index 1 and the channel after the first player's. It gets
                // channel id 0 when there is no first player or no next channel.
                add(R.id.secondPlayerContainer, PlayerFragment.newInstance(1, players.firstOrNull()?.nextChannelId() ?: 0L))
            }
            val hint = requireView().findViewById<TextView>(R.id.tvMultiViewHint)
            val warning = requireView().findViewById<TextView>(R.id.tvMultiViewWarning)
            hint.visibility = View.VISIBLE
            warning.visibility = View.VISIBLE
            // A runnable is posted on each notice to run after HINT_MILLIS, 5000 ms.
            hint.postDelayed(PlayerHostFragment1(0, this, false), HINT_MILLIS)
            warning.postDelayed(PlayerHostFragment1(1, this, false), HINT_MILLIS)
        } else {
            // Leaving page 1 removes the second player, if present, and hides its container.
            childFragmentManager.findFragmentById(R.id.secondPlayerContainer)?.let { childFragmentManager.commit { remove(it) } }
            second.visibility = View.GONE
        }
        // On either page, focus returns to the main player.
        focusPlayer(0)
    }

    /** Opens the floating menu of pages beside the focused player. */
    fun openPagesMenu() {
        val menu = requireView().findViewById<FloatingMenu>(R.id.floatingMenu)
        // The item order matches the page numbers: 0 is single view and 1 is multi-view.
        val titles = listOf(getString(R.string.page_single_view), getString(R.string.page_multi_view))
        val step = fontSizeStep(requireContext())
        menu.setItems(getString(R.string.pages_heading), textSize(step, PlayerHostFragment19.INSTANCE), titles,
            textSize(step, PlayerHostFragment18.INSTANCE)) { chosen ->
            PlayerHostPageChangeHandler(this)(chosen)
            // The menu closes after PlayerHostPageChangeHandler has run with the chosen item.
            setMenuVisible(false)
        }
        // coerceAtMost keeps the anchor index within the two containers.
        menu.anchorView = containerViews[focusedIndex.coerceAtMost(1)]
        setMenuVisible(true)
        // Focus goes to the child one past the page number, so page 1 focuses child 2; if that
        // child is missing, focus is unchanged.
        menu.getChildAt(page + 1)?.requestFocus()
    }

    /** Shows the channels overlay, with the player moved into the placeholder beside it. */
    fun showChannels() {
        // The overlay is added before the mode change, so it is present when the player moves into
        // the placeholder.
        childFragmentManager.commit { add(R.id.channelsContainer, PlayerChannelsFragment()) }
        setDisplayMode(1, true)
    }

    /** Closes the channels overlay. */
    fun hideChannels() {
        // Removal happens only if the overlay is attached, so a repeated call just resets the
        // mode.
        childFragmentManager.findFragmentById(R.id.channelsContainer)?.let { childFragmentManager.commit { remove(it) } }
        setDisplayMode(0, true)
    }

    fun setMenuVisible(visible: Boolean) {
        val view = view ?: return
        val menu = view.findViewById<FloatingMenu>(R.id.floatingMenu)
        val background = view.findViewById<View>(R.id.menuBackground)
        if (visible) {
            // The menu does not open while the player sits in the placeholder.
            if (displayMode != 0) {
                return
            }
            background.visibility = View.VISIBLE
            menu.visibility = View.VISIBLE
            // The anchor container is raised to ELEVATION, 8.
            menu.anchorView?.elevation = ELEVATION
        } else {
            // The menu and background get posted runnables rather than immediate changes, while
            // focus goes back to the focused player's view at once.
            menu.post(PlayerHostFragment2(0, this, false))
            background.post(PlayerHostFragment2(1, this, false))
            focusedPlayer?.view?.requestFocus()
        }
    }

    /** Moves the player into the placeholder (mode 1) or back to the full screen (mode 0). */
    fun setDisplayMode(mode: Int, animate: Boolean) {
        val view = view ?: return
        // An unchanged mode returns early, so mode changes do not repeat.
        if (mode == displayMode) {
            return
        }
        displayMode = mode
        val container = containerViews[0]
        if (mode == 1) {
            setMenuVisible(false)
            overlayView?.elevation = ELEVATION
            // This tag is cleared by dispatchUpdate when completeTransition is true.
            view.setTag(R.id.transition_in_progress_tag, true)
            animating = true
            // The container's size and position are captured now, before any layout change, and
            // are passed with animate to the posted runnable.
            view.post(PlayerHostFragment20(view, this, container, container.width, container.height,
                container.left, container.top, animate))
        } else {
            // Returning to mode 0 resets the layout, the elevations and the players at once;
            // animate is not used on this path.
            refreshLayout()
            resetViews()
            dispatchUpdate()
        }
    }

    /** Clears the constraints of [lp], leaving its margins at [margin]. */
    fun resetLayout(lp: ConstraintLayout.LayoutParams, margin: Int) {
        // Every side constraint is unset, so the caller must set new ones before applying lp.
        lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET
        lp.leftToRight = ConstraintLayout.LayoutParams.UNSET
        lp.rightToRight = ConstraintLayout.LayoutParams.UNSET
        lp.rightToLeft = ConstraintLayout.LayoutParams.UNSET
        lp.startToStart = ConstraintLayout.LayoutParams.UNSET
        lp.startToEnd = ConstraintLayout.LayoutParams.UNSET
        lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
        lp.endToStart = ConstraintLayout.LayoutParams.UNSET
        lp.topToTop = ConstraintLayout.LayoutParams.UNSET
        lp.topToBottom = ConstraintLayout.LayoutParams.UNSET
        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        lp.setMargins(margin, margin, margin, margin)
    }

    /** Lays the first player out for the display mode: in the placeholder, or full screen. */
    fun refreshLayout() {
        val container = containerViews[0]
        val lp = container.layoutParams as ConstraintLayout.LayoutParams
        // Width and height 0 make the container match its constraints.
        resetLayout(lp, 0)
        lp.width = 0
        lp.height = 0
        if (displayMode == 1) {
            lp.startToStart = R.id.playerPlaceholder
            lp.endToEnd = R.id.playerPlaceholder
            lp.topToTop = R.id.playerPlaceholder
            lp.bottomToBottom = R.id.playerPlaceholder
        } else {
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            // The full-screen layout ends at the second container, so on page 1 the two players
            // share the width.
            lp.endToStart = R.id.secondPlayerContainer
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // Assigning the params back is what makes the container lay out again.
        container.layoutParams = lp
    }

    fun resetViews() {
        // Elevations raised by the menu and the mode change go back to 0; the overlay keeps its
        // elevation while mode 1 remains.
        containerViews.forEach { it.elevation = 0f }
        if (displayMode == 0) {
            overlayView?.elevation = 0f
        }
    }

    /**
     * Tells the players about a change of the host's layout: [completeTransition] ends the
     * transition, [notifyUI] refreshes their panels, and from [updateLevel] 3 they learn whether
     * they are shown small.
     */
    fun dispatchUpdate(completeTransition: Boolean = true, notifyUI: Boolean = true, updateLevel: Int = 3) {
        if (completeTransition) {
            view?.setTag(R.id.transition_in_progress_tag, false)
        }
        for (player in players) {
            // Levels below 3 skip setSmall, leaving only the panel refresh when notifyUI is true.
            if (updateLevel >= 3) {
                player.setSmall(displayMode != 0)
            }
            if (notifyUI) {
                player.refreshPanels()
            }
        }
    }

    companion object {
        /**
         * Base size in dp passed to each size function.
         */
        private const val TEXT_DP = 18
        private const val HINT_MILLIS = 5000L
        /**
         * Used for the menu's anchor container and for the overlay.
         */
        private const val ELEVATION = 8f

        /**
         * Lets outside callers choose between page switching and player focus for Left and Right.
         */
        @JvmStatic
        fun setSwipeEnabled(fragment: PlayerHostFragment, enabled: Boolean) {
            fragment.swipeEnabled = enabled
        }

        /**
         * Called back by the key action. Left and Right with the control panel hidden go to
         * onHostKey, every other key goes to the focused player's handleKey, and with no focused
         * player the key is dropped.
         */
        @JvmStatic
        fun handleKeyEvent(fragment: PlayerHostFragment, keyCode: Int) {
            val player = fragment.focusedPlayer ?: return
            if (!player.controlPanelShown && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                fragment.onHostKey(keyCode)
            } else {
                player.handleKey(keyCode)
            }
        }
    }
}
