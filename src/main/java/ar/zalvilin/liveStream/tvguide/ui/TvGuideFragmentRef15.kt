package ar.zalvilin.liveStream.tvguide.ui

import ar.zalvilin.core.util.f127

/** Reference to [f127] used by [TvGuideFragment]. */
object TvGuideFragmentRef15 : (Int) -> Int {
    /**
     * Passes the value straight to f127, same as TvGuideFragmentRef6.
     */
    override fun invoke(value: Int): Int = f127(value)
}
