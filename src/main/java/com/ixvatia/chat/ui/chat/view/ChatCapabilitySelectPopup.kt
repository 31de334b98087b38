package com.ixvatia.chat.ui.chat.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.PopupAnimation
import animator.PopupAnimator
import animator.ScaleAnimator
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.widget.BubbleLayout
import com.ixvatia.chat.R
import com.ixvatia.model.chat.CapabilityI
import divider.DividerBuilder2
import util.dp

/**
 * Attach popup listing capabilities; a tap closes it and then reports the tapped item's id, or
 * null, through callback.
 */
@SuppressLint("ViewConstructor")
class ChatCapabilitySelectPopup(
    context: Context,
    private val isColorFilter: Boolean,
    private val capabilities: List<CapabilityI>,
    private val showGuide: Boolean = false,
    private val callback: ((String?) -> Unit)?,
) : AttachPopupView(context) {

    private val adapter: ChatCapabilitySelectPopupAdapter by lazy {
        ChatCapabilitySelectPopupAdapter(isColorFilter).apply {
            setOnItemClickListener { adapter, _, position ->
                dismissWith {
                    callback?.invoke((adapter.getItem(position))?.id())
                }
            }
        }
    }

    override fun E() {
        super.E()
        val list = findViewById<RecyclerView>(R.id.rvCapability)
        list.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChatCapabilitySelectPopup.adapter
            DividerBuilder2.create(context)
                .colorRes(R.color.chat_capability_popup_line)
                .size(0.5.dp)
                .insets(16.dp, 16.dp)
                .build()
                .b(this)
        }
        // Runs after the list is wired, so the first layout already has its adapter and divider.
        adapter.submitList(capabilities)

        // Only the guide layout has a bubble container, so the styling must stay inside this check
        // that also picks that layout.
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
        // Capped at half the value ScreenUtils.g() returns; longer lists scroll inside the popup.
        return ScreenUtils.g() / 2
    }

    override fun getPopupAnimator(): PopupAnimator {
        // U() and z pick the scale origin, so the animation grows from the corner nearest the
        // anchor.
        return if (U())
        (if (z) PopupAnimation.ScaleAlphaFromLeftBottom else PopupAnimation.ScaleAlphaFromRightBottom)
            .let { ScaleAnimator(popupContentView, animationDuration, it) }
        else
        (if (z) PopupAnimation.ScaleAlphaFromLeftTop else PopupAnimation.ScaleAlphaFromRightTop)
            .let { ScaleAnimator(popupContentView, animationDuration, it) }
    }

    /**
     * Screen width minus a fixed 110dp margin, capped at 280dp; e.g. a 360dp screen gives 250dp, a
     * 411dp screen gives 280dp.
     */
    override fun getPopupWidth(): Int {
        val fixWidth = 110.dp
        val actualWidth = ScreenUtils.i() - fixWidth
        val capWidth = 280.dp
        return if (actualWidth > capWidth) capWidth else actualWidth
    }

    override fun getImplLayoutId(): Int {
        return if (showGuide) R.layout.popup_choose_capability_attach_guide
        else R.layout.popup_choose_capability_attach
    }
}
