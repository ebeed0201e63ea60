package unnamed

import androidx.transition.Fade

/** How search comes in: it fades in over what plays. */
class SearchTransition : Fade()
