package ar.zalvilin.liveStream.tvguide.ui

import ar.zalvilin.core.util.f123

/** Reference to [f123] used by [TvGuideFragment]. */
object TvGuideFragmentRef7 : (Int) -> Int {
    /**
     * Passes the value straight to f123 and returns its result.
     */
    override fun invoke(value: Int): Int = f123(value)
}
