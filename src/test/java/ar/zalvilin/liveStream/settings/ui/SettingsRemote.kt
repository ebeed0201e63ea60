package ar.zalvilin.liveStream.settings.ui

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts SettingsActivity and drives it as the remote does; reads the screen shown. */
class SettingsRemote {

    val activity: SettingsActivity

    init {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
    }

    /** The preference screen shown in the settings container. */
    val screen: PreferenceFragmentCompat
        get() = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsContainerFragment)
            .childFragmentManager.findFragmentById(androidx.leanback.R.id.content_fragment) as PreferenceFragmentCompat

    val rows: List<String>
        get() = (0 until screen.preferenceScreen.preferenceCount).map { screen.preferenceScreen.getPreference(it).title.toString() }

    fun summary(key: String) = screen.findPreference<Preference>(key)!!.summary?.toString()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A key press; an arrow no view takes moves the focus, as the window does. */
    fun press(keyCode: Int) {
        if (!activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            val direction = mapOf(KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN, KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP)[keyCode]
            val focused = activity.window.decorView.findFocus()
            if (direction != null && focused != null) focused.focusSearch(direction)?.requestFocus(direction)
        }
        idle()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        idle()
    }

    /** Moves the focus down, then up, to the row titled [title] and presses OK on it. */
    fun select(title: String) {
        for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP)) {
            repeat(30) {
                val focused = activity.window.decorView.findFocus()?.findViewById<TextView>(android.R.id.title)
                if (focused?.text?.toString() == title) {
                    return press(KeyEvent.KEYCODE_DPAD_CENTER)
                }
                press(key)
            }
        }
        fail("No row $title in $rows")
    }

    /** Lets the main thread run until [condition] holds, for at most 10 s. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
            idle()
        }
    }
}
