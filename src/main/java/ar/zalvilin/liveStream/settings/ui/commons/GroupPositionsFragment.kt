package ar.zalvilin.liveStream.settings.ui.commons

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import ar.zalvilin.liveStream.R
import java.io.Serializable
import unnamed.GroupPositionsViewModel
import unnamed.GroupPositionsViewModelFactory
import unnamed.PositionsHolder

/** The groups' order in a playlist (their custom order). */
class GroupPositionsFragment : PositionsFragment() {

    /** [groupId] is the playlist's id. */
    class Args(@JvmField val groupId: Long) : Serializable

    @JvmField
    val `args$delegate`: Lazy<Args> = lazyArgs()

    private val viewModel by viewModels<GroupPositionsViewModel> { GroupPositionsViewModelFactory(PositionsHolder(this)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first read fills the list; a move shows at once.
        viewModel.state.observe(viewLifecycleOwner) { if (movingPosition == -1) reload(0) }
        viewModel.reload()
    }

    override fun loadTitles() = viewModel.state.value.orEmpty().map { it.name.ifEmpty { getString(R.string.no_group) } }

    override fun moveItem(from: Int, to: Int) = viewModel.move(from, to)
}
