/*
 * Wraps f123 as an (Int) -> Int function object with one shared instance for Java callers.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f123

class PlayerChannelsFragment9 : (Int) -> Int {
    override fun invoke(value: Int): Int = f123(value)

    companion object {
        @JvmField
        val instance = PlayerChannelsFragment9()
    }
}
