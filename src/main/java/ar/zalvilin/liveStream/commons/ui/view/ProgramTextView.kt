package ar.zalvilin.liveStream.commons.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import unnamed.ViewDimens

/** A programme's title in the guide; the guide pads it so the title stays in sight while the row scrolls. */
class ProgramTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    /** The title's own start padding, kept apart from the padding the guide adds. */
    var titleInset = paddingStart

    /** The least width the title keeps beside the added padding. */
    var minVisibleWidth = ViewDimens.dp(this, 48)

    var isAdjustingPadding = false

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        if (!isAdjustingPadding) titleInset = start
        super.setPaddingRelative(start, top, end, bottom)
    }
}
