package ar.zalvilin.liveStream.settings.ui.general

import androidx.preference.PreferenceManager
import ar.zalvilin.liveStream.settings.ui.SettingsRemote
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GeneralSettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val home = app.getExternalFilesDir(null)!!.apply { mkdirs() }

    private fun SettingsRemote.backUpTo(folder: String) {
        select("Back up settings")
        select("$folder/")
        select("Choose this folder")
    }

    private fun SettingsRemote.restoreFrom(folder: String, file: String) {
        select("Restore settings")
        select("$folder/")
        select(file)
    }

    @Test
    fun backsUpToAPickedFolderAndRestoresFromIt() {
        File(home, "backups").mkdir()
        prefs.edit().putString("fontSizeValue", "large").putBoolean("playerClockEnabled", true).putInt("i", 3)
            .putLong("l", 1L shl 40).putFloat("f", 1.5f).putStringSet("s", setOf("a", "b")).commit()
        val remote = SettingsRemote()
        remote.select("General")
        val saved = prefs.all
        remote.backUpTo("backups")
        remote.waitFor("the backup") { remote.summary("backup") == "Settings backed up" }

        prefs.edit().putString("fontSizeValue", "small").putString("added", "later").remove("i").commit()
        remote.restoreFrom("backups", "settings.json")
        remote.waitFor("the restore") { remote.summary("restore") == "Settings restored" }
        assertEquals(saved, prefs.all)

        // A second backup replaces the first one in the same folder.
        prefs.edit().putString("fontSizeValue", "small").commit()
        remote.backUpTo("backups")
        remote.waitFor("the second backup") { File(home, "backups/settings.json").readText().contains("small") }
        prefs.edit().putString("fontSizeValue", "huge").commit()
        remote.restoreFrom("backups", "settings.json")
        remote.waitFor("the second restore") { prefs.getString("fontSizeValue", null) == "small" }
        assertEquals(true, prefs.getBoolean("playerClockEnabled", false))
    }

    @Test
    fun reportsABackupThatCantBeWrittenAndAFileThatIsNoBackup() {
        File(home, "full/settings.json").mkdirs()
        File(home, "notes").mkdir()
        File(home, "notes/list.json").writeText("[1, 2]")
        val remote = SettingsRemote()
        remote.select("General")
        val saved = prefs.all
        remote.backUpTo("full")
        remote.waitFor("the failed backup") { remote.summary("backup") == "Backup failed" }

        remote.restoreFrom("notes", "list.json")
        remote.waitFor("the failed restore") { remote.summary("restore") == "No backup found there" }
        assertEquals(saved, prefs.all)
    }

    @Test
    fun filePickerListsTheMatchingFilesOrOnlyFoldersAndMovesInAndOutOfFolders() {
        File(home, "b").mkdir()
        File(home, "a.txt").writeText("")
        File(home, "C.JSON").writeText("""{"settings": {"fontSizeValue": {"type": "string", "value": "tiny"}}}""")
        val remote = SettingsRemote()
        remote.select("General")
        remote.select("Back up settings")
        assertEquals(listOf(home.path, "..", "Choose this folder", "b/"), remote.rows)
        remote.select("b/")
        assertEquals(listOf(File(home, "b").path, "..", "Choose this folder"), remote.rows)
        remote.select("..")
        remote.select("..")
        assertEquals(home.parent, remote.rows[0])
        remote.press(android.view.KeyEvent.KEYCODE_BACK)

        remote.select("Restore settings")
        assertEquals(listOf(home.path, "..", "b/", "C.JSON"), remote.rows)
        remote.select("C.JSON")
        remote.waitFor("the restore") { remote.summary("restore") == "Settings restored" }
        assertEquals(mapOf("fontSizeValue" to "tiny"), prefs.all)
        assertTrue(remote.screen is GeneralSettingsFragment)
    }
}
