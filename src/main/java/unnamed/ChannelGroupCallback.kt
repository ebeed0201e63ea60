package unnamed

/** Told which channel of a shown channel group the user picked. */
interface ChannelGroupCallback {
    fun onChannelPicked(channelId: Long)
}
