package ar.zalvilin.liveStream.player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.setAudioFocus

/**
 * Suspend lambda that waits 100 ms, then calls setAudioFocus(true) on the player fragment's
 * surface when it is non-null.
 */
class PlayerHostFragment16(val playerFragment: PlayerFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(100L)
        playerFragment.surface?.setAudioFocus(true)
    }
}
