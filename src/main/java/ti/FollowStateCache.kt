package ti

import java.util.concurrent.ConcurrentHashMap

/** Which subjects the user followed in this run, by card id (what the follow buttons show). */
object FollowStateCache {
    private val followed = ConcurrentHashMap<String, Boolean>()

    fun isFollowed(cardId: String?): Boolean = cardId != null && followed[cardId] == true

    fun setFollowed(cardId: String?, isFollowed: Boolean) {
        cardId ?: return
        followed[cardId] = isFollowed
    }
}
