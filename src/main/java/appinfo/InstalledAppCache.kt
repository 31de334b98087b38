package appinfo

/**
 * Installed-app data waiting to be sent with the next feed request; cleared once sent.
 */
object InstalledAppCache {
    @Volatile
    private var data: String? = null

    fun setInstalledAppData(value: String?) {
        data = value
    }

    fun getInstalledAppData(): String? = data

    fun clearInstalledAppData() {
        data = null
    }
}
