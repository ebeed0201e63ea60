/*
 * Adapts f121 to the (Int) -> Int function type and exposes one shared static instance.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f121

class PlayerChannelsFragment2 : (Int) -> Int {
    override fun invoke(value: Int): Int = f121(value)

    companion object {
        @JvmField
        val instance = PlayerChannelsFragment2()
    }
}
