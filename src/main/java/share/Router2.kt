package share

import java.io.Serializable

/** What a page opened through the router may carry for its share button. */
object Router2 {
    /** Title and description of the shared link. */
    data class ShareData(
        val title: String = "",
        val desc: String = "",
    ) : Serializable

    /** Analytics event names the share button reports. */
    data class ShareAnalytics(
        val clickEventName: String = "",
        val shareEventName: String = "",
        val shareSuccessEventName: String = "",
    ) : Serializable
}
