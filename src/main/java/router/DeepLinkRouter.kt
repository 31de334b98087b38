package router

import android.content.Context
import android.net.Uri
import com.didi.drouter.api.DRouter

/**
 * Opens an app link through the router; a link that arrives while the main screen is not running
 * is kept here until the main screen takes it.
 */
object DeepLinkRouter {
    @Volatile
    private var pendingUri: Uri? = null

    fun navigate(context: Context, uri: Uri) {
        DRouter.build(uri.toString()).start(context)
    }

    fun setPendingUri(uri: Uri?) {
        pendingUri = uri
    }

    /** Returns the stored link once and forgets it. */
    fun consumePendingUri(): Uri? = pendingUri.also { pendingUri = null }
}
