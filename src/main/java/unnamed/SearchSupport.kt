package unnamed

import androidx.leanback.widget.HorizontalGridView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The app-wide scope of work that outlives screens. */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}

object TaskDispatchers {
    @JvmField val background: CoroutineContext = Dispatchers.IO
}

/** Marks the channel [favorite] or not. */
class SetChannelFavoriteTask(val channelId: Long, val favorite: Boolean, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        AppDatabase.db.execSQL("UPDATE channels SET favorite = ? WHERE id = ?", arrayOf<Any>(favorite, channelId))
}

/** The channel with the id, with its playlist; null when there is none. */
class ChannelEntryLoadCoroutine(val channelId: Long) : suspend (CoroutineScope) -> ChannelItem? {
    override suspend fun invoke(scope: CoroutineScope) = ChannelsRepository.channels(ChannelGroupData(0, 0), false, emptySet())
        .firstOrNull { it.id == channelId }?.let { ChannelItem(it, PlaylistsRepository.get(it.playlistId)) }
}

object ViewUtils {
    /** Scrolls [grid] back to its first item; bit 1 of [mask]: the default duration. */
    @JvmStatic fun scrollToStart(grid: HorizontalGridView, duration: Long, end: Any?, mask: Int) = grid.scrollToPosition(0)
}

/** One row of a search list. */
class SearchItem(val text: String)
