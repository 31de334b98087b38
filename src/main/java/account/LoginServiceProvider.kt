package account

/** A background login service (e.g. the carrier one-key login pre-fetch) started from the main screen. */
interface LoginServiceProvider {
    fun start()

    companion object {
        /** The registered service; none is registered unless an SDK installs one. */
        var instance: LoginServiceProvider? = null
        fun get(): LoginServiceProvider? = instance
    }
}
