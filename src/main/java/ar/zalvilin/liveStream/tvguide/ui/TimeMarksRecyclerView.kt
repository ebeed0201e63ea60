/*
 * Horizontally scrolled time header that ignores touches and can draw a vertical current-time line
 * from the top down to indicatorBottom. The line is clipped out of a fixed 80dp leading column. It
 * stays in step with the content because indicatorX is shifted against each scroll.
 */
package ar.zalvilin.liveStream.tvguide.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent

import ar.zalvilin.liveStream.R.color as Colors
import androidx.core.content.ContextCompat as ContextColors
import unnamed.ScrollOffsetRecyclerView
import unnamed.ViewDimens

@SuppressLint("ClickableViewAccessibility")
class TimeMarksRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollOffsetRecyclerView(context, attrs, defStyleAttr) {

    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val timeColumnWidth = ViewDimens.dp(this, 80)

    var currentTimeIndicatorVisible = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /** X position of the current time indicator within the recyclerview */
    var indicatorX = 0f
    var indicatorBottom = 0f

    init {
        indicatorPaint.style = Paint.Style.STROKE
        indicatorPaint.color = ContextColors.getColor(context, Colors.current_time_indicator)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (currentTimeIndicatorVisible) {
            // Clip away the leading column so the indicator is not drawn over it
            canvas.save()
            // Only x from 80dp to the width is drawable, so a line whose indicatorX falls in the
            // leading column is not shown.
            canvas.clipRect(timeColumnWidth, 0, width, height)
            canvas.drawLine(indicatorX, 0f, indicatorX, indicatorBottom, indicatorPaint)
            canvas.restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent) = false

    override fun onScrolled(dx: Int, dy: Int) {
        scrollOffset += dx
        // Shifted opposite to dx so the line moves with the content: a 30 px scroll moves an
        // indicator at 100 to 70.
        indicatorX -= dx
    }
}
