package ar.zalvilin.liveStream.tvguide.ui

import ar.zalvilin.core.util.f8

/** Reference to [f8] used by [TvGuideFragment]. */
object TvGuideFragmentRef14 : (Int) -> Int {
    /**
     * Passes the value straight to f8, same as TvGuideFragmentRef5.
     */
    override fun invoke(value: Int): Int = f8(value)
}
