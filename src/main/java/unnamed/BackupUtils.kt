package unnamed

import androidx.core.net.toFile
import androidx.preference.PreferenceManager
import android.net.Uri
import ar.zalvilin.liveStream.LiveStreamApplication
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Writes the app's settings (its default SharedPreferences) to a backup file: JSON holding the
 * tag and, for each setting, its type and value.
 */
object BackupUtils {

    const val EXTENSION = "json"

    /** Writes the backup [tag] as [tag].json into the folder [uri]; false when it can't be written. */
    fun backup(tag: String, uri: Uri): Boolean = try {
        val settings = JSONObject()
        for ((key, value) in PreferenceManager.getDefaultSharedPreferences(LiveStreamApplication.instance).all) {
            val type = when (value) {
                is Boolean -> "boolean"
                is Int -> "int"
                is Long -> "long"
                is Float -> "float"
                is Set<*> -> "set"
                else -> "string"
            }
            settings.put(key, JSONObject().put("type", type).put("value", if (value is Set<*>) JSONArray(value) else value))
        }
        File(uri.toFile(), "$tag.$EXTENSION").writeText(JSONObject().put("tag", tag).put("settings", settings).toString(2))
        true
    } catch (e: Exception) {
        false
    }
}
