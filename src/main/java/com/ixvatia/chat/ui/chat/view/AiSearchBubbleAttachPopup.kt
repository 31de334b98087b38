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
import router.Router2
import popup.PopupFactory.PopupBuilder
import popupenums.PopupAnimation
import popupenums.PopupPosition
import util.DpUtils

/**
 * Bubble listing web search results; tapping a row opens that result's url.
 */
internal class AiSearchBubbleAttachPopup(context: Context, private val aiSearchItems: List<WebSearchItem>) :
    BubbleAttachPopupView(context) {

    val padding: Int = DpUtils.dp(16)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        o()
        // Returning false leaves the touch unhandled by this view.
        return false
    }

    override fun getImplLayoutId(): Int = R.layout.view_chat_ai_search_pop

    override fun R(): Int {
        return padding
    }

    override fun E() {
        super.E()
        val pv = popupContentView!!
        val lp = pv.layoutParams as ViewGroup.MarginLayoutParams
        // Width loses padding on each side, and marginStart equals padding, so both side gaps are
        // the same 16dp.
        lp.width = ScreenUtils.i() - padding * 2
        lp.marginStart = padding
        pv.layoutParams = lp
        val rv: RecyclerView = findViewById(R.id.rv_content)
        rv.setLayoutManager(LinearLayoutManager(context))
        val adapter = ItemAdapter(aiSearchItems)
        adapter.p0 { baseQuickAdapter, view, i ->
            o()
            // A position with no item is ignored, and an item without a url opens nothing.
            val item = baseQuickAdapter.getItem(i)
            if (item == null) {
                return@p0
            }
            item.url?.let {
                Router2.openUrl(adapter.y(), it)
            }
        }
        rv.setAdapter(adapter)
        c0(XPopupUtils.p(context, 12f))
        b0(Color.parseColor("#5F5F5F"))
        a0(XPopupUtils.p(context, 12f))
        Y(XPopupUtils.p(context, 8f))
        Z(XPopupUtils.p(context, 4f))
    }

    override fun p() {
        o()
    }

    override fun U(): Boolean {
        return false
    }


    companion object {

        /**
         * @param v 触发点的坐标
         * @param offHeight 覆盖高度
         * */
        fun show(ct: Context, v: PointF, offHeight: Int, aiSearchItems: List<WebSearchItem>) {
            // 在 v 下方显示气泡，如果下方空间不足则显示在上方
            //  触发点的 v y 坐标大于 1000 默认显示在上方
            val position = if (v.y > 1000f) {
                PopupPosition.Top
            } else {
                // Only the below case is shifted by offHeight, and this writes into the caller's
                // PointF, so its y stays changed after the call.
                v.y = v.y + offHeight
                PopupPosition.Bottom
            }
            PopupBuilder(ct)
                .T(false)
                .b0(true)
                .E(v)
                .X(true)
                .i0(true)// 外部触摸可穿透 效果是点击外部其他view 也会触发
                .j0(true)
                .c0(true)
                .u0(position)
                .T(false)
                .s0(PopupAnimation.RealNoAnimation)
                .r(AiSearchBubbleAttachPopup(ct, aiSearchItems))
                .L()
        }
    }

    private class ItemAdapter(aiSearchItems: List<WebSearchItem>) :
        BaseQuickAdapter<WebSearchItem, ItemAdapter.VH>(aiSearchItems) {

        override fun onBindViewHolder(holder: VH, position: Int, item: WebSearchItem?) {
            // A null item leaves the holder showing whatever it last bound.
            item?: return
            val text = item.title ?: ""
            val spantext = SpannableString(text)
            // A null title becomes empty text, which gives an underline span of range 0..0.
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

        class VH(
            parent: ViewGroup,
            val binding: ViewChatAiSearchPopItemBinding = ViewChatAiSearchPopItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
    }

}
