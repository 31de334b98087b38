/*
 * Shows a list of web-search results in a grey rounded speech bubble anchored at a screen point,
 * with each result title underlined. The companion show picks above or below the touch point, then
 * builds a non-modal popup that is destroyed on dismiss. onCreate sets the width, fills a
 * RecyclerView through the nested ItemAdapter, and styles the bubble. Tapping a row dismisses the
 * popup, then opens that result's url. Any touch on the popup itself also dismisses it.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ViewChatAiSearchPopItemBinding
import com.ixvatia.sse.data.WebSearchItem
import com.ixvatia.router.Router2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import ext.DpUtils

internal class AiSearchBubbleAttachPopup(context: Context, private val aiSearchItems: List<WebSearchItem>) :
    BubbleAttachPopupView(context) {

    /**
     * Horizontal inset used on both screen edges in onCreate.
     */
    val padding: Int = DpUtils.dp(16)

    /**
     * Any touch dismisses the popup; returning false reports the event as not consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        dismiss()
        return false
    }

    override fun getImplLayoutId(): Int = R.layout.view_chat_ai_search_pop

    fun R(): Int {
        return padding
    }

    override fun onCreate() {
        super.onCreate()
        val pv = popupContentView!!
        val lp = pv.layoutParams as ViewGroup.MarginLayoutParams
        // The width is the screen width minus the inset on both sides. For example, with a 48 px
        // inset on a 1080 px screen the width is 984 px, starting 48 px from the left.
        lp.width = ScreenUtils.getScreenWidth() - padding * 2
        lp.marginStart = padding
        pv.layoutParams = lp
        val rv: RecyclerView = findViewById(R.id.rv_content)
        rv.setLayoutManager(LinearLayoutManager(context))
        val adapter = ItemAdapter(aiSearchItems)
        // The popup is dismissed before the item lookup, so a null item or a null url still closes
        // it without opening anything.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            dismiss()
            val item = baseQuickAdapter.getItem(i)
            if (item == null) {
                return@setOnItemClickListener
            }
            item.url?.let {
                Router2.openUrl(adapter.context, it)
            }
        }
        rv.setAdapter(adapter)
        // The radius, arrow width, arrow height and arrow corner are given in dp and converted to
        // pixels for the current context.
        setBubbleRadius(XPopupUtils.dp2px(context, 12f))
        setBubbleBgColor(Color.parseColor("#5F5F5F"))
        setArrowWidth(XPopupUtils.dp2px(context, 12f))
        setArrowHeight(XPopupUtils.dp2px(context, 8f))
        setArrowRadius(XPopupUtils.dp2px(context, 4f))
    }

    fun dismissOrHideSoftInput() {
        dismiss()
    }

    fun U(): Boolean {
        return false
    }


    /**
     * Entry point for showing the bubble; each call builds a fresh popup instance.
     */
    companion object {

        /**
         * @param v 触发点的坐标
         * @param offHeight 覆盖高度
         * */
        fun show(ct: Context, v: PointF, offHeight: Int, aiSearchItems: List<WebSearchItem>) {
            // 在 v 下方显示气泡，如果下方空间不足则显示在上方
            //  触发点的 v y 坐标大于 1000 默认显示在上方
            val position = if (v.y > 1000f) {
                // Points below 1000 px are treated as having room underneath.
                PopupPosition.Top
            } else {
                // This mutates the caller's PointF. For example, y=400 with offHeight=60 anchors
                // the bubble at y=460, below the covered area, while y=1200 stays at 1200 and
                // opens upward.
                v.y = v.y + offHeight
                PopupPosition.Bottom
            }
            // Click-through and view mode let touches outside the bubble still reach the views
            // beneath while it is showing.
            XPopup.Builder(ct)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .atPoint(v)
                .isClickThrough(true)// 外部触摸可穿透 效果是点击外部其他view 也会触发
                .hasStatusBarShadow(true)
                .isViewMode(true)
                .isCenterHorizontal(true)
                .popupPosition(position)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.RealNoAnimation)
                .asCustom(AiSearchBubbleAttachPopup(ct, aiSearchItems))
                .show()
        }
    }

    /**
     * Adapter over the fixed result list, with one underlined single-text row per item.
     */
    private class ItemAdapter(aiSearchItems: List<WebSearchItem>) :
        BaseQuickAdapter<WebSearchItem, ItemAdapter.VH>(aiSearchItems) {

        override fun onBindViewHolder(holder: VH, position: Int, item: WebSearchItem?) {
            // A null item leaves the reused row as it was.
            item?: return
            val text = item.title ?: ""
            val spantext = SpannableString(text)
            // The underline spans the whole title; a null title becomes an empty span of length 0.
            spantext.setSpan(UnderlineSpan(), 0, text.length, 0)
            holder.binding.tv.text = spantext
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        /**
         * Inflates a row without attaching it, so the RecyclerView adds it to the parent itself.
         */
        class VH(
            parent: ViewGroup,
            val binding: ViewChatAiSearchPopItemBinding = ViewChatAiSearchPopItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
    }

}
