package ar.zalvilin.liveStream.commons.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

/**
 * A small menu of buttons that floats beside the view it is anchored to.
 */
class FloatingMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The view the menu stands beside; the menu moves to its top when laid out. */
    var anchorView: View? = null
        set(value) {
            field = value
            requestLayout()
        }

    init {
        orientation = VERTICAL
    }

    /** Shows [heading], sized [headingSize], over one button per title; choosing one calls [onChoose] with its index. */
    fun setItems(heading: String, headingSize: Float, titles: List<String>, textSize: Float, onChoose: (Int) -> Unit) {
        removeAllViews()
        addView(android.widget.TextView(context).apply {
            text = heading
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, headingSize)
        })
        titles.forEachIndexed { index, title ->
            addView(Button(context).apply {
                text = title
                setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize)
                setOnClickListener { onChoose(index) }
            })
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        anchorView?.let { anchor ->
            val anchorLocation = IntArray(2).also { anchor.getLocationInWindow(it) }
            val parentLocation = IntArray(2).also { (parent as View).getLocationInWindow(it) }
            translationY = (anchorLocation[1] - parentLocation[1] - top).toFloat()
        }
    }
}
