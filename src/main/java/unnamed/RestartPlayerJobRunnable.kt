/*
 * Schedules a player restart two seconds out on the fragment's scope, done only if the fragment is
 * then started with channels loaded.
 */
package unnamed

import ar.zalvilin.core.util.launchInScope
import ar.zalvilin.liveStream.player.ui.PlayerFragment
import kotlinx.coroutines.delay

class RestartPlayerJobRunnable(private val fragment: PlayerFragment): Runnable {
    override fun run() {
        // Cancelling the prior job means repeated runs within two seconds collapse into one
        // restart.
        fragment.restartJob?.cancel()
        fragment.restartJob = fragment.launchInScope {
            delay(2000L)// Wait for 2 seconds
            if (fragment.isStarted && fragment.isChannelsLoaded) {
                fragment.restartPlayer()
            }
        }
    }
}
