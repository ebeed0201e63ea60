package ar.zalvilin.liveStream.tvguide.ui

import ar.zalvilin.core.util.f127

/** Reference to [f127] used by [TvGuideFragment]. */
object TvGuideFragmentRef6 : (Int) -> Int {
    /**
     * Passes the value straight to f127 and returns its result.
     */
    override fun invoke(value: Int): Int = f127(value)
}
