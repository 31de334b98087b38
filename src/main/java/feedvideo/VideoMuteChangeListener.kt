package feedvideo

/** The mute setting shared by a list's feed players. */
interface VideoMuteChangeListener {
    fun onMuteChanged(mute: Boolean)

    fun isMuted(): Boolean
}
