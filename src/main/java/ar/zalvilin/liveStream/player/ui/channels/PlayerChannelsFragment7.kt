/*
 * Wraps f8 as an (Int) -> Int function object with one shared instance for Java callers.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f8

class PlayerChannelsFragment7 : (Int) -> Int {
    override fun invoke(value: Int): Int = f8(value)

    companion object {
        @JvmField
        val instance = PlayerChannelsFragment7()
    }
}
