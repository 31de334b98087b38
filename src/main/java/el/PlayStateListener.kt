package el

fun interface PlayStateListener {
    fun onPlayStateChanged(state: PlayState)
}
