package ar.zalvilin.core.ui

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * The app's base fragment: its views are looked up by id in the fragment's own view.
 */
abstract class BaseFragment : Fragment {

    constructor() : super()

    constructor(layoutId: Int) : super(layoutId)

    /** The view with [id] in this fragment's view, or null when there is none (or no view). */
    open fun findCachedView(@IdRes id: Int): View? = view?.findViewById(id)

    fun <T : View> findViewById(@IdRes id: Int): T = requireView().findViewById(id)
}
