/*
 * Suspendable callable that, when run in a coroutine scope, makes the given channels list fragment
 * reload its channels.
 */
package unnamed

import ar.zalvilin.liveStream.player.ui.channels.PlayerChannelsListFragment
import kotlinx.coroutines.CoroutineScope

class PlayerChannelsUpdateCoroutine(val fragment : PlayerChannelsListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.loadChannels()
        return Unit
    }
}
