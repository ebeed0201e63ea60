/*
 * Wraps f121 as an (Int) -> Int function object with one shared instance for Java callers.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f121

class PlayerChannelsFragment1 : (Int) -> Int {
    override fun invoke(value: Int): Int = f121(value)

    companion object {
        @JvmField
        val instance = PlayerChannelsFragment1()
    }
}
