package gl

/** A feed player's progress, in ms. */
fun interface ProgressListener {
    fun onPlayProgress(progress: Long, duration: Long, playable: Long)
}
