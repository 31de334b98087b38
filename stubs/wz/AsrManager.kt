// Stand-in for the speech SDK's ASR token manager: no token service here, so there is no holder.
package wz

object AsrManager {
    fun holder(): AsrManager? = null
    fun engine(): AsrManager? = null
    fun prepare() {}
    suspend fun requestToken(): String? = null
    fun token(): String? = null
}
