package baikepop

import android.app.Activity
import timber.log.Timber

/**
 * Where web pages' baike requests go: the feed module installs the popup that shows a baike
 * summary ([host]); until then a request is only logged.
 */
object BaikePopHost {
    fun interface Host {
        fun show(activity: Activity, baikeId: String)
    }

    @JvmStatic
    var host: Host = Host { _, baikeId -> Timber.w("no baike popup installed for %s", baikeId) }
}
