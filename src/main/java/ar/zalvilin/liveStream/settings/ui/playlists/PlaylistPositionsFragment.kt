/*
 * Shows the playlists' names in PositionsFragment's reorderable list, over a centred message;
 * PlaylistPositionsEmptyUpdater is handed the fragment after each reload. Names are read once, on
 * the database dispatcher, after the view is made. A move changes the local list at once and
 * writes the move to the repository in the background.
 */
package ar.zalvilin.liveStream.settings.ui.playlists

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.commons.PositionsFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DatabaseDispatcher
import unnamed.PlaylistPositionsEmptyUpdater
import unnamed.PlaylistsRepository
import unnamed.writeInBackground

/** The playlists' order; with no playlist it says so. */
class PlaylistPositionsFragment : PositionsFragment() {

    /** The focused playlist's position, or -1 when there is none. */
    @JvmField
    var position = -1

    /**
     * This is the local copy of the names; loadTitles returns it, so reload shows whatever it
     * holds.
     */
    private var names = emptyList<String>()

    private lateinit var empty: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        empty = TextView(inflater.context).apply { setText(R.string.playlists_empty); textSize = 22f; gravity = Gravity.CENTER }
        return FrameLayout(inflater.context).apply {
            // The message is added after the list so that it draws over it.
            addView(super.onCreateView(inflater, container, savedInstanceState))
            addView(empty)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            names = withContext(DatabaseDispatcher) { PlaylistsRepository.all().map { it.name } }
            // Reloads only after the names arrive; until then the list is empty.
            reload(0)
        }
    }

    override fun loadTitles() = names

    override fun moveItem(from: Int, to: Int) {
        // For example, with names [A, B, C], moving 0 to 2 removes A and inserts it at 2, giving
        // [B, C, A].
        names = names.toMutableList().apply { add(to, removeAt(from)) }
        writeInBackground { PlaylistsRepository.move(from, to) }
    }

    override fun reload(focus: Int) {
        super.reload(focus)
        // An empty list leaves the position at -1 whatever focus is passed.
        position = if (names.isEmpty()) -1 else focus
        PlaylistPositionsEmptyUpdater(this).invoke()
    }

    fun updateEmptyState(empty: Boolean) {
        this.empty.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
