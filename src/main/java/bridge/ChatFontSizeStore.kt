package bridge

import android.app.Activity
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedType
import com.ixvatia.utils.KeyValueStore
import router.RequestPageRouter

/** Chat font size multiple (0.8, 1.0, 1.2, 1.4), kept locally. */
class ChatFontSizeStore private constructor() {
    fun getFontSizeMultiple(): Float = KeyValueStore.getDefault().getString(KEY)?.toFloatOrNull() ?: 1.0f

    fun setFontSizeMultiple(multiple: Float) = KeyValueStore.getDefault().putString(KEY, multiple.toString())

    companion object {
        private const val KEY = "chat_font_size_multiple"
        val instance = ChatFontSizeStore()

        /**
         * Opens a feed card's page as the feed list does: text, image/video and V2/V3 cards the card
         * page, video cards the video page, old cards (and the photo cards only it shows) the old card page.
         */
        fun openFeedItem(activity: Activity, card: FeedItem, referPage: Page) {
            when (card.type) {
                FeedType.FeedText.value, FeedType.FeedImageVideo.value,
                FeedType.FeedCardV2.value, FeedType.FeedCardV3.value -> RequestPageRouter.startCardPage(activity, card, referPage)
                FeedType.FeedVideo.value -> RequestPageRouter.startVideoPage(activity, card, referPage)
                else -> RequestPageRouter.startOldCardPage(activity, card, referPage)
            }
        }
    }
}
