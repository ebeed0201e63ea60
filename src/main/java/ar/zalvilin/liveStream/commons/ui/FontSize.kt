package ar.zalvilin.liveStream.commons.ui

import android.content.Context
import androidx.preference.PreferenceManager

private val FONT_SIZE_STEPS = listOf("smallest", "smaller", "small", "normal", "large", "largest")

/**
 * The font size chosen in Settings, as its step: 0 (smallest, sized with f8) to 5 (largest, f127);
 * 3, normal (f123), by default.
 */
fun fontSizeStep(context: Context): Int =
    FONT_SIZE_STEPS.indexOf(PreferenceManager.getDefaultSharedPreferences(context).getString("fontSizeValue", "normal"))
        .takeIf { it >= 0 } ?: 3
