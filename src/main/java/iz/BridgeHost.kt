package iz

import com.ixvatia.wy.coins.MMKVManager

/** The host's account bridge as the chat sees it: the coin balance stored by the coin sync. */
object BridgeHost {
    fun getOrNull(): BridgeHost? = this

    fun getCoinBalance(): Long = MMKVManager.getCoinCount()
}
