/*
 * Binds one feed video into a card and prepares the FeedSuperPlayerView for playback. bindVideo
 * first sizes the card from the video's aspect ratio. It then routes full-screen enter and exit to
 * the optional FeedPlayerCallBack, stores playback progress and the pause and resume state on the
 * FeedMediaVideoBean, and lets that pause state decide whether autoplay is allowed. Finally it
 * calls preparePlay with a start time taken from the saved progress. Because the listeners capture
 * the bean, this state lives on the item rather than on the holder.
 */
package com.ixvatia.feed.ui.imagevideo.internal

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.tencent.liteav.demo.superplayer.model.VideoModel
import com.tencent.liteav.demo.superplayer.ui.player.Player
import com.tencent.liteav.demo.superplayer.utils.NO_OP_HANDLER
import com.ixvatia.feed.databinding.ItemFeedInternalVideoBinding
import com.ixvatia.model.feed.FeedMediaVideoBean
import com.ixvatia.videoplayer.feed.FeedPlayer
import com.ixvatia.videoplayer.feed.FeedSuperPlayerView
import fullscreen.FullScreenListener
import feedplayer.AutoPlayCondition
import feedvideo.FeedVideoHolder
import java.lang.reflect.Proxy
import common.ViewUtils

@SuppressLint("ClickableViewAccessibility")
class FeedInternalSingleVideoVH(
    val viewBinding: ItemFeedInternalVideoBinding,
    val videoView: FeedSuperPlayerView,
    private var videoPosition: (()->Int)? = null,
    private var feedPlayerCallBack:FeedPlayerCallBack? = null
) :
    RecyclerView.ViewHolder(viewBinding.root), FeedVideoHolder {

    /**
     * This companion flag is shared by every instance of the holder, and bindVideo does not read
     * it.
     */
    companion object{
        private var manualPause = false
        fun isManualPause() = manualPause
        fun setManualPause(flag: Boolean) {
            this.manualPause = flag
        }
    }

    override fun getPlayer(): FeedPlayer = videoView

    private fun updateProgress(
        videoBean: FeedMediaVideoBean,
        progress: Long,
        duration: Long,
        percent: Long
    ) {
        videoBean.currentPlayProgress = progress
        // maxPlayProgress keeps the highest position reached since the last bind. duration and
        // percent are not stored.
        videoBean.maxPlayProgress = videoBean.maxPlayProgress.coerceAtLeast(progress)
    }


    @SuppressLint("ClickableViewAccessibility")
    fun bindVideo(position: Int, data: FeedMediaVideoBean?) {
        if (data == null) {
            return
        }
        val width = data?.width ?: 1
        val height = data?.height ?: 1
        val vm = viewBinding.root.paddingStart + viewBinding.root.paddingEnd
        val maxW = ScreenUtils.getScreenWidth() - vm
        val whRatio = width.toFloat() / height.toFloat()

        var targetHeight = 0
        var targetWidth = 0
        // Wide videos take the full available width; otherwise the available width becomes the
        // height. With 1048 px available, 1920x1080 gives 1048x589 and 720x1280 gives 589x1048. A
        // square video falls into the else branch and becomes 1048x1048.
        if (width > height) {//宽图
            targetWidth = maxW
            targetHeight = (targetWidth / whRatio).toInt()
        } else {//竖图
            targetHeight = maxW
            targetWidth = (targetHeight * whRatio).toInt()
        }
        val properties: ViewGroup.LayoutParams? = viewBinding.cardView.layoutParams
        properties?.apply {
            this.height = targetHeight
            this.width = targetWidth
        }
        videoView.feedPlayerCallBack = object :FullScreenListener{
            override fun onStartFullScreenPlay() {
                feedPlayerCallBack?.onEnterFullScreen(videoPosition?.invoke() ?: -1,viewBinding,videoView)
            }

            override fun onStopFullScreenPlay() {
                feedPlayerCallBack?.onExitFullScreen(viewBinding,videoView)
            }
            override fun onClickSmallReturnBtn() {
            }

        }
        // Resetting max to current makes the maximum count from the point where this bind resumes.
        data.maxPlayProgress = data.currentPlayProgress
        videoView.getFullScreenVideoMuteView()?.let {
            ViewUtils.gone(it)
        }
        videoView.setProgressListener { progress, duration, percent ->
            updateProgress(data, progress, duration, percent)
        }
        // Delegating to a dynamic proxy built on NO_OP_HANDLER supplies every other Callback
        // method, so only onPause and onResume are overridden here.
        videoView.setPlayerControllerCallback(object : Player.Callback by (Proxy.newProxyInstance(
            Player.Callback::class.java.classLoader,
            arrayOf(Player.Callback::class.java),
            NO_OP_HANDLER
        ) as Player.Callback) {
            override fun onPause() {
                data.currentManualPause = true
            }

            override fun onResume() {
                data.currentManualPause = false
            }
        })

        videoView.setVideoPlayerExternalListener(object : AutoPlayCondition {
            override fun canAutoPlay(): Boolean {
                // After the controller reports a pause, autoplay stays off for this item until
                // onResume clears the flag.
                return !data.currentManualPause
            }
        })
        val videoModel = VideoModel()
        data.path?.let {
            videoModel.videoURL = it
        } ?: run {
            videoModel.videoURL = ""
        }
        videoModel.duration = ((data.duration?:0)).toInt()
        videoModel.placeholderImage = data.coverImage?.url
        // Saved progress is divided by 1000, so 12500 becomes a start time of 12.5.
        videoView.setStartTime(data.currentPlayProgress / 1000f)
        // When no position provider was given, -1 is used as the id.
        val id: Int = videoPosition?.invoke() ?: -1
        videoView.preparePlay(
            id, data.path ?: "", videoModel
        )
    }

    fun clearVideo(position: Int, data: FeedMediaVideoBean?) {

    }


}
