package ar.zalvilin.liveStream.tvguide.ui

import ar.zalvilin.core.util.f121

/** Reference to [f121] used by [TvGuideFragment]. */
object TvGuideFragmentRef8 : (Int) -> Int {
    /**
     * Passes the value straight to f121, same as TvGuideFragmentRef4.
     */
    override fun invoke(value: Int): Int = f121(value)
}
