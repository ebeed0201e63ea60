package ar.zalvilin.liveStream.tvguide.ui

/**
 * Block launched by [TvGuideFragment] once its view is created; updates the guide.
 */
fun <S> TvGuideFragmentCoroutine(fragment: TvGuideFragment): suspend S.() -> Unit = {
    fragment.updateGuide(fragment.guideAdapter, false, true)
}
