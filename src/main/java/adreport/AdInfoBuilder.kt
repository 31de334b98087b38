package adreport

/** What an ad event report says about the ad page: its scene and status bar colour. */
data class AdInfo(val scene: String, val statusBarColor: Int)

object AdInfoBuilder {
    fun build(statusBarColor: Int, scene: String): AdInfo = AdInfo(scene, statusBarColor)
}
