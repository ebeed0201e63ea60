package unnamed

import android.database.Cursor
import android.util.Xml
import androidx.core.content.contentValuesOf
import kotlinx.coroutines.CoroutineScope
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A TV-guide source: its XMLTV guide ([url], an http(s) URL or a local file's path) and its last
 * update ([updated] in ms, 0 = never; [error] of the last failed one).
 */
data class TvGuideSource(val id: Long, val name: String, val url: String, val updated: Long, val error: String?)

/** A source's last import: the guide's channels, how many of them the playlists have, and its programmes. */
data class TvGuideSourceCounts(val channels: Int, val matched: Int, val programs: Int)

/** A programme of a playlist's channel; its times (ms) have the channel's TV-guide time offset applied. */
data class ProgramItem(val channelId: Long, val start: Long, val stop: Long, val title: String, val description: String?)

/** Reads an XMLTV guide: its channels and its programmes (start, stop, title, description). */
object XmltvParser {

    class Channel(val id: String, val name: String, val logo: String?)

    class Programme(val channel: String, val start: Long, val stop: Long?, val title: String, val description: String?)

    /** Gives each channel and programme as it is read; a text whose root isn't <tv> is no guide. */
    fun parse(input: InputStream, channel: (Channel) -> Unit, programme: (Programme) -> Unit) {
        val parser = Xml.newPullParser().apply { setInput(input, null) }
        if (parser.nextTag() != XmlPullParser.START_TAG || parser.name != "tv") {
            throw IOException("Not an XMLTV guide")
        }
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            when (parser.name) {
                "channel" -> {
                    val id = parser.getAttributeValue(null, "id")
                    val texts = children(parser)
                    channel(Channel(id, texts["display-name"] ?: id, texts["icon"]))
                }
                "programme" -> {
                    val start = time(format, parser.getAttributeValue(null, "start"))
                    val stop = parser.getAttributeValue(null, "stop")?.let { time(format, it) }
                    val channelId = parser.getAttributeValue(null, "channel")
                    val texts = children(parser)
                    programme(Programme(channelId, start, stop, texts["title"].orEmpty(), texts["desc"]))
                }
                else -> children(parser)
            }
        }
    }

    /** The text of each child element (the first of a name; an icon's src), read to the element's end. */
    private fun children(parser: XmlPullParser): Map<String, String> {
        val texts = HashMap<String, String>()
        val depth = parser.depth
        var name = ""
        while (true) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> if (parser.depth == depth + 1) {
                    name = parser.name
                    if (name == "icon") parser.getAttributeValue(null, "src")?.let { texts.getOrPut(name) { it } }
                }
                XmlPullParser.TEXT -> if (parser.depth == depth + 1 && !parser.isWhitespace) texts.getOrPut(name) { parser.text.trim() }
                XmlPullParser.END_TAG -> if (parser.depth == depth) return texts
                XmlPullParser.END_DOCUMENT -> throw IOException("The guide ends early")
            }
        }
    }

    /** An XMLTV time, "YYYYMMDDhhmmss +hhmm" (the zone left out = UTC), in ms. */
    private fun time(format: SimpleDateFormat, value: String): Long {
        val digits = value.takeWhile { it.isDigit() }
        val zone = value.substring(digits.length).trim()
        val minutes = if (zone.length == 5 && (zone[0] == '+' || zone[0] == '-')) {
            (zone.substring(1, 3).toInt() * 60 + zone.substring(3).toInt()) * (if (zone[0] == '-') -1 else 1)
        } else {
            0
        }
        return format.parse(digits.padEnd(14, '0'))!!.time - minutes * 60_000L
    }
}

object TvGuideSourcesRepository {

    private const val SOURCE = "SELECT id, name, url, updated, error FROM tv_guide_sources"

