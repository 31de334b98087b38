package com.ixvatia.chat.ui.chat.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.PopupAnimation
import animator.PopupAnimator
import animator.ScaleAnimator
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.AttachPopupView
import com.ixvatia.chat.R
import com.ixvatia.model.chat.AbilityThemeValueData
import divider.DividerBuilder2
import util.dp
import util.getColorCompat

/**
 * Single-choice popup. It marks the tapped entry as selected in the shared data list and closes;
 * onDismiss lets the caller read the result.
 */
@SuppressLint("ViewConstructor")
class ChooseCapabilityAttachPopup(
    context: Context,
    private val data: List<AbilityThemeValueData>,
    private val onDismiss: () -> Unit,
) : AttachPopupView(context) {

    private val adapter: ChooseCapabilityAttachPopupAdapter by lazy {
        ChooseCapabilityAttachPopupAdapter().apply {
            setOnItemClickListener { _, _, position ->
                // Update selection state
                for (i in data.indices) {
                    if (i == position) {
                        data[i].setSelected(true)
                    } else {
                        data[i].setSelected(false)
                    }
                }
                // No notify is needed, because the popup closes right away instead of redrawing.
                this@ChooseCapabilityAttachPopup.o()
            }
        }
    }

    override fun E() {
        super.E()
        val list = findViewById<RecyclerView>(R.id.rvCapability)
        list.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChooseCapabilityAttachPopup.adapter
            DividerBuilder2.create(context)
                .color(context.getColorCompat(com.ixvatia.common.R.color.color_black_5))
                .size(1, 1)
                .build()
                .b(this)
        }
        adapter.submitList(data)
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.g() / 2
    }

    override fun getPopupAnimator(): PopupAnimator {
        return if (U())
            (if (z) PopupAnimation.ScaleAlphaFromLeftBottom else PopupAnimation.ScaleAlphaFromRightBottom)
                .let { ScaleAnimator(popupContentView, animationDuration, it) }
        else
            (if (z) PopupAnimation.ScaleAlphaFromLeftTop else PopupAnimation.ScaleAlphaFromRightTop)
                .let { ScaleAnimator(popupContentView, animationDuration, it) }
    }

    override fun getPopupWidth(): Int {
        return 120.dp
    }

    /**
     * Every close, whether by tap or from outside, ends in onDismiss. Selection may therefore be
     * unchanged when it fires.
     */
    override fun o() {
        super.o()
        onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_choose_capability_attach
    }
}
