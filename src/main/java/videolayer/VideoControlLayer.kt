package videolayer

import android.view.View
import android.view.ViewGroup
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseLayer

/** A tap anywhere on the video plays or pauses it. */
class VideoControlLayer : TUIBaseLayer() {
    override fun createView(parent: ViewGroup): View =
        View(parent.context).apply { setOnClickListener { playerController?.togglePlay() } }

    override fun tag(): String = "VideoControlLayer"
}
