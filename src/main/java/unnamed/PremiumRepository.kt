package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * What the unlock screens know from the billing and activation services: each value is loaded once
 * (an empty one has not been loaded yet) and kept for the app's life.
 */
object PremiumRepository {
    /** The id of the premium subscription the billing service sells. */
    @JvmField
    @Volatile
    var subscriptionId = ""

    /** The code the activation service hands this device. */
    @JvmField
    @Volatile
    var activationCode = ""

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Runs a load off the main thread; it outlives the screen that started it. */
    fun launch(task: suspend (CoroutineScope) -> Unit): Job = scope.launch { task(this) }
}
