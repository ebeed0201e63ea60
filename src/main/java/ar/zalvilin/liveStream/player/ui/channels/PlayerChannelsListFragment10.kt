/*
 * Exposes f125 as an (Int) -> Int singleton, passing viewId through unchanged.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f125

object PlayerChannelsListFragment10 : (Int) -> Int {

    override fun invoke(viewId: Int) = f125(viewId)
}
