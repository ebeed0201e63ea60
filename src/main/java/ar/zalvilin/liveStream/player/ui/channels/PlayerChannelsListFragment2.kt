/*
 * Exposes f121 as an (Int) -> Int singleton, passing itemViewType through unchanged.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f121

object PlayerChannelsListFragment2 : (Int) -> Int {

    override fun invoke(itemViewType: Int) = f121(itemViewType)
}
