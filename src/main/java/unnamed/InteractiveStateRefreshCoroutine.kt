/*
 * Refreshes the channels list fragment every five seconds, forever; the loop stops only when its
 * coroutine is cancelled during the delay.
 */
package unnamed

import ar.zalvilin.liveStream.player.ui.channels.PlayerChannelsListFragment
import kotlinx.coroutines.delay

class InteractiveStateRefreshCoroutine(
    private val fragment: PlayerChannelsListFragment
) {
    suspend operator fun invoke() {
        while (true) {
            fragment.refresh()
            delay(5000)
        }
    }
}
