/*
 * Suspendable callable that loads a guide program's title on the IO dispatcher by channel id and
 * start time, stores it in the shared reference, and, while the scope is active, shows it in the
 * holder's program text view.
 */
package unnamed

import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.ProgramTextView
import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class TvGuideProgramTitleCoroutine(
    val holder: TvGuideChannelsListFragment.ProgramViewHolder,
    val titleRef: Ref.ObjectRef<String?>,
    val program: TvGuideChannelsListFragment.ProgramItem
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = TvGuideChannelsListFragment.getChannelsListViewModel(this.holder.fragment)
        val startTime = this.program.startTime
        // Throws before any loading when the holder's fragment yields no list view model.
        if (viewModel == null) throw NullPointerException()

        val title = withContext(Dispatchers.IO, ProgramTitleLoadCoroutine(this.program.channelId, startTime))

        // The reference is updated even when the scope has been cancelled and the view is left
        // alone.
        this.titleRef.element = title

        if (scope.isActive) {
            // A null title shows as an empty string.
            holder.itemView.findViewById<ProgramTextView>(R.id.tvProgram).text = this.titleRef.element ?: ""
        }

        return Unit
    }
}
