/*
 * Full-size translucent black layer that takes touches and can leave one horizontal band
 * unpainted, so content beneath shows through there.
 */
package ar.zalvilin.liveStream.tvguide.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
class MenuBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var clipTop = 0
    var clipHeight = 0

    init {
        setImageDrawable(ColorDrawable(0x77000000))
        isClickable = true
    }

    public override fun onDraw(canvas: Canvas) {
        // Leave the band from clipTop to clipTop + clipHeight uncovered
        if (clipTop > 0) {
            canvas.save()
            // DIFFERENCE removes the band from the clip; with clipTop 200 and clipHeight 80, rows
            // 200 to 280 stay bare, while a clipTop of 0 paints everything.
            canvas.clipRect(0f, clipTop.toFloat(), width.toFloat(), (clipTop + clipHeight).toFloat(), Region.Op.DIFFERENCE)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
