package com.ixvatia.videoplayer.ui.singlevideo

import com.ixvatia.common.R
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.videoplayer.databinding.ActivitySingleVideoBinding

class SingleVideoActivity : CommBindActivity<ActivitySingleVideoBinding>() {

    override val statusBarColor: Int get() = R.color.black

    override val statusBarBackgroundColor: Int get() = R.color.black

    override val isFitsSystemWindows: Boolean get() = false

    override fun initViews() {
        viewBinding.videoView.initPlayer()
        // The view is initialised, set to start when ready and set to loop before the source is
        // given.
        viewBinding.videoView.setAutoStartWhenReady()
        viewBinding.videoView.setLoop(true)
        viewBinding.videoView.setSource("https://v-cdn.zjol.com.cn/276993.mp4")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base class onDestroy, while viewBinding is still used here.
        viewBinding.videoView.releaseSource()
    }
}
