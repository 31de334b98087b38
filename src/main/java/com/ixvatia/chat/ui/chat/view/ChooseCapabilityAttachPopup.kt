/*
 * Shows a fixed-width popup, attached to an anchor, that lets the user pick one of several theme
 * values. Selection is stored in the isSelected flags of the list the caller passed in, not
 * returned through a callback. A tap marks only the tapped entry, then dismisses, and the dismiss
 * override runs onDismiss so the caller can read the updated flags.
 */
package com.ixvatia.chat.ui.chat.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.ixvatia.chat.R
import com.ixvatia.model.chat.AbilityThemeValueData
import divider.DividerBuilder2
import ext.dp
import ext.getColorCompat

@SuppressLint("ViewConstructor")
class ChooseCapabilityAttachPopup(
    context: Context,
    private val data: List<AbilityThemeValueData>,
    private val onDismiss: () -> Unit,
) : AttachPopupView(context) {

    private val adapter: ChooseCapabilityAttachPopupAdapter by lazy {
        ChooseCapabilityAttachPopupAdapter().apply {
            // Every entry's flag is rewritten, so exactly one entry ends up selected, even if
            // several were selected before. No notify is issued because the popup closes at once.
            setOnItemClickListener { _, _, position ->
                // Update selection state
                for (i in data.indices) {
                    if (i == position) {
                        data[i].isSelected = true
                    } else {
                        data[i].isSelected = false
                    }
                }
                // Dismissing through this method also runs onDismiss after the flags are already
                // updated.
                this@ChooseCapabilityAttachPopup.dismiss()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<RecyclerView>(R.id.rvCapability)
        list.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChooseCapabilityAttachPopup.adapter
            DividerBuilder2.create(context)
                .color(context.getColorCompat(com.ixvatia.common.R.color.color_black_5))
                .size(1, 1)
                .build()
                .addTo(this)
        }
        adapter.submitList(data)
    }

    /**
     * Longer lists scroll within half the screen height.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight() / 2
    }

    override fun getPopupAnimator(): PopupAnimator {
        return if (isShowUp)
            (if (isShowLeft) PopupAnimation.ScaleAlphaFromLeftBottom else PopupAnimation.ScaleAlphaFromRightBottom)
                .let { ScaleAlphaAnimator(popupContentView, animationDuration, it) }
        else
            (if (isShowLeft) PopupAnimation.ScaleAlphaFromLeftTop else PopupAnimation.ScaleAlphaFromRightTop)
                .let { ScaleAlphaAnimator(popupContentView, animationDuration, it) }
    }

    override fun getPopupWidth(): Int {
        return 120.dp
    }

    override fun dismiss() {
        super.dismiss()
        // onDismiss runs after the base dismissal has been started, on each call to this method.
        onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_choose_capability_attach
    }
}
