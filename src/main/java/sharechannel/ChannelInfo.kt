package sharechannel

/** How a channel shows in a share sheet: its label and icon drawable names. */
data class ChannelInfo(
    val channelName: String,
    val name: String,
    val iconName: String,
    val highlightedIconName: String = iconName,
)
