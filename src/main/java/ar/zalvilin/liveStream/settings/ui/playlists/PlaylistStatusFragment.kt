/*
 * Shows a playlist's status in a single TextView: a placeholder updating text first, then a new
 * text each time PlaylistStatusViewModel's state changes. Args carries the playlist id and
 * forceUpdate, and playlistArgsOf exposes them to code outside the fragment.
 */
package ar.zalvilin.liveStream.settings.ui.playlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.commons.lazyArgs
import java.io.Serializable
import unnamed.PlaylistStatusFactoryLambda
import unnamed.PlaylistStatusViewModel
import unnamed.PlaylistStatusViewModelFactory

/** A playlist's status: it is read first when new or with forceUpdate, then its counts or its error show. */
class PlaylistStatusFragment : Fragment() {

    class Args(@JvmField val playlistId: Long, @JvmField val forceUpdate: Boolean) : Serializable

    val statusArgs: Args by lazyArgs()

    private val viewModel by viewModels<PlaylistStatusViewModel> { PlaylistStatusViewModelFactory(PlaylistStatusFactoryLambda(this)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            textSize = 22f
            setPadding(48, 48, 48, 48)
            text = getString(R.string.playlist_updating)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state.observe(viewLifecycleOwner) { status ->
            val playlist = status.playlist
            // An error wins over the counts; the channel and group counts show only when error is
            // null.
            val result = if (playlist.error != null) getString(R.string.playlist_error, playlist.error)
                else getString(R.string.playlist_counts, status.channels, status.groups)
            (view as TextView).text = "${playlist.name}\n$result"
        }
    }

    companion object {
        @JvmStatic
        fun playlistArgsOf(fragment: PlaylistStatusFragment) = fragment.statusArgs
    }
}
