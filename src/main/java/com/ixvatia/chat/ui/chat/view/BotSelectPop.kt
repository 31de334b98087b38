package com.ixvatia.chat.ui.chat.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.base.mvvm.BaseActivity
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ChatPopBotSelectItemBinding
import com.ixvatia.model.chat.BotItem
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import ext.DpUtils
import ext.ViewUtils

/**
 * BotSelectPop 是一个用于显示 Bot 选择列表的弹出视图。
 *
 * 该弹出视图使用 XPopup 框架的 AttachPopupView 基类，提供了一个可滚动的列表，
 * 允许用户选择不同的 Bot。
 *
 * @param context 上下文对象。
 * @param bots 要显示的 Bot 列表。
 * @param selectedBotId 当前选中的 Bot id。
 * @param selectListener Bot 被选中时的回调。
 */
class BotSelectPop(
    context: Context,
    val bots: List<BotItem>,
    val selectedBotId: String,
    val selectListener: OnBotSelectListener?
) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.chat_pop_bot_select
    }

    override fun onCreate() {
        super.onCreate()
        val mRV = findViewById<RecyclerView>(R.id.rv_content)
        mRV.layoutManager = LinearLayoutManager(context)
        val adapter = BotItemAdapter(bots, selectedBotId)
        // The popup is dismissed before the callback runs. A position with no item dismisses
        // without notifying the listener.
        adapter.setOnItemClickListener { adapter, view, position ->
            dismiss()
            val bot = adapter.getItem(position) ?: return@setOnItemClickListener
            selectListener?.onBotSelected(bot)
        }
        mRV.adapter = adapter
    }

    interface OnBotSelectListener {
        fun onBotSelected(bot: BotItem)
    }

    /**
     * Any touch on the popup view dismisses it, and returning false leaves the event unconsumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        dismiss()
        return false
    }

    fun dismissOrHideSoftInput() {
        dismiss()
    }

    /**
     * When the host is a BaseActivity, the back press dismisses the popup and also finishes the
     * activity. Any other host context leaves back handling to the default.
     */
    override fun onBackPressed(): Boolean {
        val activity = context as? BaseActivity
        if (activity != null) {
            dismiss()
            activity.finish()
            return true
        }
        return false
    }

    fun R() {
    }

    companion object {
        //上次呼出时间
        var lastShowTime = 0L
        fun show(
            ct: Context,
            v: View,
            bots: List<BotItem>,
            selectedBotId: String,
            listener: OnBotSelectListener?
        ): BasePopupView? {
            // Each early-return case returns null and shows nothing: a finishing or destroyed
            // activity, an empty list, or a call within 500 ms of the last show.
            return if (ct is Activity && (ct.isFinishing || ct.isDestroyed)) {
                // 如果 Activity 已经结束或正在销毁，无法显示弹窗
                null
            } else if (bots.isEmpty()) {
                // 如果没有 Bots 数据，无法显示弹窗
                null
            } else if (System.currentTimeMillis() - lastShowTime < 500) {
                // 上次呼出时间小于 500ms，不重复呼出
                null
            } else {
                XPopup.Builder(ct)
                    .atView(v)
                    .isClickThrough(true)
                    .hasStatusBarShadow(true)
                    .offsetY(DpUtils.dp(8))
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.RealNoAnimation)
                    .asCustom(BotSelectPop(ct, bots, selectedBotId, listener))
                    .show()
            }
        }
    }

    /**
     * The timestamp is recorded when the popup goes away (it is destroyed on dismiss), which feeds
     * the 500 ms debounce in show(): the tap that closed it cannot open it again at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        lastShowTime = System.currentTimeMillis()
    }

    /**
     * BotItemAdapter 是用于管理 Bot 列表中每个项目的适配器。
     *
     * 该适配器将 Bot 数据绑定到 RecyclerView 的每个项目视图。
     *
     * @param bots Bot 数据列表。
     */
    class BotItemAdapter(
        bots: List<BotItem>,
        val selectedBotId: String
    ) :
        BaseQuickAdapter<BotItem, BotItemAdapter.VH>(bots) {

        /**
         * 每个项目视图的视图持有者。
         *
         * @param parent 父视图组。
         */
        class VH(
            parent: ViewGroup,
            val binding: ChatPopBotSelectItemBinding = ChatPopBotSelectItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: BotItem?,
        ) {
            if (item == null) return

            holder.binding.apply {
                botName.text = item.name
                botDescription.text = item.description
                // isSelected is set for the selected item and reset for every other item, since a
                // recycled holder may have shown the selected one.
                if (item.id == selectedBotId) {
                    root.isSelected = true
                    ViewUtils.visible(ivBotSelect)
                } else {
                    root.isSelected = false
                    ViewUtils.gone(ivBotSelect)
                }

                // 仅在 Activity 上下文中加载头像
                val activity = context as? Activity
                if (activity != null) {
                    if (activity.isFinishing) {
                        return
                    }
                    Glide.with(context)
                        .load(item.avatar)
                        .transform(CircleCrop())
                        .into(ivBotAvatar)
                }
            }
        }
    }
}
