package feedplayer

/** Whether a feed video may start on its own (not after the user paused it). */
interface AutoPlayCondition {
    fun canAutoPlay(): Boolean
}
