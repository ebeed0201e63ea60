package ar.zalvilin.liveStream.commons.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.*
import android.widget.*
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import ar.zalvilin.liveStream.R

/** OK on a grid's item. */
fun interface GridItemClickListener {
    fun onItemClick(parent: ViewGroup, view: View, position: Int, id: Long)
}

/** A leanback grid that reports OK on its items; rows [selectable] says false to are skipped. */
class CustomVerticalGridView(context: Context, attrs: AttributeSet? = null) : VerticalGridView(context, attrs) {

    var onItemClick: GridItemClickListener? = null
    var selectable: (Int) -> Any? = { true }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val child = focusedChild
        if (event.action != KeyEvent.ACTION_DOWN || child == null || onItemClick == null ||
            event.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && event.keyCode != KeyEvent.KEYCODE_ENTER) return super.dispatchKeyEvent(event)
        onItemClick!!.onItemClick(this, child, getChildAdapterPosition(child), getChildItemId(child))
        return true
    }
}

/** Selects the next selectable row (previous: [isReverse]); a held key ([isRealtime]) moves 5. */
fun CustomVerticalGridView.setVerticalGridFocus(isReverse: Boolean, isRealtime: Boolean, focus: Boolean) {
    val count = adapter?.itemCount ?: return
    var position = selectedPosition
    repeat(if (isRealtime) 5 else 1) {
        var next = position
        do next += if (isReverse) -1 else 1 while (next in 0 until count && selectable(next) == false)
        if (next in 0 until count) position = next
    }
    selectedPosition = position
    if (focus) requestFocus()
}

/** Rows of two texts, filled by [bind]. */
open class RowsAdapter<T>(@JvmField var items: List<T>, private val bind: (View, TextView, TextView, T) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
        isFocusable = true
        setBackgroundResource(R.drawable.positions_item_background)
        repeat(2) { addView(TextView(context).apply { setPadding(16, 8, 16, 8) }) }
    }) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder.itemView as ViewGroup).let { bind(it, it.getChildAt(0) as TextView, it.getChildAt(1) as TextView, items[position]) }
}
