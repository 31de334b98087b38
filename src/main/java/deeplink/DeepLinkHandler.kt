package deeplink

import android.app.Activity
import android.net.Uri
import com.ixvatia.model.router.FromWay

/** The link the main screen was started with (a pushed or shared card), read once on a cold start. */
object DeepLinkHandler {
    private var launchLink: String? = null

    fun getLaunchUri(activity: Activity): String? {
        val intent = activity.intent ?: return null
        val link = intent.dataString ?: intent.getStringExtra("pushHost")
        launchLink = link
        return link
    }

    fun hasLaunchDeepLink(): Boolean = !launchLink.isNullOrEmpty()

    /** The card id (the `id` query, else the last path segment, else the host) and where it came from. */
    fun parse(deepLink: String): Pair<String, FromWay?> {
        val uri = Uri.parse(deepLink)
        val id = uri.getQueryParameter("id") ?: uri.lastPathSegment ?: uri.host ?: deepLink
        val from = uri.getQueryParameter("from")?.let { name -> FromWay.values().firstOrNull { it.name == name } }
        return id to (from ?: FromWay.share)
    }
}
