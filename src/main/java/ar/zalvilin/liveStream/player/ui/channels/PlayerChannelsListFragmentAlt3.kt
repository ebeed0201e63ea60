/*
 * Exposes f8 as an (Int) -> Int singleton, passing itemViewType through unchanged.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f8

object PlayerChannelsListFragmentAlt3 : (Int) -> Int {

    override fun invoke(itemViewType: Int) = f8(itemViewType)
}
