package unnamed

import android.app.Activity
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Automatic frame rate: switches the display to the mode of the same size whose refresh rate is
 * a whole multiple of the video's frame rate.
 */
class DisplayFrameRateSwitcher(private val activity: Activity) : OnNewFrameRateDetectedListener {

    override fun onNewFrameRateDetected(fps: Float, videoHeight: Int) {
        val display = activity.display ?: return
        val current = display.mode
        val mode = display.supportedModes.filter { it.physicalWidth == current.physicalWidth && it.physicalHeight == current.physicalHeight }
            .firstOrNull { val ratio = it.refreshRate / fps; abs(ratio - ratio.roundToInt()) < 0.01f } ?: return
        activity.window.attributes = activity.window.attributes.apply { preferredDisplayModeId = mode.modeId }
    }
}
