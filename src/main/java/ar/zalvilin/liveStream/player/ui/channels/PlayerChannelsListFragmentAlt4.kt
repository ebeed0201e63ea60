/*
 * Exposes f127 as an (Int) -> Int singleton, passing itemViewType through unchanged.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f127

object PlayerChannelsListFragmentAlt4 : (Int) -> Int {

    override fun invoke(itemViewType: Int) = f127(itemViewType)
}
