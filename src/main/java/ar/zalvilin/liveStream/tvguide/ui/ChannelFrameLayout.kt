/*
 * Paints three flat background layers behind a frame's children: a full-height panel along the
 * leading edge, an optional overlay to the right of it, and a divider strip along the bottom.
 * Paints and sizes are set up once at construction. Each of the two public properties triggers a
 * redraw only when its value changes.
 */
package ar.zalvilin.liveStream.tvguide.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

import ar.zalvilin.liveStream.R.color as Colors
import androidx.core.content.ContextCompat as ContextColors
import ar.zalvilin.liveStream.R.dimen as Dimens
import unnamed.ViewDimens

/**
 * A [FrameLayout] that draws a channel heading panel, an overlay background
 * for the program details panel and a bottom divider.
 */
class ChannelFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val channelHeadingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val channelHeadingWidth = ViewDimens.dimenPx(this, Dimens.channel_heading_width).toFloat()

    private val programDetailsPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Top edge of the details overlay in pixels, 42dp by default; the overlay spans from this
     * value down to the bottom of the view.
     */
    var programDetailsBackgroundMargin = ViewDimens.dp(this, 42).toFloat()
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerSize = ViewDimens.dimenPx(this, Dimens.divider_size)

    /**
     * An overlay background for the program details panel is drawn if this is true.
     */
    var programDetailsBackgroundVisible = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        channelHeadingPaint.style = Paint.Style.FILL
        channelHeadingPaint.color = ContextColors.getColor(context, Colors.channel_heading_overlay)
        programDetailsPaint.style = Paint.Style.FILL
        programDetailsPaint.color = ContextColors.getColor(context, Colors.program_details_overlay)
        dividerPaint.style = Paint.Style.FILL
        dividerPaint.color = ContextColors.getColor(context, Colors.divider)
    }

    /**
     * Backgrounds are painted here, before super.dispatchDraw, so children land on top; a
     * ViewGroup without a background skips onDraw by default, while dispatchDraw still runs.
     */
    public override fun dispatchDraw(canvas: Canvas) {
        // Draw background elements
        val width = this.width.toFloat()
        val height = this.height.toFloat()

        canvas.drawRect(0f, 0f, channelHeadingWidth, height, channelHeadingPaint)

        if (programDetailsBackgroundVisible) {
            canvas.drawRect(channelHeadingWidth, programDetailsBackgroundMargin, width, height, programDetailsPaint)
        }

        // Painted last so the strip covers the bottom of both panels; with a height of 100 and a
        // dividerSize of 2 it fills y 98 to 100.
        canvas.drawRect(0f, this.height.toFloat() - dividerSize, width, height, dividerPaint)

        super.dispatchDraw(canvas)
    }
}
