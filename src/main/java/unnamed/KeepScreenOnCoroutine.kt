/*
 * After a ten-second wait, sets FLAG_KEEP_SCREEN_ON on the host activity's window; if the fragment
 * has no activity by then, nothing happens.
 */
package unnamed

import android.view.WindowManager
import ar.zalvilin.liveStream.player.ui.PlayerHostFragment
import kotlinx.coroutines.delay

class KeepScreenOnCoroutine(
    private val fragment: PlayerHostFragment) {
    suspend operator fun invoke() {
        delay(1000L * 10)
        fragment.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
