package ar.zalvilin.liveStream.settings.ui.playlists

import ar.zalvilin.liveStream.settings.ui.commons.PositionsFragment

/** The playlists' order. */
class PlaylistPositionsFragment : PositionsFragment() {

    override fun loadTitles(): List<String> = emptyList()

    override fun moveItem(from: Int, to: Int) {
    }
}
