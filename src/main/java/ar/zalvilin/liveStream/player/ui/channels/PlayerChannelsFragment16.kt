/*
 * Adapts f123 to the (Int) -> Int function type and exposes one shared static instance.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f123

class PlayerChannelsFragment16 : (Int) -> Int {
    override fun invoke(value: Int): Int = f123(value)

    companion object {
        @JvmField
        val instance = PlayerChannelsFragment16()
    }
}
