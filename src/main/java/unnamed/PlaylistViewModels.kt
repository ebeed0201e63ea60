package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A view model whose [state] is read from the database. Reads and writes run in their order on the
 * database's thread, and a write is done even when the screen has gone; [change] writes, then
 * reads the state again.
 */
abstract class DatabaseViewModel<T> : ViewModel() {

    val state = MutableLiveData<T>()

    protected abstract fun read(): T

    fun reload() = change {}

    protected fun change(write: () -> Unit) = writeInBackground {
        write()
        state.postValue(read())
    }
}

/** A playlist's settings; [set] writes one of them. */
abstract class PlaylistViewModel(private val playlistId: Long) : DatabaseViewModel<Playlist>() {

    override fun read() = PlaylistsRepository.get(playlistId)

    fun set(column: String, value: Any?) = change { PlaylistsRepository.set(playlistId, column to value) }
}

class PlaylistSettingsViewModel(playlistId: Long) : PlaylistViewModel(playlistId)

class CatchupSettingsViewModel(playlistId: Long) : PlaylistViewModel(playlistId)

/** The logos priority of the playlist [groupId]. */
class LogosPriorityViewModel(groupId: Long) : PlaylistViewModel(groupId)

/** The groups sorting of the playlist [groupId]. */
class GroupsSortingViewModel(groupId: Long) : PlaylistViewModel(groupId)

class PlaylistStatus(val playlist: Playlist, val channels: Int, val groups: Int)

/**
 * A playlist's status. A playlist never read, or any with [forceUpdate], is read from its source
 * first; its state is null until then.
 */
class PlaylistStatusViewModel(private val playlistId: Long, forceUpdate: Boolean) : DatabaseViewModel<PlaylistStatus>() {

    init {
        // Not on the database's thread, which would wait for the source.
        viewModelScope.launch(Dispatchers.IO) {
            if (forceUpdate || PlaylistsRepository.get(playlistId).updated == 0L) {
                // A failure is kept as the playlist's error, which the state shows.
                runCatching { PlaylistsRepository.update(playlistId) }
            }
            state.postValue(read())
        }
    }

    override fun read(): PlaylistStatus {
        val (channels, groups) = PlaylistsRepository.counts(playlistId)
        return PlaylistStatus(PlaylistsRepository.get(playlistId), channels, groups)
    }
}

/** The groups of the playlist [groupId], as its groups sorting orders them; a group can be hidden. */
class ManageGroupsViewModel(private val groupId: Long) : DatabaseViewModel<List<ChannelGroup>>() {

    override fun read() = ChannelsRepository.groups(groupId, true)

    fun setHidden(group: ChannelGroup, hidden: Boolean) = change { ChannelsRepository.setHidden(group.id, hidden) }
}

/** The groups of the playlist [groupId] in their positions. */
class GroupPositionsViewModel(private val groupId: Long) : DatabaseViewModel<List<ChannelGroup>>() {

    override fun read() = ChannelsRepository.groups(groupId, false)

    /** Moves the group at once in the state, and in the database after the reads and writes before. */
    fun move(from: Int, to: Int) {
        state.value = state.value.orEmpty().toMutableList().apply { add(to, removeAt(from)) }
        writeInBackground { ChannelsRepository.moveGroup(groupId, from, to) }
    }
}
