/*
 * Builds its whole layout in code: a title, a name field that starts hidden, and a scrolling
 * column with one focusable row per channel. onViewCreated reads the playlist's channels on
 * DatabaseDispatcher and adds the rows in list order. Choosing a row calls edit, which records the
 * row's index in editing and shows the field. Enter or the D-pad center then calls rename, which
 * swaps the changed channel into channels, hands the store to writeInBackground, redraws that row
 * and hides the field. Row indexes, list children and channels stay aligned because all three are
 * built, and replaced, position by position.
 */
package ar.zalvilin.liveStream.settings.ui.commons

import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ar.zalvilin.liveStream.R
import java.io.Serializable
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Channel
import unnamed.ChannelsRepository
import unnamed.DatabaseDispatcher
import unnamed.writeInBackground

/**
 * Renames a playlist's channels: choosing a channel opens the name field; OK there names it what
 * was typed, or, with nothing typed, gives it back the playlist's name.
 */
class ChannelNamesEditorFragment : Fragment() {

    class Args(@JvmField val playlistId: Long) : Serializable

    private val args: Args by lazyArgs()

    private lateinit var name: EditText

    private lateinit var list: LinearLayout

    /**
     * Set by edit and read by rename; it stays -1 until a row is chosen.
     */
    private var editing = -1

    /**
     * Indexes here match the children of list, since the rows are added in this order and rename
     * replaces entries in place.
     */
    private var channels = emptyList<Channel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val title = TextView(context).apply { setText(R.string.channel_names) }
        name = EditText(context).apply {
            setHint(R.string.channel_name_hint)
            isSingleLine = true
            visibility = View.GONE
            // Both the down and the up event of an OK key are consumed, so the field never acts on
            // them itself; the rename runs once, on the up event.
            setOnKeyListener { _, keyCode, event ->
                val ok = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                if (ok && event.action == KeyEvent.ACTION_UP) rename()
                ok
            }
        }
        list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val scroll = ScrollView(context).apply { addView(list) }
        // pad casts each of these objects to Function1 and calls it with a dp amount to get the
        // padding for that side.
        pad(title, `ChannelNamesEditorFragment$2`.INSTANCE, `ChannelNamesEditorFragment$3`.INSTANCE, `ChannelNamesEditorFragment$4`.INSTANCE,
            `ChannelNamesEditorFragment$5`.INSTANCE)
        pad(name, `ChannelNamesEditorFragment$6`.INSTANCE, `ChannelNamesEditorFragment$7`.INSTANCE, `ChannelNamesEditorFragment$8`.INSTANCE,
            `ChannelNamesEditorFragment$9`.INSTANCE)
        pad(scroll, `ChannelNamesEditorFragment$10`.INSTANCE, `ChannelNamesEditorFragment$11`.INSTANCE,
            `ChannelNamesEditorFragment$12`.INSTANCE, `ChannelNamesEditorFragment$13`.INSTANCE)
        // size returns the value computed from TEXT_DP, and COMPLEX_UNIT_PX makes setTextSize use
        // that value as a pixel count.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size(TEXT_DP).toFloat())
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, size(TEXT_DP).toFloat())
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(name)
            // A height of 0 with weight 1 gives the scrolling list all the height the title and
            // the field leave over.
            addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so the read is dropped if the view goes away
            // first.
            channels = withContext(DatabaseDispatcher) { ChannelsRepository.playlistChannels(args.playlistId) }
            channels.forEachIndexed { index, channel ->
                list.addView(TextView(requireContext()).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, size(TEXT_DP).toFloat())
                    isFocusable = true
                    setBackgroundResource(R.drawable.positions_item_background)
                    setOnClickListener { edit(index) }
                })
                show(index)
            }
            // The safe call skips focusing when the playlist has no channels.
            list.getChildAt(0)?.requestFocus()
        }
    }

    private fun show(index: Int) {
        (list.getChildAt(index) as TextView).text = "${channels[index].number}  ${channels[index].displayName}"
    }

    private fun edit(index: Int) {
        editing = index
        // Clears any earlier text; the hint shows the channel's current name, so an empty field
        // visibly keeps the name shown.
        name.text.clear()
        name.hint = channels[index].displayName
        name.visibility = View.VISIBLE
        name.requestFocus()
    }

    private fun rename() {
        val index = editing
        val typed = name.text.toString().trim()
        // The typed text is trimmed: "  News " becomes "News", while blank input becomes a null
        // customName.
        val channel = channels[index].let { it.copy(customName = typed.ifEmpty { null }) }
        // Builds a new list rather than changing the old one, replacing only the entry at index.
        channels = channels.toMutableList().apply { set(index, channel) }
        writeInBackground { ChannelsRepository.rename(channel.id, channel.customName) }
        show(index)
        name.visibility = View.GONE
        // Hides the field, then moves focus back to the row just renamed.
        list.getChildAt(index).requestFocus()
    }

    @Suppress("UNCHECKED_CAST")
    private fun pad(view: View, left: Any, top: Any, right: Any, bottom: Any) {
        fun px(function: Any, dp: Int) = (function as Function1<Any, Int>).invoke(dp)
        // Left and right get PADDING_DP (24), top and bottom get half of it (12); each is passed
        // through its own function.
        view.setPadding(px(left, PADDING_DP), px(top, PADDING_DP / 2), px(right, PADDING_DP), px(bottom, PADDING_DP / 2))
    }

    @Suppress("UNCHECKED_CAST")
    private fun size(dp: Int) = (`ChannelNamesEditorFragment$1`.INSTANCE as Function1<Any, Int>).invoke(dp)

    private companion object {
        const val TEXT_DP = 20
        const val PADDING_DP = 24
    }
}
