/*
 * Shows a centred spinner over a short-video page while the player buffers. createView builds a
 * frame holding a ProgressBar, onPlayLoading shows it and onPlayLoadingEnd hides it.
 */
package feedlayer

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseLayer

/** The loading mark of a short-video page, shown while the player buffers. */
class FeedVideoExtraLayer : TUIBaseLayer() {
    private var loading: ProgressBar? = null

    override fun createView(parent: ViewGroup): View {
        val root = FrameLayout(parent.context)
        // It starts hidden, so nothing spins until the first loading event.
        loading = ProgressBar(parent.context).apply { visibility = View.GONE }
        root.addView(loading, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        return root
    }

    override fun tag(): String = "FeedVideoExtraLayer"

    override fun onPlayLoading() {
        loading?.visibility = View.VISIBLE
    }

    override fun onPlayLoadingEnd() {
        loading?.visibility = View.GONE
    }
}
