package feedplayer

/** Where a feed player is: shown to its [PlayStateListener]. */
enum class PlayState { DEFAULT, LOADING, PREPARED, PLAYING, PAUSE, END }
