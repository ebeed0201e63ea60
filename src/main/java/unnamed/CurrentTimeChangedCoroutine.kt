/*
 * After a 500 ms wait, tells the fragment to update its current time, passing false.
 */
package unnamed

import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.delay

class CurrentTimeChangedCoroutine(
    private val fragment: TvGuideChannelsListFragment
) {
    suspend operator fun invoke() {
        delay(500L)
        fragment.updateCurrentTime(false)
    }
}
