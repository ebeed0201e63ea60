package ar.zalvilin.liveStream.settings.ui.commons

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ar.zalvilin.liveStream.R

/**
 * A list whose items the user reorders: choosing an item enters moving mode, Up and Down move it,
 * and choosing it again (or Back, through SettingsActivity) ends moving mode.
 */
abstract class PositionsFragment : Fragment() {

    /** The position of the item being moved, or -1 when nothing is being moved. */
    @JvmField
    var movingPosition = -1

    private lateinit var list: LinearLayout

    /** The items' titles, in their stored order. */
    protected abstract fun loadTitles(): List<String>

    /** Stores that the item at [from] now stands at [to]. */
    protected abstract fun moveItem(from: Int, to: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reload(0)
    }

    /** Shows the items again, focusing the one at [focus]. */
    protected open fun reload(focus: Int) {
        list.removeAllViews()
        loadTitles().forEachIndexed { index, title ->
            list.addView(TextView(requireContext()).apply {
                text = title
                textSize = 20f
                isFocusable = true
                setPadding(32, 16, 32, 16)
                setBackgroundResource(R.drawable.positions_item_background)
                setOnClickListener {
                    if (movingPosition == -1) {
                        movingPosition = index
                        setMovingMode(true)
                    } else {
                        setMovingMode(false)
                    }
                }
                setOnKeyListener { _, keyCode, event -> event.action == KeyEvent.ACTION_DOWN && move(keyCode) }
            })
        }
        list.getChildAt(focus)?.requestFocus()
        setMovingMode(movingPosition != -1)
    }

    fun setMovingMode(moving: Boolean) {
        if (!moving) {
            movingPosition = -1
        }
        for (index in 0 until list.childCount) {
            list.getChildAt(index).isActivated = index == movingPosition
        }
    }

    private fun move(keyCode: Int): Boolean {
        if (movingPosition == -1) {
            return false
        }
        val to = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> movingPosition - 1
            KeyEvent.KEYCODE_DPAD_DOWN -> movingPosition + 1
            else -> return false
        }
        if (to in 0 until list.childCount) {
            moveItem(movingPosition, to)
            movingPosition = to
            reload(to)
        }
        return true
    }
}
