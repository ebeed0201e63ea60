/*
 * Horizontally scrolled program row that ignores touches and records its horizontal scroll in
 * scrollOffset. After each scroll step it shifts the title of every on-screen ProgramTextView
 * child by changing that child's start padding. It can also paint a divider along its bottom edge,
 * starting after the start padding.
 */
package ar.zalvilin.liveStream.tvguide.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import ar.zalvilin.liveStream.commons.ui.view.ProgramTextView

import kotlin.math.max

import ar.zalvilin.liveStream.R.color as Colors
import androidx.core.content.ContextCompat as ContextColors
import ar.zalvilin.liveStream.R.dimen as Dimens
import unnamed.ScrollOffsetRecyclerView
import unnamed.ViewDimens
import androidx.core.view.children

@SuppressLint("ClickableViewAccessibility")
class ProgramsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollOffsetRecyclerView(context, attrs, defStyleAttr) {

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerSize = ViewDimens.dimenPx(this, Dimens.divider_size)

    var drawDivider = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        dividerPaint.style = Paint.Style.FILL
        dividerPaint.color = ContextColors.getColor(context, Colors.divider)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (drawDivider) {
            canvas.drawRect(
                paddingStart.toFloat(),
                height.toFloat() - dividerSize,
                width.toFloat(),
                height.toFloat(),
                dividerPaint
            )
        }
    }

    /**
     * Returning false means touch never scrolls this list; scrolling has to be driven from code.
     */
    override fun onTouchEvent(event: MotionEvent) = false

    override fun onScrolled(dx: Int, dy: Int) {
        scrollOffset += dx
        shiftProgramTitles()
    }

    /**
     * Adjusts spacing of titles of each [ProgramTextView] so that the title stays
     * visible while user is scrolling through the guide.
     */
    fun shiftProgramTitles() {
        children
            .filterIsInstance<ProgramTextView>()
            .forEach {
                // Only do this for on-screen children
                if (it.right <= paddingStart || it.left >= width) return@forEach
                val parent = it.parent as? View ?: return@forEach

                // Hidden length plus inset: with a parent paddingStart of 0, left -50 and
                // titleInset 8, this is 58; a child still fully inside gets just titleInset.
                val padding = max(0, -(it.left - parent.paddingStart)) + it.titleInset
                // If less than minVisibleWidth would remain, the padding is capped at width minus
                // titleInset; for width 200, left -180 and inset 8, the padding of 188 leaves 4,
                // so 192 is used.
                val adjustedPadding = if (it.width - padding - it.titleInset < it.minVisibleWidth) {
                    it.width - it.titleInset
                } else {
                    padding
                }

                if (adjustedPadding != it.paddingStart) {
                    it.isAdjustingPadding = true
                    it.setPaddingRelative(adjustedPadding, it.paddingTop, it.paddingEnd, it.paddingBottom)
                    it.isAdjustingPadding = false
                }
            }
    }
}
