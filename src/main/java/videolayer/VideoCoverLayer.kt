/*
 * Shows the video's cover picture in a center-cropped ImageView created by the player's layer
 * framework. Each bound source reloads the cover with Glide unless its FeedVideoBean asks for no
 * cover, and the first rendered frame hides it.
 */
package videolayer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvatia.model.feed.FeedVideoBean
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseLayer

/** The video's cover picture, shown until the first frame is drawn (unless the video asks for none). */
class VideoCoverLayer : TUIBaseLayer() {
    private var cover: ImageView? = null

    override fun createView(parent: ViewGroup): View =
        ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Keeps the view so later callbacks can reach it; until createView runs, onBindData
            // and onFirstFrameRendered do nothing.
            cover = this
        }

    override fun tag(): String = "VideoCoverLayer"

    override fun onBindData(source: TUIVideoSource) {
        val view = cover ?: return
        // A source whose extra info is not a FeedVideoBean still shows the cover.
        if ((source.extInfo as? FeedVideoBean)?.noShowCoverImage == true) {
            view.visibility = View.GONE
            return
        }
        // Reset to visible, since an earlier bind or first frame may have hidden this same view.
        view.visibility = View.VISIBLE
        Glide.with(view).load(source.coverPictureUrl).into(view)
    }

    override fun onFirstFrameRendered() {
        cover?.visibility = View.GONE
    }
}
