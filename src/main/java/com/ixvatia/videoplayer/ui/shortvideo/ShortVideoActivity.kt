/*
 * Shows a vertical feed of short videos. The view is tied to the activity lifecycle, given a
 * playback strategy, and then handed the full list of sources.
 */
package com.ixvatia.videoplayer.ui.shortvideo

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.ixvatia.common.R
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.videoplayer.databinding.ActivityShortVideoBinding

class ShortVideoActivity : CommBindActivity<ActivityShortVideoBinding>() {

    /**
     * Both the status-bar colour and statusBarBackgroundColor are black, and the status-bar view
     * is hidden, so the video can fill the screen.
     */
    override fun getStatusBarColor(): Int = R.color.common_black

    val statusBarBackgroundColor: Int get() = R.color.common_black

    override fun isStatusBarViewVisible(): Boolean = false

    var sources: ArrayList<TUIVideoSource> = java.util.ArrayList()

    override fun initViews() {
        initSources()
    }

    fun initSources() {
        // The lifecycle is attached before the strategy and models are set.
        binding.shortVideoView.setActivityLifecycle(this.lifecycle)
        // This first source repeats the URL that the loop below builds for index 3. The final list
        // holds ten entries in this order: that one, five ending 0 to 4, and four from the 27700
        // series ending 0 to 3.
        val source = TUIVideoSource()
        source.videoURL = "https://v-cdn.zjol.com.cn/276993.mp4"
        sources.add(source)
        for (i in 0 until 5) {
            val model = TUIVideoSource()
            model.videoURL = "https://v-cdn.zjol.com.cn/27699$i.mp4"
            sources.add(model)
        }
        for (i in 0 until 4) {
            val model = TUIVideoSource()
            model.videoURL = "https://v-cdn.zjol.com.cn/27700$i.mp4"
            sources.add(model)
        }

        val mVodStrategy = TUIPlayerVodStrategy
            .Builder()
            .setRenderMode(1)
            .build()
        // The strategy is set before setModels, so it is already in place when the sources arrive.
        binding.shortVideoView.setVodStrategy(mVodStrategy)
        binding.shortVideoView.setModels(sources)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
