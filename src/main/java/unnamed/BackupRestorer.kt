package unnamed

import androidx.preference.PreferenceManager
import ar.zalvilin.liveStream.LiveStreamApplication
import org.json.JSONObject
import java.io.File

/** Reads a backup that BackupUtils wrote back into the app's settings. */
object BackupRestorer {

    /**
     * Phase 1 of a restore: reads the backup file [settingsKey] (its path) and puts its settings in
     * place of the current ones. False when there is no readable backup there.
     */
    fun restorePhase1(settingsKey: String): Boolean = try {
        val settings = JSONObject(File(settingsKey).readText()).getJSONObject("settings")
        val editor = PreferenceManager.getDefaultSharedPreferences(LiveStreamApplication.instance).edit().clear()
        for (key in settings.keys()) {
            val entry = settings.getJSONObject(key)
            when (entry.getString("type")) {
                "boolean" -> editor.putBoolean(key, entry.getBoolean("value"))
                "int" -> editor.putInt(key, entry.getInt("value"))
                "long" -> editor.putLong(key, entry.getLong("value"))
                "float" -> editor.putFloat(key, entry.getDouble("value").toFloat())
                "set" -> entry.getJSONArray("value").let { values ->
                    editor.putStringSet(key, (0 until values.length()).map { values.getString(it) }.toSet())
                }
                else -> editor.putString(key, entry.getString("value"))
            }
        }
        editor.commit()
    } catch (e: Exception) {
        false
    }
}
