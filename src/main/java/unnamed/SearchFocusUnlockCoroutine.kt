/*
 * Clears the fragment's search focus lock after a 500 ms wait, unless cancelled first.
 */
package unnamed

import ar.zalvilin.liveStream.search.ui.SearchFragment
import kotlinx.coroutines.delay

class SearchFocusUnlockCoroutine(
    private val fragment: SearchFragment
) {
    suspend operator fun invoke() {
        delay(500L)
        fragment.searchFocusLocked = false
    }
}
