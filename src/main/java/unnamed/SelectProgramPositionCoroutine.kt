/*
 * Suspends on the fragment's awaitPosition for the given position, then selects that position in
 * vgvPrograms unless the scope was cancelled meanwhile.
 */
package unnamed

import ar.zalvilin.liveStream.player.ui.channels.PlayerProgramsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SelectProgramPositionCoroutine(
    private val position: Int,
    private val fragment: PlayerProgramsFragment,
    private val timestamp: Long
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        fragment.awaitPosition(position)
        if (coroutineScope.isActive) {
            fragment.vgvPrograms.setSelectedPosition(position)
        }
    }
}
