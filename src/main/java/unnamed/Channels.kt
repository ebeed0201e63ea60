package unnamed

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A playlist's channel; [displayName] is the user's name for it ([customName]) or the playlist's. */
data class Channel(
    @JvmField val id: Long,
    @JvmField val playlistId: Long,
    @JvmField val groupId: Long,
    @JvmField val number: Int,
    @JvmField val name: String,
    @JvmField val customName: String?,
    @JvmField val url: String,
    @JvmField val logo: String?,
    @JvmField val tvgId: String?,
    @JvmField val isFavorite: Boolean,
) {
    val displayName: String get() = customName ?: name
}

/** A channel as a channels list shows it, with its playlist (its catch-up and logo settings). */
data class ChannelItem(val channel: Channel, val playlist: Playlist?) {
    val id: Long get() = channel.id
}

/** A playlist's group of channels. */
data class ChannelGroup(val id: Long, val playlistId: Long, val name: String, val position: Int, val hidden: Boolean)

/** Which channels a list shows: a playlist's (0 = every playlist's), of one of its groups (0 = all groups). */
data class ChannelGroupData(val playlistId: Long, val groupId: Long) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(playlistId)
        dest.writeLong(groupId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelGroupData> {
            override fun createFromParcel(source: Parcel) = ChannelGroupData(source.readLong(), source.readLong())

            override fun newArray(size: Int) = arrayOfNulls<ChannelGroupData>(size)
        }
    }
}

object ChannelsRepository {

    private const val CHANNEL = "SELECT c.id, c.playlist_id, c.group_id, c.number, c.name, c.display_name, c.url, c.logo," +
        " c.tvg_id, c.favorite FROM channels c JOIN channel_groups g ON g.id = c.group_id JOIN playlists p ON p.id = c.playlist_id"

    private fun channel(c: Cursor) = Channel(c.getLong(0), c.getLong(1), c.getLong(2), c.getInt(3), c.getString(4),
        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getInt(9) != 0)

    private fun group(c: Cursor) = ChannelGroup(c.getLong(0), c.getLong(1), c.getString(2), c.getInt(3), c.getInt(4) != 0)

    /** The channels with this number, the first playlist's first; hidden groups' channels are left out. */
    suspend fun requestChannelsByNumber(number: String): List<Channel> = withContext(Dispatchers.IO) {
        AppDatabase.db.list("$CHANNEL WHERE c.number = ? AND g.hidden = 0 ORDER BY p.position, c.id", number, row = ::channel)
    }

    /**
     * The channels of [source] outside hidden groups, in the playlists' order and by number. For the
     * TV guide, only channels with a TV-guide id; with [tvgIds], only those.
     */
    fun channels(source: ChannelGroupData, forTvGuide: Boolean, tvgIds: Collection<String>): List<Channel> =
        AppDatabase.db.list("$CHANNEL WHERE g.hidden = 0 AND (CAST(? AS INTEGER) = 0 OR c.playlist_id = ?) AND (CAST(? AS INTEGER) = 0 OR c.group_id = ?)" +
            " ORDER BY p.position, c.number, c.id", source.playlistId, source.playlistId, source.groupId, source.groupId,
            row = ::channel)
            .filter { (!forTvGuide || !it.tvgId.isNullOrEmpty()) && (tvgIds.isEmpty() || it.tvgId in tvgIds) }

    /** Every channel of the playlist, by number. */
    fun playlistChannels(playlistId: Long): List<Channel> =
        AppDatabase.db.list("$CHANNEL WHERE c.playlist_id = ? ORDER BY c.number, c.id", playlistId, row = ::channel)

    /** Names the channel [name]; null or empty gives it back the playlist's name. */
    fun rename(channelId: Long, name: String?) {
        AppDatabase.db.execSQL("UPDATE channels SET display_name = ? WHERE id = ?", arrayOf<Any?>(name?.ifEmpty { null }, channelId))
    }

    /** Gives the channel the TV-guide channel [tvgId]. */
    fun setTvgId(channelId: Long, tvgId: String) {
        AppDatabase.db.execSQL("UPDATE channels SET tvg_id = ? WHERE id = ?", arrayOf<Any>(tvgId, channelId))
    }

