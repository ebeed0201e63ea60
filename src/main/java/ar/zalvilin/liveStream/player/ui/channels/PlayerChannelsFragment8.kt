/*
 * Adapts f127 to the (Int) -> Int function type and exposes one shared static instance.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f127

class PlayerChannelsFragment8 : (Int) -> Int {
    override fun invoke(value: Int): Int = f127(value)

    companion object {
        @JvmField
        val instance = PlayerChannelsFragment8()
    }
}
