/*
 * Shows a bubble popup with an arrow, attached to an anchor, listing a retry row followed by the
 * given capabilities, and passes the tapped entry to onItemClick. onCreate attaches the lazy
 * adapter, marks the current capability's id as selected, builds the retry row, submits the list
 * and styles the bubble. A tap runs the callback and then dismisses the popup.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.ixvatia.chat.R
import com.ixvatia.model.chat.BotModel
import com.ixvatia.model.chat.CapabilityI
import divider.dividerBuilder
import ext.DpUtils
import ext.ResUtils

class RegenerateAttachPopup(
    context: Context,
    private val data: List<CapabilityI>,
    private val curBotCapabilityInfo: CapabilityI?,
    private val onItemClick: (CapabilityI) -> Unit
) : BubbleAttachPopupView(context) {

    fun T(): Boolean {
        return true
    }

    fun U(): Boolean {
        return false
    }

    /**
     * The adapter is created on first use in onCreate. If the tapped position yields a null item,
     * the tap is ignored.
     */
    private val adapter by lazy {
        RegenerateAttachPopupAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position) ?: return@setOnItemClickListener
                // The callback runs before dismiss() is called, unlike the ability popup, which waits
                // for dismissal.
                this@RegenerateAttachPopup.onItemClick(item)
                this@RegenerateAttachPopup.dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_regenerate_attach
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rvCapability).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RegenerateAttachPopup.adapter
            context.dividerBuilder()
                .colorRes(R.color.chat_capability_popup_line)
                .size(DpUtils.dp2px(0.5))
                .build()
                .addTo(this)
        }
        // selectedId is null when no current capability was passed in.
        adapter.selectedId = curBotCapabilityInfo?.id()


        // The retry row reuses the current capability's id. Its description names that capability,
        // or falls back to a generic string when there is none. The remaining constructor
        // arguments are passed as null.
        val info = BotModel(
            curBotCapabilityInfo?.id(),
            StringUtils.getString(R.string.bot_chat_more_menu_pop_retry),
            null,
            curBotCapabilityInfo?.let {
                StringUtils.getString(R.string.bot_chat_more_menu_pop_retry_content, curBotCapabilityInfo.name())
            } ?: StringUtils.getString(R.string.bot_chat_more_menu_pop_retry_content_),
            null, null, null, null, null
        )
        // The retry row always comes first, so each entry of data sits one position later in the
        // adapter than in the list.
        adapter.submitList(listOf(info) + data)
        // The bubble radius, arrow size and shadow size are given in dp and converted to pixels
        // before being set.
        setBubbleRadius(DpUtils.dp2px(12f))
        setBubbleBgColor(ResUtils.getColor(context, R.color.chat_bg_regenerate_popup))
        setArrowWidth(DpUtils.dp2px(28))
        setArrowHeight(DpUtils.dp2px(15))

        setArrowRadius(DpUtils.dp2px(5f))
        setBubbleShadowColor(ResUtils.getColor(context, com.ixvatia.common.R.color.color_black_10))
        setBubbleShadowSize(DpUtils.dp2px(10))
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight() / 2
    }

    override fun getPopupAnimator(): PopupAnimator {
        // An upward popup scales in from a bottom corner and a downward one from a top corner.
        // isShowLeft chooses the left or right corner.
        return if (isShowUp) {
            ScaleAlphaAnimator(
                popupContentView,
                animationDuration,
                if (isShowLeft) PopupAnimation.ScaleAlphaFromLeftBottom else PopupAnimation.ScaleAlphaFromRightBottom
            )
        } else {
            ScaleAlphaAnimator(
                popupContentView,
                animationDuration,
                if (isShowLeft) PopupAnimation.ScaleAlphaFromLeftTop else PopupAnimation.ScaleAlphaFromRightTop
            )
        }
    }

    override fun getPopupWidth(): Int {
        // The width is the screen width minus 120 dp, capped at 270 dp. At density 3, a 1080 px
        // screen gives 1080 − 360 = 720, which is under 810, so 720 is used. A 1440 px screen
        // gives 1080, so the cap of 810 is used.
        val measuredWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(120)
        val maxWidth = DpUtils.dp2px(270)
        return if (measuredWidth > maxWidth) maxWidth else measuredWidth
    }

}
