/*
 * Shows a row of bot entries, each with a circular avatar and a name, and diffs list updates by
 * bot id and then by equality. Each bind attaches a press-scale touch listener and a debounced
 * click listener to the row root, loads the avatar with a local placeholder, and styles position 0
 * differently from the other rows. Exposure analytics fire inside binding, so they fire again each
 * time a row is rebound. Clicks reach the caller's lambda through the adapter's public
 * itemClickListener property.
 */
package com.ixvatia.chat.widget

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseDifferAdapter
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics
import com.ixvatia.chat.databinding.ItemRecentSessionBotBinding
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.BotItem
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import ext.ToastUtils2

class RecentSessionBotAdapter(
    val itemClickListener: (BotItem?, Int) -> Unit
) : BaseDifferAdapter<BotItem, RecentSessionBotAdapter.VH>(
    RecentBotDiffCallback()
) {
    public override fun onBindViewHolder(holder: VH, position: Int, item: BotItem?) {
        val view = holder.binding.root
        // The listener forwards events to the same root's onTouchEvent, so the press animation
        // runs and normal click detection still reaches the listener set next.
        view.setOnTouchListener(ScaleTouchListener(view, 0.9f, 100, true, view))
        view.setOnClickListener(ItemClickListener(view, this, item, position))

        // The local resource is used only when the URL is null or empty and avatarResId is set.
        // For example, avatar "" with avatarResId 5 gives 5, while a non-empty URL gives the
        // default drawable, shown only until the URL loads.
        val avatarRes = if (item?.avatar.isNullOrEmpty() && item?.avatarResId != null) {
            // 使用本地指定头像
            item.avatarResId!!
        } else {
            // 使用默认头像
            R.drawable.icon_chat_bot_avatar_default
        }

        ImageLoader.avatar(
            view = holder.binding.ivAvatar,
            url = item?.avatar,
            context = context,
            placeholder = ToastUtils2.getDrawable(context, avatarRes),
            options = RequestOptions.bitmapTransform(CircleCrop()),
            scene = ImageLoader.ImageScene.Chat,
        )
        holder.binding.tvName.text = item?.name ?: ""

        //第一个进行高亮显示
        if (position == 0) {
            // Both branches set the text colour and the background because view holders are
            // recycled; without the else branch, a reused first-row view would keep its white text
            // and highlight.
            holder.binding.tvName.setTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.white))
            holder.binding.clRoot.setBackgroundResource(R.drawable.bg_recent_session_top_bot_all)

            ChatAnalytics.trackAllEntryExposure()
        } else {
            holder.binding.clRoot.background = null
            holder.binding.tvName.setTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.black))

            // Only rows with a non-empty name report a bot exposure.
            if ((item?.name ?: "").isNotEmpty()) {
                ChatAnalytics.trackBotExposure(item?.name ?: "")
            }
        }
    }

    public override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemRecentSessionBotBinding = ItemRecentSessionBotBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)


    /**
     * The view scales down on ACTION_DOWN and returns to 1 on ACTION_UP or ACTION_CANCEL only when
     * scaleBack is true. Other actions, such as a move, leave the scale as it is.
     */
    class ScaleTouchListener(
        private val animated: View,
        private val scale: Float,
        private val duration: Long,
        private val scaleBack: Boolean,
        private val forward: View,
    ) : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    animated.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .setDuration(duration)
                        .start()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (scaleBack) {
                        animated.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(duration)
                            .start()
                    }
                }
            }
            // This returns the forward view's own handling result, which decides whether the
            // gesture stream keeps arriving here.
            return forward.onTouchEvent(motionEvent)
        }
    }

    class ItemClickListener(
        private val root: View,
        private val adapter: RecentSessionBotAdapter,
        private val item: BotItem?,
        private val position: Int,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // 防止600ms内重复点击
            val tag = root.getTag(com.ixvatia.base.R.id.id_tag_click)
            // The last accepted click time is kept as a tag on the root view, so the window
            // belongs to that view, not to the item. For example, clicks at 1000, 1500 and 1700 ms
            // fire at 1000, drop at 1500 and fire at 1700, because 700 is greater than 600.
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600) {
                root.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                adapter.itemClickListener(item, position)
            }
        }
    }

    class RecentBotDiffCallback : DiffUtil.ItemCallback<BotItem>() {
        /**
         * Rows keep their identity by id alone, and their content is compared with equals.
         */
        override fun areItemsTheSame(oldItem: BotItem, newItem: BotItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BotItem, newItem: BotItem): Boolean =
            oldItem == newItem
    }
}
