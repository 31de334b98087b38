package com.ixvatia.chat.ui.chat.view.playcommunity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.util.i_2
import com.ixvatia.chat.R
import com.ixvatia.common.view.RvSimpleDividerItemDecoration
import com.ixvatia.model.chat.AIPlayInfo
import com.ixvatia.view.pop.BottomPopView
import dq.a_2
import iq.j_2
import util.DensityUtils

/**
 * 玩法广场弹窗
 */
@SuppressLint("ViewConstructor")
class AIPlayCommunityPop(
    context: Context,
    private val title: String?,
    private val aIPlayInfoList : List<AIPlayInfo>,
    private val selectedCallback : (AIPlayInfo) -> Unit
) : BottomPopView(context) {
    override fun getImplLayoutId(): Int = R.layout.layout_play_community_pop

    companion object {
        fun show(
            context: Activity,
            title: String? = null,
            aIPlayInfoList : List<AIPlayInfo>,
            selectedCallback : (AIPlayInfo) -> Unit
        ) {
            // Shows the popup on the given activity with the grey background colour.
            a_2.b_2(context)
                .T(true)
                .y0(ColorUtils.getColor(com.ixvatia.view.R.color.common_pop_bg_color_gray))
                .j0(false)
                .o0(ColorUtils.getColor(com.ixvatia.view.R.color.common_pop_bg_color_gray))
                .O(true)
                .g0(true)
                .e0(true)
                .n0(false)
                .b0(true)
                .t0(i_2.s(context))
                .J(DensityUtils.dp2px(20))
                .x0(PopupStateListener())
                .r(
                    AIPlayCommunityPop(context, title, aIPlayInfoList, selectedCallback)
                )
                .L()
            // The keyboard is handled right after the popup is shown, so it does not cover the
            // sheet.
            KeyboardUtils.j(context)
        }
    }

    override fun E() {
        super.E()

        // The layout's default title stays when title is null or empty.
        if (!title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvTitle).text = title
        }

        findViewById<View>(R.id.ivClose).apply {
            // The close button is debounced so double taps run the close only once.
            setOnClickListener(ClickDebounceListener(this, this@AIPlayCommunityPop))
        }

        setupRecyclerView()
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rvPlayCommunity).apply {
            layoutManager = LinearLayoutManager(this@AIPlayCommunityPop.context)

            // 创建适配器
            AIPlayCommunityAdapter().run {
                // Only the btnUse button in each row selects the item; a tap on the rest of the
                // row does nothing.
                m(R.id.btnUse) { adapter, view, i -> onPlayItemClick(adapter, view, i) }
                this@apply.adapter = this

                addItemDecoration(RvSimpleDividerItemDecoration(
                    DensityUtils.dp2px(1),
                    dividerColor = ColorUtils.getColor(com.ixvatia.common.R.color.color_05000000),
                    marginStart = DensityUtils.dp2px(16)))
                submitList(aIPlayInfoList)
            }
        }
    }

    private fun onPlayItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The position indexes the constructor list, which matches the adapter because that same
        // list was submitted.
        val item = aIPlayInfoList[i]
        selectedCallback.invoke(item)
        // The popup is closed after the callback runs, so the callback sees it still open.
        o()  // 关闭弹窗
    }

    private class ClickDebounceListener(
        private val view: View,
        private val pop: AIPlayCommunityPop
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The tag stores the last accepted click time in elapsed-realtime milliseconds, so
            // wall-clock changes do not affect it.
            val lastClickTime = view.getTag(com.ixvatia.base.R.id.id_tag_click)
            // A click is accepted only more than 600 ms after the last accepted one; for example,
            // with a last click at 1000, a click at 1500 is ignored and one at 1700 closes.
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString()
                    .toLong() > 600
            ) {
                view.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                pop.o()  // 关闭弹窗
            }
        }
    }

    class PopupStateListener : j_2() {

        /**
         * Only calls the parent, so behaviour is unchanged.
         */
        override fun d(
            basePopup: BasePopupView?,
            offsetX: Int,
            offsetY: Float, isLeftHighLight: Boolean
        ) {
            super.d(basePopup, offsetX, offsetY, isLeftHighLight)
        }

        override fun h(basePopup: BasePopupView?, itemPosition: Int) {
            super.h(basePopup, itemPosition)
        }

    }
}
