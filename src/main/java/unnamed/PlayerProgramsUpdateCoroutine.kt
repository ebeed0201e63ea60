/*
 * Suspendable callable that, when run in a coroutine scope, makes the given programs fragment
 * reload its programs.
 */
package unnamed

import ar.zalvilin.liveStream.player.ui.channels.PlayerProgramsFragment
import kotlinx.coroutines.CoroutineScope

class PlayerProgramsUpdateCoroutine(val fragment : PlayerProgramsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.loadPrograms()

        return Unit
    }
}
