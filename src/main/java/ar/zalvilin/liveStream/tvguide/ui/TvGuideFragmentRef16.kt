package ar.zalvilin.liveStream.tvguide.ui

import ar.zalvilin.core.util.f123

/** Reference to [f123] used by [TvGuideFragment]. */
object TvGuideFragmentRef16 : (Int) -> Int {
    /**
     * Passes the value straight to f123, same as TvGuideFragmentRef7.
     */
    override fun invoke(value: Int): Int = f123(value)
}
