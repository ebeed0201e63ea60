package ar.zalvilin.liveStream.settings.ui

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.KeyEvent.*
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.*
import androidx.preference.*
import androidx.test.platform.app.InstrumentationRegistry
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.fail
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts [type] (the settings) and drives it as the remote does; reads the screen shown. */
class SettingsRemote(type: Class<out FragmentActivity> = SettingsActivity::class.java, intent: Intent? = null) {

    val activity: FragmentActivity = InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        .let { Robolectric.buildActivity(type, intent).setup().get() }.also { idle() }

    /** The screen shown: the container's last child that is no dialog. */
    val top: Fragment get() = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        .childFragmentManager.fragments.last { it !is DialogFragment }
    val screen get() = top as PreferenceFragmentCompat
    val rows get() = screen.preferenceScreen.let { s -> (0 until s.preferenceCount).map { s.getPreference(it).title.toString() } }

    fun summary(key: String) = screen.findPreference<Preference>(key)!!.summary?.toString()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Key presses; an arrow that no view takes moves the focus, as the window does. */
    fun press(vararg keys: Int) = keys.forEach {
        if (!activity.dispatchKeyEvent(KeyEvent(ACTION_DOWN, it))) {
            mapOf(KEYCODE_DPAD_UP to View.FOCUS_UP, KEYCODE_DPAD_DOWN to View.FOCUS_DOWN, KEYCODE_DPAD_LEFT to View.FOCUS_LEFT,
                KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)[it]?.let { d -> activity.window.decorView.findFocus()?.focusSearch(d)?.requestFocus(d) }
        }
        idle()
        activity.dispatchKeyEvent(KeyEvent(ACTION_UP, it))
        idle()
    }

    /** Moves the focus down, then up, to the row titled [title] and presses OK on it. */
    fun select(title: String) {
        for (key in listOf(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_UP)) repeat(30) {
            if (activity.window.decorView.findFocus()?.findViewById<TextView>(android.R.id.title)?.text?.toString() == title) {
                return press(KEYCODE_DPAD_CENTER)
            }
            press(key)
        }
        fail("No row $title in $rows")
    }

    private fun find(group: PreferenceGroup, title: String): Preference? = (0 until group.preferenceCount).firstNotNullOfOrNull {
        group.getPreference(it).run { if (this.title == title) this else (this as? PreferenceGroup)?.let { g -> find(g, title) } }
    }

    /** The row keyed or titled [name] on the screen shown. */
    fun row(name: String) = screen.findPreference(name) ?: find(screen.preferenceScreen, name)

    /** Clicks the row [name] once it is shown. */
    fun click(name: String) {
        waitFor(name) { row(name) != null }
        row(name)!!.performClick()
        idle()
    }

    /** Types [text] into the dialog of the row [name] and presses OK. */
    fun type(name: String, text: String) {
        click(name)
        (ShadowDialog.getLatestDialog() as AlertDialog).run {
            findViewById<EditText>(android.R.id.edit)!!.setText(text)
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /** Picks the item at [index] of the list dialog shown. */
    fun pick(index: Int) {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        idle()
    }

    /** The texts shown on the screen, one a line. */
    fun texts(view: View? = top.view): String = when {
        view == null || !view.isShown || view is TextView && view.text.isEmpty() -> ""
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        view is TextView -> "${view.text}\n"
        else -> ""
    }

    fun expect(text: String) = waitFor(text) { text in texts() }

    /** Lets the main thread run until [check] holds, for at most 10 s. */
    fun waitFor(what: String, check: () -> Boolean) {
        repeat(500) {
            idle()
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(20)
        }
        fail("no $what; screen: ${runCatching { texts() }.getOrNull()}")
    }
}

/** A file [name] holding [text] in the app's files folder. */
fun testFile(name: String, text: String) = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeText(text) }

/** Serves [served] (path to body) on 127.0.0.1; any other path is a 404. */
class LocalServer(val served: MutableMap<String, String> = HashMap()) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = served[exchange.requestURI.path]?.toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    fun stop() = server.stop(0)
}
