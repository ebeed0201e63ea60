/*
 * Suspendable callable that waits 200 milliseconds, then marks the player fragment's recent
 * channels as loaded.
 */
package unnamed

import ar.zalvilin.liveStream.player.ui.PlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlayerRecentChannelsCoroutine(val fragment : PlayerFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this delay, the flag is never set.
        delay(200L)
        this.fragment.recentChannelsLoaded = true

        return Unit
    }
}
