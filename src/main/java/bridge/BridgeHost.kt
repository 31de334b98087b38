package bridge

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.utils.KeyValueStore

/** Chat font size multiple (0.8, 1.0, 1.2, 1.4), kept locally. */
class BridgeHost private constructor() {
    fun getFontSizeMultiple(): Float = KeyValueStore.getDefault().getString(KEY)?.toFloatOrNull() ?: 1.0f

    fun setFontSizeMultiple(multiple: Float) = KeyValueStore.getDefault().putString(KEY, multiple.toString())

    companion object {
        private const val KEY = "chat_font_size_multiple"
        val instance = BridgeHost()

        /** Opens a feed card's detail page (by class name: the feed detail is built by the feed part). */
        fun openFeedItem(activity: Activity, card: FeedItem, referPage: Page) {
            activity.startActivity(Intent().setClassName(activity, "com.ixvatia.feed.ui.detail.FeedDetailActivity")
                .putExtra("key_feed_info", card).putExtra("key_refer_page", referPage as Parcelable))
        }
    }
}