    private fun source(c: Cursor) = TvGuideSource(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), c.getString(4))

    fun all(): List<TvGuideSource> = AppDatabase.db.list("$SOURCE ORDER BY id", row = ::source)

    /** The source, or null once it is removed. */
    fun get(id: Long): TvGuideSource? = AppDatabase.db.list("$SOURCE WHERE id = ?", id, row = ::source).singleOrNull()

    /** Adds a source, named after its file. */
    fun add(url: String): Long {
        val name = url.substringBefore('?').trimEnd('/').substringAfterLast('/').removeSuffix(".gz").substringBeforeLast('.')
        return AppDatabase.db.insert("tv_guide_sources", null, contentValuesOf("name" to name.ifEmpty { url }, "url" to url))
    }

    /** Removes the source with its channels and programmes. */
    fun remove(id: Long) {
        AppDatabase.db.delete("tv_guide_sources", "id = ?", arrayOf(id.toString()))
    }

    /** The sources' channels (TV-guide id, name), by name. */
    fun channels(): List<Pair<String, String>> =
        AppDatabase.db.list("SELECT DISTINCT tvg_id, name FROM tv_guide_channels ORDER BY name, tvg_id") { it.getString(0) to it.getString(1) }

    fun counts(id: Long): TvGuideSourceCounts = AppDatabase.db.list("SELECT (SELECT COUNT(*) FROM tv_guide_channels WHERE source_id = ?)," +
        " (SELECT COUNT(*) FROM tv_guide_channels WHERE source_id = ? AND tvg_id IN (SELECT tvg_id FROM channels))," +
        " (SELECT COUNT(*) FROM programs WHERE source_id = ?)", id, id, id) {
        TvGuideSourceCounts(it.getInt(0), it.getInt(1), it.getInt(2))
    }.single()

    /**
     * Reads the source's guide again and stores its channels and programmes in place of those read
     * before; a programme without a stop time ends when the channel's next one starts. A failure
     * keeps what was read before, is kept as the source's error and is thrown again.
     */
    fun update(id: Long) {
        val url = get(id)!!.url
        try {
            openSource(url).use { store(id, it) }
            set(id, "updated" to System.currentTimeMillis(), "error" to null)
        } catch (e: Exception) {
            set(id, "error" to (e.message ?: e.toString()))
            throw e
        }
    }

    private fun set(id: Long, vararg values: Pair<String, Any?>) {
        AppDatabase.db.update("tv_guide_sources", contentValuesOf(*values), "id = ?", arrayOf(id.toString()))
    }

    private fun store(id: Long, input: InputStream) {
        val db = AppDatabase.db
        db.beginTransaction()
        try {
            db.execSQL("DELETE FROM tv_guide_channels WHERE source_id = ?", arrayOf(id))
            db.execSQL("DELETE FROM programs WHERE source_id = ?", arrayOf(id))
            db.compileStatement("INSERT INTO tv_guide_channels (source_id, tvg_id, name, logo) VALUES (?, ?, ?, ?)").use { channel ->
                db.compileStatement("INSERT INTO programs (source_id, tvg_id, start, stop, title, description) VALUES (?, ?, ?, ?, ?, ?)").use { program ->
                    XmltvParser.parse(input, {
                        channel.clearBindings()
                        channel.bindLong(1, id)
                        channel.bindString(2, it.id)
                        channel.bindString(3, it.name)
                        it.logo?.let { logo -> channel.bindString(4, logo) }
                        channel.executeInsert()
                    }, {
                        program.clearBindings()
                        program.bindLong(1, id)
                        program.bindString(2, it.channel)
                        program.bindLong(3, it.start)
                        program.bindLong(4, it.stop ?: 0)
                        program.bindString(5, it.title)
                        it.description?.let { description -> program.bindString(6, description) }
                        program.executeInsert()
                    })
                }
            }
            db.execSQL("UPDATE programs SET stop = COALESCE((SELECT MIN(n.start) FROM programs n WHERE n.source_id = programs.source_id" +
                " AND n.tvg_id = programs.tvg_id AND n.start > programs.start), start) WHERE source_id = ? AND stop = 0", arrayOf(id))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}

/**
 * The programmes of the playlists' channels: those of the guide channel whose id is the channel's
 * TV-guide id (from the first source that has it), their times moved by the channel's time offset.
 */
object ProgramsRepository {

    private const val OFFSET = "c.tvg_offset * 60000"

    private const val PROGRAM = "SELECT c.id, p.start + $OFFSET, p.stop + $OFFSET, p.title, p.description FROM channels c" +
        " JOIN programs p ON p.tvg_id = c.tvg_id AND p.source_id = (SELECT MIN(source_id) FROM programs WHERE tvg_id = c.tvg_id)"

    private fun program(c: Cursor) = ProgramItem(c.getLong(0), c.getLong(1), c.getLong(2), c.getString(3), c.getString(4))

    /** The channel's programmes that are on between [from] and [to] (ms), in their order. */
    fun programs(channelId: Long, from: Long, to: Long): List<ProgramItem> = AppDatabase.db.list("$PROGRAM WHERE c.id = ?" +
        " AND p.stop + $OFFSET > CAST(? AS INTEGER) AND p.start + $OFFSET < CAST(? AS INTEGER) ORDER BY p.start", channelId, from, to,
        row = ::program)

    /** The channel's programme on at [time]. */
    fun program(channelId: Long, time: Long): ProgramItem? = programs(channelId, time, time + 1).firstOrNull()

    /** The programmes not yet ended at [time] whose title has [text], by their start. */
    fun search(text: String, time: Long): List<ProgramItem> = AppDatabase.db.list("$PROGRAM WHERE p.stop + $OFFSET > CAST(? AS INTEGER)" +
        " AND instr(lower(p.title), lower(?)) > 0 ORDER BY p.start + $OFFSET, c.number", time, text, row = ::program)
}

/** Loads the title of the channel's programme that starts at [startTime]. */
class ProgramTitleLoadCoroutine(private val channelId: Long, private val startTime: Long) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = ProgramsRepository.program(channelId, startTime)?.title
}
