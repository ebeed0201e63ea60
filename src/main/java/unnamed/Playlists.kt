package unnamed

import android.database.Cursor
import androidx.core.content.contentValuesOf
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * A playlist: its M3U source ([url], an http(s) URL or a local file's path), its place in the
 * playlists' order, its last update ([updated] in ms, 0 = never; [error] of the last failed one)
 * and its settings.
 */
data class Playlist(
    val id: Long,
    val name: String,
    val url: String,
    val position: Int,
    val updated: Long,
    val error: String?,
    val catchup: Boolean,
    /** The catch-up time offset in minutes. */
    val catchupOffset: Int,
    /** "playlist" or "tvGuide": whose channel logos come first. */
    val logosPriority: String,
    /** "custom" (the groups' positions) or "name". */
    val groupsSorting: String,
)

/** An M3U entry: the attributes and name of its #EXTINF line, and its stream URL. */
class M3uEntry(val name: String, val attributes: Map<String, String>, val url: String)

object M3uParser {

    private val attribute = Regex("""([\w-]+)="([^"]*)"""")

    /** The entries of an M3U playlist; a text that doesn't start with #EXTM3U is no playlist. */
    fun parse(reader: BufferedReader): List<M3uEntry> {
        val lines = reader.lineSequence().map { it.trim().removePrefix("\uFEFF") }.filter { it.isNotEmpty() }.iterator()
        if (!lines.hasNext() || !lines.next().startsWith("#EXTM3U")) {
            throw IOException("Not an M3U playlist")
        }
        val entries = ArrayList<M3uEntry>()
        var info: String? = null
        var group: String? = null
        for (line in lines) {
            when {
                line.startsWith("#EXTINF:") -> info = line.substring(8)
                line.startsWith("#EXTGRP:") -> group = line.substring(8).trim()
                line.startsWith("#") -> {}
                else -> {
                    entries += entry(info.orEmpty(), group, line)
                    info = null
                    group = null
                }
            }
        }
        return entries
    }

    /** The name follows the first comma outside the attributes' quotes. */
    private fun entry(info: String, group: String?, url: String): M3uEntry {
        var quoted = false
        val comma = info.indices.firstOrNull { i ->
            if (info[i] == '"') quoted = !quoted
            !quoted && info[i] == ','
        } ?: info.length
        val attributes = attribute.findAll(info.substring(0, comma)).associate { it.groupValues[1] to it.groupValues[2] }.toMutableMap()
        if (group != null && "group-title" !in attributes) {
            attributes["group-title"] = group
        }
        val name = info.substring(minOf(comma + 1, info.length)).trim()
        return M3uEntry(name.ifEmpty { attributes["tvg-name"] ?: url }, attributes, url)
    }
}

object PlaylistsRepository {

    private const val PLAYLIST = "SELECT id, name, url, position, updated, error, catchup, catchup_offset, logos_priority," +
        " groups_sorting FROM playlists"

    private fun playlist(c: Cursor) = Playlist(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getLong(4),
        c.getString(5), c.getInt(6) != 0, c.getInt(7), c.getString(8), c.getString(9))

    fun all(): List<Playlist> = AppDatabase.db.list("$PLAYLIST ORDER BY position", row = ::playlist)

    fun get(id: Long): Playlist = AppDatabase.db.list("$PLAYLIST WHERE id = ?", id, row = ::playlist).single()

    /** Adds a playlist at the end of the order, named after its file. */
    fun add(url: String): Long {
        val name = url.substringBefore('?').trimEnd('/').substringAfterLast('/').substringBeforeLast('.').ifEmpty { url }
        return AppDatabase.db.insert("playlists", null, contentValuesOf("name" to name, "url" to url, "position" to all().size))
    }

    /** Writes the playlist's [values] (column to value). */
    fun set(id: Long, vararg values: Pair<String, Any?>) {
        AppDatabase.db.update("playlists", contentValuesOf(*values), "id = ?", arrayOf(id.toString()))
    }

    fun move(from: Int, to: Int) = AppDatabase.db.reorder("playlists", all().map { it.id }, from, to)

    /** The playlist's channel and group counts. */
    fun counts(id: Long): Pair<Int, Int> =
        AppDatabase.db.list("SELECT COUNT(*), COUNT(DISTINCT group_id) FROM channels WHERE playlist_id = ?", id) {
            it.getInt(0) to it.getInt(1)
        }.single()

    /**
     * Reads the playlist's source again and stores its channels. A channel already stored (the same
     * name in the same group) keeps its id, favourite flag and the user's name for it, a group keeps
     * its id, position and hidden flag; what the source no longer has is removed. A failure is kept
     * as the playlist's error and thrown again.
     */
    fun update(id: Long) {
        try {
            val entries = openSource(get(id).url).bufferedReader().use(M3uParser::parse)
            store(id, entries)
            set(id, "updated" to System.currentTimeMillis(), "error" to null)
        } catch (e: Exception) {
            set(id, "error" to (e.message ?: e.toString()))
            throw e
        }
    }

    private fun store(id: Long, entries: List<M3uEntry>) {
        val db = AppDatabase.db
        val playlistId = id.toString()
        db.beginTransaction()
        try {
            // Every stored channel is unclaimed (number -1) until an entry claims it.
            db.execSQL("UPDATE channels SET number = -1 WHERE playlist_id = ?", arrayOf(id))
            val groups = HashMap<String, Long>()
            entries.forEachIndexed { index, entry ->
                val groupName = entry.attributes["group-title"].orEmpty()
                val groupId = groups.getOrPut(groupName) {
                    db.list("SELECT id FROM channel_groups WHERE playlist_id = ? AND name = ?", id, groupName) { it.getLong(0) }
                        .firstOrNull() ?: db.insert("channel_groups", null, contentValuesOf("playlist_id" to id,
                        "name" to groupName, "position" to db.list("SELECT COALESCE(MAX(position) + 1, 0) FROM channel_groups WHERE playlist_id = ?", id) {
                            it.getInt(0)
                        }.single()))
                }
                val values = contentValuesOf("number" to (entry.attributes["tvg-chno"]?.toIntOrNull()?.takeIf { it > 0 } ?: index + 1),
                    "url" to entry.url, "logo" to entry.attributes["tvg-logo"], "tvg_id" to entry.attributes["tvg-id"])
                val claimed = db.update("channels", values, "id = (SELECT id FROM channels WHERE playlist_id = ? AND group_id = ?" +
                    " AND name = ? AND number = -1 LIMIT 1)", arrayOf(playlistId, groupId.toString(), entry.name))
                if (claimed == 0) {
                    values.putAll(contentValuesOf("playlist_id" to id, "group_id" to groupId, "name" to entry.name))
                    db.insert("channels", null, values)
                }
            }
            db.execSQL("DELETE FROM channels WHERE playlist_id = ? AND number = -1", arrayOf(id))
            db.execSQL("DELETE FROM channel_groups WHERE playlist_id = ? AND id NOT IN (SELECT group_id FROM channels)", arrayOf(id))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}

/** What [url] holds: an http(s) address, or a file on this device. */
fun openSource(url: String): InputStream {
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
        return File(url).inputStream()
    }
    val connection = URL(url).openConnection() as HttpURLConnection
    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
        throw IOException("HTTP ${connection.responseCode} ${connection.responseMessage.orEmpty()}".trim())
    }
    return connection.inputStream
}
