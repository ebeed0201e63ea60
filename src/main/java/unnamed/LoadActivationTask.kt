package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import premium.PremiumService

/**
 * Loads PremiumRepository.activationCode from the activation service. The continuation is the
 * compiler-made form's completion: the coroutine that runs the task brings its own, so callers
 * pass null.
 */
class LoadActivationTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PremiumRepository.activationCode = PremiumService.current.activationCode()
    }
}
