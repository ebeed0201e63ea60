/*
 * Exposes f123 as an (Int) -> Int singleton, passing itemViewType through unchanged.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f123

object PlayerChannelsListFragment8 : (Int) -> Int {

    override fun invoke(itemViewType: Int) = f123(itemViewType)
}
