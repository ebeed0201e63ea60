/*
 * Exposes f121 as an (Int) -> Int singleton, passing viewType through unchanged.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f121

object PlayerChannelsListFragmentAlt6 : (Int) -> Int {

    override fun invoke(viewType: Int) = f121(viewType)
}
