/*
 * Entry screen that opens the short-video and single-video screens from two buttons, each guarded
 * against rapid repeat clicks by a timestamp stored in a view tag. It also has helpers that fill a
 * list of sample VideoBean items and show them in a RecyclerView through VideoAdapter.
 */
package com.ixvatia.videoplayer.ui

import android.content.Intent
import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvatia.common.R as CommonR
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.videoplayer.R
import com.ixvatia.videoplayer.adapter.VideoAdapter
import com.ixvatia.videoplayer.databinding.ActivityVideoPlayerBinding
import com.ixvatia.videoplayer.model.VideoBean
import com.ixvatia.videoplayer.ui.shortvideo.ShortVideoActivity
import com.ixvatia.videoplayer.ui.singlevideo.SingleVideoActivity

class VideoPlayerActivity :
    CommBindActivity<ActivityVideoPlayerBinding>() {

    var videoList = ArrayList<VideoBean>()

    var adapter: VideoAdapter? = null

    var layoutManager: LinearLayoutManager? = null

    override fun initViews() {
        // Clicks within 600 ms of the previous accepted click are ignored
        val goShortVideo = binding.tvGoShortVideo
        goShortVideo.setOnClickListener {
            // The tag holds the elapsed-realtime value of the last accepted click; it is stored as
            // Any, so it is read back through toString and toLong.
            val lastClickTime = goShortVideo.getTag(CommonR.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                // The time is stored only when a click is accepted, so the 600 ms window runs from
                // the last accepted click. For example, after an accepted click at 10,000 ms, a
                // click at 10,500 ms is ignored, while one at 10,700 ms opens the screen.
                goShortVideo.setTag(CommonR.id.id_tag_click, SystemClock.elapsedRealtime())
                startActivity(Intent(this, ShortVideoActivity::class.java))
            }
        }

        val goSingleVideo = binding.tvGoSingleVideo
        goSingleVideo.setOnClickListener {
            val lastClickTime = goSingleVideo.getTag(CommonR.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                goSingleVideo.setTag(CommonR.id.id_tag_click, SystemClock.elapsedRealtime())
                startActivity(Intent(this, SingleVideoActivity::class.java))
            }
        }
    }

    /**
     * Appends five beans whose name and URL end in 0 to 4. The list is not cleared first, so a
     * second call leaves ten entries.
     */
    fun initVideoList() {
        for (i in 0 until 5) {
            val videoBean = VideoBean(
                "zhangsan$i",
                "https://v-cdn.zjol.com.cn/27699$i.mp4",
                "480",
                "800",
                "38",
                "",
                ""
            )
            videoList.add(videoBean)
        }
    }

    /**
     * Creates the layout manager and adapter, keeps both in fields, and submits videoList. That
     * list should be filled through initVideoList before this runs, or nothing is shown.
     */
    fun initRecyclerView() {
        binding.videoRV.apply {
            this@VideoPlayerActivity.layoutManager = LinearLayoutManager(context)
            layoutManager = this@VideoPlayerActivity.layoutManager
            VideoAdapter().apply {
                addOnItemChildClickListener(R.id.root) { _, _, _ -> }
                this@VideoPlayerActivity.adapter = this
            }
            this.adapter = this@VideoPlayerActivity.adapter

            this@VideoPlayerActivity.adapter?.submitList(videoList)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
