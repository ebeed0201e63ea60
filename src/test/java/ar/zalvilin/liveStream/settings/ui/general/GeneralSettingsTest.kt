/*
 * Tests backup and restore of the default SharedPreferences through the General screen's file
 * picker, which starts at the app's external files folder. backUpTo and restoreFrom pick rows by
 * title, so each test first lays out folders and files under home. A backup writes settings.json
 * into the chosen folder; a restore replaces every preference with the file's contents. Outcomes
 * are read from the row summaries once the work finishes. The picker lists the current path, then
 * "..", then "Choose this folder" when backing up, then folders ending in "/", then matching
 * files.
 */
package ar.zalvilin.liveStream.settings.ui.general

import android.view.KeyEvent.KEYCODE_BACK
import androidx.preference.PreferenceManager
import ar.zalvilin.liveStream.settings.ui.SettingsRemote
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GeneralSettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * mkdirs because the external files folder may not exist yet.
     */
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

    private fun general() = SettingsRemote().apply { select("General") }

    @Test
    fun backsUpToAPickedFolderAndRestoresFromIt() {
        File(home, "backups").mkdir()
        // One value of each preference type, including a long above 32 bits and a string set, so
        // the round trip covers every type.
        prefs.edit().putString("fontSizeValue", "large").putBoolean("playerClockEnabled", true).putInt("i", 3)
            .putLong("l", 1L shl 40).putFloat("f", 1.5f).putStringSet("s", setOf("a", "b")).commit()
        general().run {
            val saved = prefs.all
            backUpTo("backups")
            waitFor("the backup") { summary("backup") == "Settings backed up" }
            // Changes one key, adds one and removes one; the restore must undo all three.
            prefs.edit().putString("fontSizeValue", "small").putString("added", "later").remove("i").commit()
            restoreFrom("backups", "settings.json")
            waitFor("the restore") { summary("restore") == "Settings restored" }
            assertEquals(saved, prefs.all)

            // A second backup replaces the first one in the same folder.
            prefs.edit().putString("fontSizeValue", "small").commit()
            backUpTo("backups")
            // Waits on the file itself, since the summary already reads backed up from the first
            // run; "small" shows that settings.json was overwritten.
            waitFor("the second backup") { File(home, "backups/settings.json").readText().contains("small") }
            prefs.edit().putString("fontSizeValue", "huge").commit()
            restoreFrom("backups", "settings.json")
            // The restore brings back the "small" from the second backup, not "huge".
            waitFor("the second restore") { prefs.getString("fontSizeValue", null) == "small" }
            assertEquals(true, prefs.getBoolean("playerClockEnabled", false))
        }
    }

    @Test
    fun reportsABackupThatCantBeWrittenAndAFileThatIsNoBackup() {
        // settings.json exists as a folder, so the backup cannot write the file.
        File(home, "full/settings.json").mkdirs()
        File(home, "notes").mkdir()
        // Valid JSON that holds no backup.
        File(home, "notes/list.json").writeText("[1, 2]")
        general().run {
            val saved = prefs.all
            backUpTo("full")
            waitFor("the failed backup") { summary("backup") == "Backup failed" }
            restoreFrom("notes", "list.json")
            waitFor("the failed restore") { summary("restore") == "No backup found there" }
            // Neither failure changes the preferences.
            assertEquals(saved, prefs.all)
        }
    }

    @Test
    fun filePickerListsTheMatchingFilesOrOnlyFoldersAndMovesInAndOutOfFolders() {
        File(home, "b").mkdir()
        File(home, "a.txt").writeText("")
        // Upper-case C.JSON is still listed, so the extension match ignores case. The file maps
        // each key to its type and value.
        File(home, "C.JSON").writeText("""{"settings": {"fontSizeValue": {"type": "string", "value": "tiny"}}}""")
        general().run {
            select("Back up settings")
            // When backing up, only folders are listed: a.txt and C.JSON are absent.
            assertEquals(listOf(home.path, "..", "Choose this folder", "b/"), rows)
            select("b/")
            assertEquals(listOf(File(home, "b").path, "..", "Choose this folder"), rows)
            select("..")
            select("..")
            // Two ".." presses from b lead to home's parent, shown as the first row.
            assertEquals(home.parent, rows[0])
            press(KEYCODE_BACK)
            select("Restore settings")
            // When restoring, folders come first, then .json files; a.txt is left out.
            assertEquals(listOf(home.path, "..", "b/", "C.JSON"), rows)
            select("C.JSON")
            waitFor("the restore") { summary("restore") == "Settings restored" }
            // The restore leaves only the file's one key.
            assertEquals(mapOf("fontSizeValue" to "tiny"), prefs.all)
            // After a restore the picker closes back to the General screen.
            assertTrue(screen is GeneralSettingsFragment)
        }
    }
}
