/*
 * Zero-argument supplier of an icon for a PlayerProgramsFragment.ProgramMenu entry. Mode 0 gives
 * R.drawable.ic_history_white and mode 1 gives R.drawable.ic_access_point_white, both loaded
 * through the context of the menu's fragment.
 */
package ar.zalvilin.liveStream.player.ui.channels

import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Lambda
import ar.zalvilin.liveStream.R
import androidx.core.content.ContextCompat

class ProgramMenuIconLambda(mode: Int, private val menu: PlayerProgramsFragment.ProgramMenu) : Lambda<Drawable?>(0), () -> Drawable? {
    private val mode = mode
    override fun invoke(): Drawable? {
        // Only modes 0 and 1 return a drawable, and any other mode throws. requireContext also
        // fails if the fragment is not attached when this runs.
        when ( mode) {
            0 -> {
                val context = menu.fragment.requireContext()
                // ContextCompat.getDrawable loads the drawable in a way that works across API
                // levels, which matches the nullable return type.
                return ContextCompat.getDrawable(context , R.drawable.ic_history_white)
            }
            1 -> {
                val context = menu.fragment.requireContext()
                return ContextCompat.getDrawable(context , R.drawable.ic_access_point_white)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
