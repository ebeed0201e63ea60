package ar.zalvilin.liveStream.settings.ui.commons

/** The groups' order in a playlist. */
class GroupPositionsFragment : PositionsFragment() {

    override fun loadTitles(): List<String> = emptyList()

    override fun moveItem(from: Int, to: Int) {
    }
}
