/*
 * Binds a short-video page's info layer to the video the player hands it and relays taps and
 * playback events. createView inflates the layout once and wires the pause mark to the player
 * controller and the bar buttons to the listener. onBindData and onExtInfoChanged both route the
 * source's extInfo through bind, which refreshes the text and counts. Play begin and pause toggle
 * the pause mark and call the keep-screen-on callback, and progress moves the bar and stores the
 * played seconds on the video.
 */
package feedlayer

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvatia.feed.analytics.FeedAnalytics
import com.ixvatia.feed.databinding.ViewPlayerVideoInfoLayerBinding
import com.ixvatia.feed.ui.home.adapter.FeedCardListener
import com.ixvatia.model.feed.FeedVideoBean
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseLayer

/**
 * The info layer of a short-video page: the video's source and summary, its play progress, the
 * pause mark (tap to play or pause) and the like / favorite / share bar, whose taps go to the page.
 */
class FeedVideoActionLayer(private val activity: Activity) : TUIBaseLayer() {
    private var itemListener: FeedCardListener? = null
    private var analytics: FeedAnalytics? = null
    private var keepScreenOnCallback: ((Boolean) -> Unit)? = null
    private var binding: ViewPlayerVideoInfoLayerBinding? = null
    /**
     * The last video passed to bind; taps read it when they happen, so a tap before any bind does
     * nothing.
     */
    private var bean: FeedVideoBean? = null

    fun setItemListener(listener: FeedCardListener) {
        itemListener = listener
    }

    fun setAnalytics(analytics: FeedAnalytics?) {
        this.analytics = analytics
    }

    fun setKeepScreenOnCallback(callback: (Boolean) -> Unit) {
        keepScreenOnCallback = callback
    }

    override fun createView(parent: ViewGroup): View {
        val b = ViewPlayerVideoInfoLayerBinding.inflate(LayoutInflater.from(activity), parent, false)
        binding = b
        b.ivPause.setOnClickListener { playerController?.togglePlay() }
        // The layer knows no list position, so every bar tap passes the fixed position 0.
        b.layoutBottom.btnLike.setOnClickListener { bean?.let { itemListener?.onLikeClick(it, 0, true) } }
        b.layoutBottom.btnFavorite.setOnClickListener { bean?.let { itemListener?.onFavoriteClick(it, 0) } }
        b.layoutBottom.btnShare.setOnClickListener { v -> bean?.let { itemListener?.onShareClick(it, 0, it.getCoverImage(), v) } }
        return b.root
    }

    override fun tag(): String = "FeedVideoActionLayer"

    override fun onBindData(source: TUIVideoSource) {
        // When extInfo is not a FeedVideoBean, bind gets null, which blanks the texts and shows
        // zero counts.
        bind(source.extInfo as? FeedVideoBean)
    }

    override fun onExtInfoChanged(source: TUIVideoSource) {
        bind(source.extInfo as? FeedVideoBean)
    }

    private fun bind(video: FeedVideoBean?) {
        bean = video
        // The video is stored even before createView has run, so later taps still use it; the
        // views only fill on the next bind.
        val b = binding ?: return
        b.tvSummary.text = video?.summary
        b.tvFeedSource.text = video?.botName
        b.layoutBottom.btnLike.isSelected = video?.isLiked == true
        b.layoutBottom.btnLike.text = (video?.likeCount ?: 0).toString()
        b.layoutBottom.btnFavorite.isSelected = video?.isFavorited == true
        b.layoutBottom.btnFavorite.text = (video?.favoriteCount ?: 0).toString()
        b.layoutBottom.btnShare.text = (video?.shareCount ?: 0).toString()
    }

    override fun onPlayBegin() {
        binding?.ivPause?.visibility = View.GONE
        keepScreenOnCallback?.invoke(false)
    }

    override fun onPlayPause() {
        binding?.ivPause?.visibility = View.VISIBLE
        keepScreenOnCallback?.invoke(true)
    }

    /** [current] and [duration] in milliseconds; the played time is kept on the video for the caller. */
    override fun onPlayProgress(current: Long, duration: Long, playable: Long) {
        val b = binding ?: return
        // Both values are milliseconds cut to Int, e.g. a 125000 ms video gives max 125000.
        b.videoProgress.max = duration.toInt()
        b.videoProgress.progress = current.toInt()
        b.tvProgressTime.text = "${time(current)}/${time(duration)}"
        // Milliseconds become seconds, e.g. 90500 ms gives 90.5.
        bean?.playTime = current / 1000f
    }

    /**
     * Minutes do not roll over into hours: 125000 ms gives "02:05" and 3725000 ms gives "62:05".
     */
    private fun time(ms: Long): String = "%02d:%02d".format(ms / 60000, ms / 1000 % 60)
}
