/*
 * Shows a list of capabilities in a popup attached to an anchor view and reports the id of the
 * tapped one through the callback. onCreate wires the RecyclerView to a lazily built
 * ChatCapabilitySelectPopupAdapter and fills it from the constructor list. When showGuide is true,
 * a different layout is inflated and its bubble container is styled with a top arrow. The other
 * overrides set the popup's width, its height cap and an entry animation that follows the side on
 * which the popup opens.
 */
package com.ixvatia.chat.ui.chat.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.enums.PopupAnimation
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.widget.BubbleLayout
import com.ixvatia.chat.R
import com.ixvatia.model.chat.CapabilityI
import ext.DpUtils
import ext.dp
import divider.dividerBuilder

@SuppressLint("ViewConstructor")
class ChatCapabilitySelectPopup(
    context: Context,
    private val isColorFilter: Boolean,
    private val capabilities: List<CapabilityI>,
    private val showGuide: Boolean = false,
    private val callback: ((String?) -> Unit)?,
) : AttachPopupView(context) {

    /**
     * Built on first use. A tap dismisses the popup first and then passes the tapped item's id to
     * the callback; the id is null if the adapter has no item at that position.
     */
    private val adapter: ChatCapabilitySelectPopupAdapter by lazy {
        ChatCapabilitySelectPopupAdapter(isColorFilter).apply {
            setOnItemClickListener { adapter, _, position ->
                dismissWith {
                    callback?.invoke((adapter.getItem(position))?.id())
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<RecyclerView>(R.id.rvCapability)
        list.run {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside run a bare adapter would refer to the
            // RecyclerView's own adapter property.
            adapter = this@ChatCapabilitySelectPopup.adapter
            context.dividerBuilder()
                .colorRes(R.color.chat_capability_popup_line)
                .size(DpUtils.dp2px(0.5))
                .build()
                .addTo(this)
        }
        adapter.submitList(capabilities)

        // The bubble container is only looked up in guide mode, which pairs with getImplLayoutId
        // choosing the guide layout.
        if (showGuide) {
            // 气泡效果
            val popupView = findViewById<BubbleLayout>(R.id.bubbleContainer)
            popupView.setArrowRadius(2.dp)
            popupView.setLook(BubbleLayout.Look.TOP)
            popupView.setLookWidth(10.dp)
            popupView.setLookLength(6.dp)
            popupView.setLookPositionCenter(true)
            popupView.setBubbleRadius(18.dp)
            popupView.setBubbleColor("#009CFF".toColorInt())
        }
    }

    override fun getMaxHeight(): Int {
        // Capped at half the screen height; longer lists scroll inside the popup.
        return ScreenUtils.getScreenHeight() / 2
    }

    override fun getPopupAnimator(): PopupAnimator {
        // The scale origin is the corner nearest the anchor. For example, a popup shown above the
        // anchor and to its left grows from its left-bottom corner.
        return if (isShowUp)
        (if (isShowLeft) PopupAnimation.ScaleAlphaFromLeftBottom else PopupAnimation.ScaleAlphaFromRightBottom)
            .let { ScaleAlphaAnimator(popupContentView, animationDuration, it) }
        else
        (if (isShowLeft) PopupAnimation.ScaleAlphaFromLeftTop else PopupAnimation.ScaleAlphaFromRightTop)
            .let { ScaleAlphaAnimator(popupContentView, animationDuration, it) }
    }

    /**
     * The width is the screen width minus 110dp, capped at 280dp. At a density of 1, a 360px
     * screen gives 250 and a 480px screen gives 370, which is capped to 280. There is no lower
     * bound.
     */
    override fun getPopupWidth(): Int {
        val fixWidth = 110.dp
        val actualWidth = ScreenUtils.getScreenWidth() - fixWidth
        val capWidth = 280.dp
        return if (actualWidth > capWidth) capWidth else actualWidth
    }

    override fun getImplLayoutId(): Int {
        return if (showGuide) R.layout.popup_choose_capability_attach_guide
        else R.layout.popup_choose_capability_attach
    }
}
