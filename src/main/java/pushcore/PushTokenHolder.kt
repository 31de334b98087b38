package pushcore

/** The device's push token from the last registration; empty until registered. */
object PushTokenHolder {
    @Volatile
    private var token: String = ""

    fun getPushToken(): String = token

    fun setPushToken(value: String) {
        token = value
    }
}
