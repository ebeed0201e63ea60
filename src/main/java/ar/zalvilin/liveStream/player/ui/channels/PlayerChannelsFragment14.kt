/*
 * Adapts f8 to the (Int) -> Int function type and exposes one shared static instance.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f8

class PlayerChannelsFragment14 : (Int) -> Int {
    override fun invoke(value: Int): Int = f8(value)

    companion object {
        @JvmField
        val instance = PlayerChannelsFragment14()
    }
}
