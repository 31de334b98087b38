/*
 * Callback that gets each PlayState a feed player moves to.
 */
package feedplayer

fun interface PlayStateListener {
    fun onPlayStateChanged(state: PlayState)
}
