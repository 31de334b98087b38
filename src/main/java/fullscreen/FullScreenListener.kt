package fullscreen

/** A feed player's full-screen switches, told to the list that hosts it. */
interface FullScreenListener {
    fun onStartFullScreenPlay()

    fun onStopFullScreenPlay()

    fun onClickSmallReturnBtn()
}
