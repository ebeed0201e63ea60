package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.zalvilin.liveStream.settings.ui.groupoptions.GroupOptionsFragment
import kotlinx.coroutines.launch

/** The row whose options a screen shows: a channel's (table channels) or a channel group's (channel_groups). */
class OptionsRow(@JvmField val table: String, @JvmField val id: Long)

/** A channel's or a group's own choices, in columns of its row. */
object OptionsRepository {

    fun get(row: OptionsRow, column: String): String =
        AppDatabase.db.list("SELECT $column FROM ${row.table} WHERE id = ?", row.id) { it.getString(0) }.single()

    /** Writes on the database's thread, after the reads and writes given to it before. */
    fun set(row: OptionsRow, column: String, value: Any) = writeInBackground {
        AppDatabase.db.execSQL("UPDATE ${row.table} SET $column = ? WHERE id = ?", arrayOf(value, row.id))
    }

    fun group(id: Long): ChannelGroup = AppDatabase.db.list("SELECT id, playlist_id, name, position, hidden FROM channel_groups WHERE id = ?", id) {
        ChannelGroup(it.getLong(0), it.getLong(1), it.getString(2), it.getInt(3), it.getInt(4) != 0)
    }.single()
}

/** One stored choice ([column]) of [row]: [value] is read when the view model is made, [set] stores another. */
open class OptionViewModel(private val row: OptionsRow, private val column: String) : ViewModel() {

    val value = MutableLiveData<String>()

    init {
        viewModelScope.launch(DatabaseDispatcher) { value.postValue(OptionsRepository.get(row, column)) }
    }

    fun set(choice: String) {
        value.value = choice
        OptionsRepository.set(row, column, choice)
    }
}

class AudioDecoderPriorityViewModel(channelId: Long) : OptionViewModel(OptionsRow("channels", channelId), "audio_decoder_priority")

class VideoDecoderPriorityViewModel(channelId: Long) : OptionViewModel(OptionsRow("channels", channelId), "video_decoder_priority")

/** Whether a channel ([config]) or a group plays in an external player. */
class UseExternalPlayerViewModel(config: OptionsRow) : OptionViewModel(config, "external_player") {

    constructor(group: ChannelGroup) : this(OptionsRow("channel_groups", group.id))
}

/** The group of [groupKey], read in the background. */
class GroupOptionsViewModel(groupKey: ChannelGroupData) : ViewModel() {

    val group = MutableLiveData<ChannelGroup>()

    init {
        viewModelScope.launch(DatabaseDispatcher) { group.postValue(OptionsRepository.group(groupKey.groupId)) }
    }
}

class UseExternalPlayerFactoryProducer(@JvmField val fragment: ar.zalvilin.liveStream.settings.ui.channeloptions.UseExternalPlayerFragment)

class UseExternalPlayerFactoryLambda(@JvmField val fragment: ar.zalvilin.liveStream.settings.ui.groupoptions.UseExternalPlayerFragment)

class GroupOptionsFactoryLambda(@JvmField val fragment: GroupOptionsFragment)
