package ar.zalvilin.core.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import ar.zalvilin.liveStream.LiveStreamApplication
import java.io.File
import kotlin.math.roundToInt

/*
 * Size functions: each turns a size in dp into pixels for one step of a size choice (font size,
 * player clock size), from the smallest step (f8) to the largest (f127); f123 is the default step.
 */

private fun scaledPx(dp: Int, scale: Float): Int =
    (dp * Resources.getSystem().displayMetrics.density * scale).roundToInt()

fun f8(dp: Int): Int = scaledPx(dp, 0.7f)

fun f121(dp: Int): Int = scaledPx(dp, 0.8f)

fun f122(dp: Int): Int = scaledPx(dp, 0.9f)

fun f123(dp: Int): Int = scaledPx(dp, 1f)

fun f125(dp: Int): Int = scaledPx(dp, 1.15f)

fun f127(dp: Int): Int = scaledPx(dp, 1.3f)

/** Whether premium must be bought (a subscription or an activation): it always is. */
fun isPremiumCheckEnabled(): Boolean = true

/** The app's private folder [name], made when missing. */
fun getDir(name: String): File = LiveStreamApplication.instance.getDir(name, Context.MODE_PRIVATE)

/** The device's maker and model, e.g. "NVIDIA SHIELD Android TV". */
fun getDeviceName(): String =
    if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL
    else "${Build.MANUFACTURER} ${Build.MODEL}"
