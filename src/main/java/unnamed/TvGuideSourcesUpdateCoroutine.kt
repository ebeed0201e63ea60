/*
 * Suspendable callable that waits 100 milliseconds, then has the sources fragment update the
 * source with the held id.
 */
package unnamed

import ar.zalvilin.liveStream.settings.ui.tvguide.TvGuideSourcesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TvGuideSourcesUpdateCoroutine(val fragment : TvGuideSourcesFragment, val sourceId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100L)

        // The id is passed as its decimal text, so 42L becomes "42".
        this.fragment.updateSource(this.sourceId.toString())

        return Unit
    }
}
