package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import premium.PremiumService

/**
 * Loads PremiumRepository.subscriptionId from the billing service. The continuation is the
 * compiler-made form's completion: the coroutine that runs the task brings its own, so callers
 * pass null.
 */
class LoadSubscriptionTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PremiumRepository.subscriptionId = PremiumService.current.subscriptionId()
    }
}
