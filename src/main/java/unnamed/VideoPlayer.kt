package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.MediaFormat
import android.media.MediaPlayer
import android.net.Uri
import android.view.SurfaceHolder

/** The video format of the stream being played: its frame rate (0 when unknown) and height. */
class VideoFormatInfo(@JvmField val frameRate: Float, @JvmField val height: Int)

/** What the renderer shows: the video size, and whether frames are being rendered. */
data class RendererState(val width: Int, val height: Int, val rendering: Boolean)

/** An audio output device the player can play through. */
data class AudioSinkInfo(val id: Int, val name: String)

interface OnNewFrameRateDetectedListener {
    fun onNewFrameRateDetected(fps: Float, videoHeight: Int)
}

/**
 * Plays one stream through android.media.MediaPlayer and reports its frame rate, its renderer
 * state, its progress and its failures.
 */
class VideoPlayer(private val context: Context) {

    interface Listener {
        fun onFrameRate(frameRate: Int)

        fun onRendererState(state: RendererState)

        fun onProgress(position: Long, buffering: Boolean)

        fun onError()
    }

    @JvmField
    var videoFormat: VideoFormatInfo? = null

    var listener: Listener? = null

    var url: String? = null
        private set

    private var mediaPlayer: MediaPlayer? = null
    private var surface: SurfaceHolder? = null
    private var volume = 1f

    val isPlaying: Boolean get() = mediaPlayer?.isPlaying == true

    fun setSurface(holder: SurfaceHolder?) {
        surface = holder
        mediaPlayer?.setDisplay(holder)
    }

    fun play(streamUrl: String) {
        release()
        url = streamUrl
        videoFormat = null
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener {
            it.start()
            readVideoFormat(it)
            listener?.onProgress(0, false)
        }
        player.setOnInfoListener { mp, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> listener?.onProgress(mp.currentPosition.toLong(), true)
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> listener?.onProgress(mp.currentPosition.toLong(), false)
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ->
                    listener?.onRendererState(RendererState(mp.videoWidth, mp.videoHeight, true))
            }
            false
        }
        player.setOnVideoSizeChangedListener { _, width, height ->
            listener?.onRendererState(RendererState(width, height, mediaPlayer?.isPlaying == true))
        }
        player.setOnErrorListener { _, _, _ ->
            listener?.onError()
            true
        }
        try {
            player.setDisplay(surface)
            player.setVolume(volume, volume)
            player.setDataSource(context, Uri.parse(streamUrl))
            player.prepareAsync()
        } catch (e: Exception) {
            listener?.onError()
        }
    }

    /** The rate the video track declares, if any, is reported as a whole number of frames. */
    private fun readVideoFormat(player: MediaPlayer) {
        val video = player.trackInfo.orEmpty().firstOrNull { it.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO }
        val format = video?.format
        val rate = if (format != null && format.containsKey(MediaFormat.KEY_FRAME_RATE)) format.getFloat(MediaFormat.KEY_FRAME_RATE) else 0f
        videoFormat = VideoFormatInfo(rate, player.videoHeight)
        listener?.onFrameRate(rate.toInt())
    }

    val position: Long get() = mediaPlayer?.currentPosition?.toLong() ?: 0L

    fun setVolume(value: Float) {
        volume = value
        mediaPlayer?.setVolume(value, value)
    }

    /** The audio tracks of the stream, by index. */
    fun audioTracks(): List<Int> = mediaPlayer?.trackInfo.orEmpty().withIndex()
        .filter { it.value.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO }.map { it.index }

    /** The audio track being played, by index; -1 when none is known. */
    val audioTrack: Int get() = mediaPlayer?.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) ?: -1

    fun selectTrack(index: Int) {
        mediaPlayer?.selectTrack(index)
    }

    private var subtitlesOn = false

    /** Turns the stream's first subtitle track on or off; true when it is now on. */
    fun toggleSubtitles(): Boolean {
        val player = mediaPlayer ?: return false
        val track = player.trackInfo.orEmpty().indexOfFirst {
            it.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT || it.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE
        }
        subtitlesOn = !subtitlesOn && track >= 0
        if (track >= 0) {
            if (subtitlesOn) player.selectTrack(track) else player.deselectTrack(track)
        }
        return subtitlesOn
    }

    /** The audio offset the user set, in ms, and the audio output chosen for the sound. */
    var audioOffset = 0L
        private set

    fun setAudioOffset(offsetMillis: Long, sinkId: Int) {
        audioOffset = offsetMillis
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mediaPlayer?.setPreferredDevice(audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS).firstOrNull { it.id == sinkId })
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    internal fun requestAudioFocus() {
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    internal companion object {
        var focused: VideoPlayer? = null
    }
}

/** Gives this player the sound: the player that had it before is muted. */
fun VideoPlayer.setAudioFocus(focus: Boolean) {
    if (focus) {
        VideoPlayer.focused?.takeIf { it !== this }?.setVolume(0f)
        VideoPlayer.focused = this
        setVolume(1f)
        requestAudioFocus()
    } else {
        setVolume(0f)
        if (VideoPlayer.focused === this) {
            VideoPlayer.focused = null
        }
    }
}
