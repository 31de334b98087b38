package coin

/** The coin counter currently shown registers here, so a finished paid answer refreshes it. */
object CoinRefreshManager {
    fun interface Refresher {
        fun refreshCoin()
    }

    @Volatile
    private var refresher: Refresher? = null

    fun register(refresher: Refresher?) {
        this.refresher = refresher
    }

    fun current(): Refresher? = refresher
}
