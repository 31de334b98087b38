/*
 * Plays one fixed URL on a loop in a full-screen black page.
 */
package com.ixvatia.videoplayer.ui.singlevideo

import com.ixvatia.common.R
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.videoplayer.databinding.ActivitySingleVideoBinding

class SingleVideoActivity : CommBindActivity<ActivitySingleVideoBinding>() {

    override fun getStatusBarColor(): Int = R.color.common_black

    val statusBarBackgroundColor: Int get() = R.color.common_black

    override fun isStatusBarViewVisible(): Boolean = false

    override fun initViews() {
        // The player is initialised before auto-start, looping and the source are set.
        binding.videoView.initPlayer()
        binding.videoView.setAutoStartWhenReady()
        binding.videoView.setLoop(true)
        binding.videoView.setSource("https://v-cdn.zjol.com.cn/276993.mp4")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The source is released once the base class has finished its own teardown.
        binding.videoView.releaseSource()
    }
}
