/*
 * Shows a video node in a markdown answer row. The row is sized from the node's aspect ratio and
 * the theme's content width. It then shows either a rounded cover with a play button that opens
 * VideoActivity, or a blurred placeholder with a loading or failure caption. A data status of 1
 * counts as playable, -1 as failed, and any other value, including missing or non-ChatYsMdVideo
 * data, as still loading. Nothing is bound when the ChatThemeSpan plugin is absent, and recycled
 * holders are passed on to EventBusHelper.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.graphics.BitmapFactory
import android.os.SystemClock
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bot.HeadingNode
import bus.EventBusHelper
import chattheme.ChatThemeSpan
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ChatItemAnswerVideoBinding
import com.ixvatia.chat.ui.chat.v1.rv.d
import com.ixvatia.chat.ui.video.VideoActivity
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.YsBotData
import com.ixvatia.sse.data.ChatYsMdVideo
import ext.dp2px
import ext.dpToPx
import ext.gone
import ext.visible
import io.noties.markwon.Markwon
import io.noties.markwon.recycler.MarkwonAdapter
import media.VideoNode
import com.ixvatia.base.R as BaseR

class AItemVideoEntry :
    MdEntry<VideoNode, AItemVideoEntry.Holder>() {

    private val botDataCache = mutableMapOf<HeadingNode, YsBotData>()

    companion object {
        @JvmStatic
        fun create(): AItemVideoEntry {
            return AItemVideoEntry()
        }
    }

    override fun bindWithListener(
        markwon: Markwon,
        holder: Holder,
        node: VideoNode,
        span: Spanned,
        outerItem: Any?
    ) {
        // Without the theme plugin there is no content width to size from, so the row keeps
        // whatever size and views it had before.
        val plugin = markwon.getPlugin(ChatThemeSpan::class.java) ?: return
        applyAspectRatio(node.aspectRatio, plugin, holder)
        // A safe cast, so data of any other type leaves data null and falls into the loading
        // branch below.
        val data = node.data as? ChatYsMdVideo
        if (data?.status == 1) { // 视频有效
            //显示
            val imageView = holder.binding.ivVideoCover
            imageView.visible()
            val url = data.coverURL
            val ivPlayBtn = holder.binding.ivPlayBtn
            ivPlayBtn.visible()
            val loadingView = holder.binding.loadingView
            loadingView.gone()
            // The same 15 dp radius goes to the loader and to the RoundedCorners transform that
            // follows the centre crop.
            val radius = 15.dp2px
            ImageLoader.load(
                imageView,
                url,
                radius = radius,
                options = RequestOptions().transform(CenterCrop(), RoundedCorners(15.dpToPx())),
                scene = ImageLoader.Scene.Chat
            )

            // 600ms 内的重复点击忽略
            imageView.setOnClickListener {
                // The tag holds the elapsedRealtime of the last accepted click. For example, a
                // last click at 10000 ms and a tap at 10400 ms is ignored, while a tap at 10700 ms
                // proceeds. Ignored taps do not move the window.
                val tag = imageView.getTag(BaseR.id.id_tag_click)
                if (tag != null && SystemClock.elapsedRealtime() - tag.toString().toLong() <= 600L) {
                    return@setOnClickListener
                }
                imageView.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                // Copies the node's aspect ratio into the data object before it is handed to
                // VideoActivity.
                data.aspectRatio = node.aspectRatio
                VideoActivity.start(holder.binding.ivVideoCover.context, data)
            }
        } else {
            // Only status -1 shows the failure text; every other non-1 status shows the loading
            // text.
            val isFail = data?.status == -1
            val loadingText = if (isFail) {
                StringUtils.getString(R.string.chat_ys_video_fail)
            } else {
                StringUtils.getString(R.string.chat_ys_video_loading)
            }
            val ivCover = holder.binding.ivVideoCover
            ivCover.gone()
            val ivPlayBtn = holder.binding.ivPlayBtn
            ivPlayBtn.gone()
            //视频不可使用
            val loadingView = holder.binding.loadingView
            loadingView.visible()
            loadingView.setCenterText(loadingText)
            // 将 Drawable 转换为 Bitmap
            val drawable = BitmapFactory.decodeResource(
                loadingView.resources,
                R.drawable.chat_ic_blur_circle_video
            )
            // The second argument is true while loading and false on failure.
            loadingView.showBitmap(drawable, !isFail)
        }
    }

    override fun createHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): Holder {
        val binding = ChatItemAnswerVideoBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    /**
     * The width is the full content width for landscape ratios and two thirds of it otherwise, and
     * the height is width divided by the ratio. With a width of 900, a ratio of 1.6 gives 900 by
     * 562, and a ratio of 0.75 gives 600 by 800. A ratio of exactly 1 takes the two-thirds branch.
     * A missing config gives 0 by 0.
     */
    private fun applyAspectRatio(aspectRatio: Float, plugin: ChatThemeSpan, holder: Holder) {
        "视频信息宽高比: $aspectRatio".d
        val cardW = plugin.config?.contentWidth ?: 0f
        val width = if (aspectRatio > 1) cardW else cardW * 2 / 3
        val height: Float = width / aspectRatio
        val root: View = holder.binding.root
        val layoutParams = root.layoutParams
        layoutParams.width = width.toInt()
        layoutParams.height = height.toInt()
        root.layoutParams = layoutParams
    }

    /**
     * Empties botDataCache, which is the only state this entry keeps between binds.
     */
    override fun clear() {
        botDataCache.clear()
    }

    /**
     * Passes the holder's context and the holder to EventBusHelper after the base class has done
     * its own recycle handling.
     */
    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        EventBusHelper.getInstance()
            .onViewRecycled(holder.itemView.context, holder)
    }

    class Holder(val binding: ChatItemAnswerVideoBinding) :
        AItemMdHolder(binding.root)
}
