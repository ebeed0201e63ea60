package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's database: the playlists, their channel groups and their channels; the TV-guide sources,
 * their channels and their programmes. Tables that later parts add go into onCreate, and for a
 * database made before them into onUpgrade with the next version.
 */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "liveStream.db", null, 1) {

    override fun onConfigure(db: SQLiteDatabase) {
        db.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE playlists (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, url TEXT NOT NULL," +
            " position INTEGER NOT NULL, updated INTEGER NOT NULL DEFAULT 0, error TEXT, catchup INTEGER NOT NULL DEFAULT 0," +
            " catchup_offset INTEGER NOT NULL DEFAULT 0, logos_priority TEXT NOT NULL DEFAULT 'playlist'," +
            " groups_sorting TEXT NOT NULL DEFAULT 'custom')")
        db.execSQL("CREATE TABLE channel_groups (id INTEGER PRIMARY KEY AUTOINCREMENT," +
            " playlist_id INTEGER NOT NULL REFERENCES playlists (id) ON DELETE CASCADE, name TEXT NOT NULL," +
            " position INTEGER NOT NULL, hidden INTEGER NOT NULL DEFAULT 0, external_player TEXT NOT NULL DEFAULT 'default')")
        db.execSQL("CREATE TABLE channels (id INTEGER PRIMARY KEY AUTOINCREMENT," +
            " playlist_id INTEGER NOT NULL REFERENCES playlists (id) ON DELETE CASCADE," +
            " group_id INTEGER NOT NULL REFERENCES channel_groups (id) ON DELETE CASCADE, number INTEGER NOT NULL," +
            " name TEXT NOT NULL, display_name TEXT, url TEXT NOT NULL, logo TEXT, tvg_id TEXT, favorite INTEGER NOT NULL DEFAULT 0," +
            " external_player TEXT NOT NULL DEFAULT 'default', audio_decoder_priority TEXT NOT NULL DEFAULT 'default'," +
            " video_decoder_priority TEXT NOT NULL DEFAULT 'default', tvg_offset INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE INDEX channels_number ON channels (number)")
        db.execSQL("CREATE TABLE tv_guide_sources (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, url TEXT NOT NULL," +
            " updated INTEGER NOT NULL DEFAULT 0, error TEXT)")
        db.execSQL("CREATE TABLE tv_guide_channels (source_id INTEGER NOT NULL REFERENCES tv_guide_sources (id) ON DELETE CASCADE," +
            " tvg_id TEXT NOT NULL, name TEXT NOT NULL, logo TEXT)")
        db.execSQL("CREATE TABLE programs (source_id INTEGER NOT NULL REFERENCES tv_guide_sources (id) ON DELETE CASCADE," +
            " tvg_id TEXT NOT NULL, start INTEGER NOT NULL, stop INTEGER NOT NULL, title TEXT NOT NULL, description TEXT)")
        db.execSQL("CREATE INDEX programs_channel ON programs (tvg_id, source_id, start)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /** Opened by [ar.zalvilin.liveStream.LiveStreamApplication] when the process starts. */
        lateinit var instance: AppDatabase

        @JvmStatic
        val db: SQLiteDatabase get() = instance.writableDatabase
    }
}

/** The rows of [sql], its `?` taking [args] in order, each made by [row]. */
fun <T> SQLiteDatabase.list(sql: String, vararg args: Any, row: (Cursor) -> T): List<T> =
    rawQuery(sql, args.map { it.toString() }.toTypedArray()).use { cursor ->
        List(cursor.count) { cursor.moveToPosition(it); row(cursor) }
    }

/** Writes the position of each row of [table] ([ids] in their order) after moving the one at [from] to [to]. */
fun SQLiteDatabase.reorder(table: String, ids: List<Long>, from: Int, to: Int) {
    val order = ids.toMutableList().apply { add(to, removeAt(from)) }
    beginTransaction()
    try {
        order.forEachIndexed { position, id -> execSQL("UPDATE $table SET position = ? WHERE id = ?", arrayOf<Any>(position, id)) }
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}

/** One background thread for the database's reads and writes, which run there in their order. */
val DatabaseDispatcher = Dispatchers.IO.limitedParallelism(1)

/** Writes on the database's thread, after what was given to it before, even if the caller is gone. */
fun writeInBackground(write: () -> Unit) {
    CoroutineScope(DatabaseDispatcher).launch { write() }
}
