package router

import android.content.Context
import android.net.Uri
import com.ixvatia.router.Router2

/**
 * Opens an app link through the router; a link that arrives while the main screen is not running
 * is kept here until the main screen takes it.
 */
object DeepLinkRouter {
    @Volatile
    private var pendingUri: Uri? = null

    fun navigate(context: Context, uri: Uri) {
        Router2.navigate(fullRoute = uri.toString(), context = context)
    }

    fun setPendingUri(uri: Uri?) {
        pendingUri = uri
    }

    /** Returns the stored link once and forgets it. */
    fun consumePendingUri(): Uri? = pendingUri.also { pendingUri = null }
}
