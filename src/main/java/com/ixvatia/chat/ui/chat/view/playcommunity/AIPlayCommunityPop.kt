/*
 * Shows a draggable bottom-sheet list of plays and reports the play the user picks. The companion
 * show method configures XPopup, creates the popup with the title, list and callback, shows it,
 * and then hides the soft keyboard. When the popup is created, onCreate applies the title if one
 * is given, wires the close button through a debounce listener and fills the RecyclerView. Tapping
 * a row's btnUse looks up that position in the same list, passes the play to selectedCallback and
 * then dismisses the popup. Because isDestroyOnDismiss is true, each call to show builds a new
 * popup instance.
 */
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
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.util.XPopupUtils
import com.ixvatia.chat.R
import com.ixvatia.common.view.RvSimpleDividerItemDecoration
import com.ixvatia.model.chat.AIPlayInfo
import com.ixvatia.view.pop.BottomPopView
import ext.DpUtils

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
    /**
     * This layout supplies tvTitle, ivClose and rvPlayCommunity, which onCreate looks up by id.
     */
    override fun getImplLayoutId(): Int = R.layout.layout_play_community_pop

    companion object {
        fun show(
            context: Activity,
            title: String? = null,
            aIPlayInfoList : List<AIPlayInfo>,
            selectedCallback : (AIPlayInfo) -> Unit
        ) {
            // maxHeight is the full app height, so a long list can grow the sheet up to the
            // screen. isRequestFocus(false) keeps the popup from taking focus.
            XPopup.Builder(context)
                .hasShadowBg(true)
                .navigationBarColor(ColorUtils.getColor(com.ixvatia.view.R.color.common_pop_bg_color_gray))
                .isViewMode(false)
                .statusBarBgColor(ColorUtils.getColor(com.ixvatia.view.R.color.common_pop_bg_color_gray))
                .moveUpToKeyboard(true)
                .enableDrag(true)
                .isLightNavigationBar(true)
                .isRequestFocus(false)
                .isDestroyOnDismiss(true)
                .maxHeight(XPopupUtils.getAppHeight(context))
                .borderRadius(DpUtils.dp2px(20))
                .setPopupCallback(PopupStateListener())
                .asCustom(
                    AIPlayCommunityPop(context, title, aIPlayInfoList, selectedCallback)
                )
                .show()
            // The keyboard is hidden right after the popup is shown, so it does not cover the
            // sheet.
            KeyboardUtils.hideSoftInput(context)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // A null or empty title leaves the layout's default title text in place.
        if (!title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvTitle).text = title
        }

        findViewById<View>(R.id.ivClose).apply {
            // The debounce timestamp is stored as a tag on the close view itself.
            setOnClickListener(ClickDebounceListener(this, this@AIPlayCommunityPop))
        }

        setupRecyclerView()
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rvPlayCommunity).apply {
            layoutManager = LinearLayoutManager(this@AIPlayCommunityPop.context)

            // 创建适配器
            AIPlayCommunityAdapter().run {
                // Only taps on a row's btnUse child trigger a selection. Tapping elsewhere on the
                // row does nothing.
                addOnItemChildClickListener(R.id.btnUse) { adapter, view, i -> onPlayItemClick(adapter, view, i) }
                this@apply.adapter = this

                // Rows are separated by a 1dp divider inset 16dp from the start edge.
                addItemDecoration(RvSimpleDividerItemDecoration(
                    DpUtils.dp2px(1),
                    dividerColor = ColorUtils.getColor(com.ixvatia.common.R.color.color_05000000),
                    marginStart = DpUtils.dp2px(16)))
                // The adapter gets the same list instance that onPlayItemClick indexes, so an
                // adapter position maps straight to its play.
                submitList(aIPlayInfoList)
            }
        }
    }

    private fun onPlayItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = aIPlayInfoList[i]
        // The callback runs before dismiss, while the popup is still showing.
        selectedCallback.invoke(item)
        dismiss()  // 关闭弹窗
    }

    private class ClickDebounceListener(
        private val view: View,
        private val pop: AIPlayCommunityPop
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val lastClickTime = view.getTag(com.ixvatia.base.R.id.id_tag_click)
            // The tag holds the last elapsedRealtime and is read back through toString().toLong().
            // For example, a first click at 5000 ms with no tag dismisses the popup and stores
            // 5000. A click at 5400 ms gives a gap of 400, which is not over 600, so it is
            // ignored. A click at 5700 ms gives 700 and dismisses again.
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString()
                    .toLong() > 600
            ) {
                // The new time is stored before dismissing, so a repeat tap within 600 ms is
                // dropped.
                view.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                pop.dismiss()  // 关闭弹窗
            }
        }
    }

    class PopupStateListener : SimpleCallback() {

        override fun onDrag(
            basePopup: BasePopupView?,
            offsetX: Int,
            offsetY: Float, isLeftHighLight: Boolean
        ) {
            super.onDrag(basePopup, offsetX, offsetY, isLeftHighLight)
        }

        override fun onKeyBoardStateChanged(basePopup: BasePopupView?, itemPosition: Int) {
            super.onKeyBoardStateChanged(basePopup, itemPosition)
        }

    }
}
