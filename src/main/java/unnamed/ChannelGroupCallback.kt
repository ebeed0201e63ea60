package unnamed

/** What shows a channel group hands on, to hear of the channel picked in it. */
interface ChannelGroupCallback {
    fun onChannelPicked(channel: Channel)
}
