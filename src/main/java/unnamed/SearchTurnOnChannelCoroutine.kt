/*
 * Suspendable callable that loads the stored entry for a channel on the IO dispatcher, then, back
 * in the caller's context, has the search fragment turn that channel on, optionally at a given
 * program.
 */
package unnamed

import ar.zalvilin.liveStream.search.ui.SearchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class SearchTurnOnChannelCoroutine(
    val fragment: SearchFragment,
    val channel: ChannelItem,
    val program: ProgramItem?,
    val animate: Boolean
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        val channelId = this.channel.id
        val channelEntry = withContext(Dispatchers.IO, ChannelEntryLoadCoroutine(channelId))

        // Skips turning on when the scope was cancelled while loading or no entry exists for the
        // id.
        if (scope.isActive && channelEntry != null) {
            // A null program selects the overload that takes no program.
            if (this.program == null) {
                this.fragment.turnOnChannel(channelEntry, this.animate)
            } else {
                this.fragment.turnOnChannel(channelEntry, this.program, this.animate)
            }
        }

        return Unit
    }
}
