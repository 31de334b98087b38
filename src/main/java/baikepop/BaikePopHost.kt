package baikepop

import android.app.Activity
import com.ixvatia.feed.ui.interesting.BaikeContentPop

/**
 * Where web pages' baike requests go: the feed module's popup that shows a baike summary
 * ([host], `feed.ui.interesting.BaikeContentPop`).
 */
object BaikePopHost {
    fun interface Host {
        fun show(activity: Activity, baikeId: String)
    }

    @JvmStatic
    var host: Host = Host { activity, baikeId -> BaikeContentPop.createPopup(activity, baikeId) }
}