    /** The playlist's groups in their positions, or [sorted] as the playlist's groups sorting says. */
    fun groups(playlistId: Long, sorted: Boolean): List<ChannelGroup> {
        val byName = sorted && PlaylistsRepository.get(playlistId).groupsSorting == "name"
        return AppDatabase.db.list("SELECT id, playlist_id, name, position, hidden FROM channel_groups WHERE playlist_id = ?" +
            " ORDER BY " + (if (byName) "name COLLATE NOCASE" else "position"), playlistId, row = ::group)
    }

    fun setHidden(groupId: Long, hidden: Boolean) {
        AppDatabase.db.execSQL("UPDATE channel_groups SET hidden = ? WHERE id = ?", arrayOf<Any>(hidden, groupId))
    }

    fun moveGroup(playlistId: Long, from: Int, to: Int) =
        AppDatabase.db.reorder("channel_groups", groups(playlistId, false).map { it.id }, from, to)
}

/** A LiveData that gets what [read] gives, read on the IO dispatcher. */
private fun <T> readInBackground(read: () -> T): LiveData<T> =
    MutableLiveData<T>().also { data -> CoroutineScope(Dispatchers.IO).launch { data.postValue(read()) } }

object ChannelsUseCase {

    fun load(source: ChannelGroupData, forTvGuide: Boolean, channels: Collection<String>): LiveData<List<Channel>> =
        readInBackground { ChannelsRepository.channels(source, forTvGuide, channels) }
}

object OptionsUseCase {

    /** The settings of the source's playlists, by id. */
    fun get(source: ChannelGroupData): LiveData<Map<Long, Playlist>> = readInBackground {
        PlaylistsRepository.all().filter { source.playlistId == 0L || it.id == source.playlistId }.associateBy { it.id }
    }
}

/** The channels a list shows, and the channels with a typed number. */
class ChannelsListViewModel : ViewModel() {

    var channelsSource: ChannelGroupData? = null

    lateinit var channelsForTvGuideLiveData: LiveData<List<Channel>>

    lateinit var optionsLiveData: LiveData<Map<Long, Playlist>>

    /** The source's channels with their playlists, once both are read. */
    val mediatorLiveData = MediatorLiveData<List<ChannelItem>>()

    val channelsByNumberLiveData = MutableLiveData<List<Channel>>()

    internal var channels: List<Channel>? = null

    internal var options: Map<Long, Playlist>? = null

    /** Reads the channels of [channelsSource] again, in place of those read before. */
    fun loadChannels(delayFirst: Boolean, forTvGuide: Boolean, channels: Collection<String>) {
        if (::channelsForTvGuideLiveData.isInitialized) {
            mediatorLiveData.removeSource(channelsForTvGuideLiveData)
            mediatorLiveData.removeSource(optionsLiveData)
        }
        this.channels = null
        options = null
        viewModelScope.launch { LoadChannelsCoroutine(this@ChannelsListViewModel, delayFirst, forTvGuide, channels)() }
    }

    @Suppress("UNCHECKED_CAST")
    fun loadChannelsByNumber(number: String) {
        viewModelScope.launch {
            channelsByNumberLiveData.value = LoadChannelsByNumberCoroutine(ChannelsRepository, number)() as List<Channel>
        }
    }

    internal fun combine() {
        val channels = channels ?: return
        val options = options ?: return
        mediatorLiveData.value = channels.map { ChannelItem(it, options[it.playlistId]) }
    }
}

class ChannelsForTvGuideObserver(private val viewModel: ChannelsListViewModel) : Observer<List<Channel>> {

    override fun onChanged(value: List<Channel>) {
        viewModel.channels = value
        viewModel.combine()
    }
}

class OptionsObserver(private val viewModel: ChannelsListViewModel) : Observer<Map<Long, Playlist>> {

    override fun onChanged(value: Map<Long, Playlist>) {
        viewModel.options = value
        viewModel.combine()
    }
}
