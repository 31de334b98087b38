/*
 * Shows a list of Ability items in an XPopup attach popup that is 230 dp wide and at most half the
 * screen tall, and hands the tapped item to the caller. The lazily built adapter is attached to
 * the RecyclerView and filled with the constructor's list in onCreate. A tap dismisses the popup
 * first, and onItemClick runs from the dismissal callback.
 */
package com.ixvatia.chat.ui.chat.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.AttachPopupView
import com.ixvatia.chat.R
import com.ixvatia.model.chat.Ability
import com.lxj.xpopup.enums.PopupAnimation
import divider.dividerBuilder
import ext.DpUtils

@SuppressLint("ViewConstructor")
class HiddenCapabilityAttachPopup(
    context: Context,
    private val data: List<Ability>,
    private val onItemClick: (Ability) -> Unit
) : AttachPopupView(context) {

    /**
     * The adapter is created on first access, which happens in onCreate. The click handler looks
     * the item up by position, so a position that yields a null item produces no callback.
     */
    private val adapter by lazy {
        HiddenCapabilityAttachPopupAdapter().apply {
            setOnItemClickListener { _, _, position ->
                // Deliver the click only once the popup has been dismissed
                this@HiddenCapabilityAttachPopup.dismissWith {
                    getItem(position)?.let(onItemClick)
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_choose_capability_attach
    }

    override fun onCreate() {
        super.onCreate()
        // Inside apply, adapter names the RecyclerView's own property, so the qualified this is
        // needed to reach the popup's lazy adapter. A 0.5 dp divider in the popup line color is
        // drawn between rows.
        findViewById<RecyclerView>(R.id.rvCapability).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@HiddenCapabilityAttachPopup.adapter
            context.dividerBuilder()
                .colorRes(R.color.chat_capability_popup_line)
                .size(DpUtils.dp2px(0.5))
                .build()
                .addTo(this)
        }
        adapter.submitList(data)
    }

    override fun getMaxHeight(): Int {
        // Caps the popup height at half the screen; for example, a 2400 px tall screen gives 1200
        // px.
        return ScreenUtils.getScreenHeight() / 2
    }

    override fun getPopupAnimator(): PopupAnimator {
        // When the popup opens upward it scales in from a bottom corner, and otherwise from a top
        // corner. isShowLeft chooses the left or right corner in both cases.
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
        // The width is a fixed 230 dp and does not depend on screen size or on the content.
        return DpUtils.dp2px(230)
    }

}
