/*
 * Only suspends for 100 ms, acting as a short cancellable pause.
 */
package unnamed

import kotlinx.coroutines.delay

class MoveSelectedChannelCoroutine {
    suspend operator fun invoke() {
        delay(100L)
    }
}
