/*
 * Attaches a popup to an anchor that lists the given actions in a vertical list with thin
 * dividers, and reports the tapped action through onActionClick. The adapter is created lazily and
 * is filled in onCreate, once the popup layout is inflated and rvAction can be found. A tap
 * dismisses the popup first and runs the callback once dismissal finishes. Width is fixed at 150dp
 * and height is capped at half the screen.
 */
package com.ixvatia.wanyu.ui.mine

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.ixvatia.chat.R as ChatR
import com.ixvatia.wanyu.R

import divider.dividerBuilder
import ext.DpUtils
import ext.dp

@SuppressLint("ViewConstructor")
class AgentActionPopup(
    context: Context,
    private val actions: List<AgentAction>,
    private val onActionClick: (AgentAction) -> Unit
) : AttachPopupView(context) {

    private val adapter by lazy {
        AgentActionAdapter().apply {
            // The item is looked up by position, and getItem can return null, so the callback is
            // skipped when there is no item at that position.
            setOnItemClickListener { _, _, i ->
                this@AgentActionPopup.dismissWith { getItem(i)?.let(onActionClick) }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        isShowUpToTarget()

        findViewById<RecyclerView>(R.id.rvAction).run {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is required because inside run, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@AgentActionPopup.adapter
            // The divider is half a dp thick, converted to pixels, and drawn in the chat module's
            // popup line color.
            context.dividerBuilder()
                .colorRes(ChatR.color.chat_capability_popup_line)
                .size(DpUtils.dp2px(0.5))
                .build()
                .addTo(this)
        }
        adapter.submitList(actions)
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at half the screen height.
        return ScreenUtils.getScreenHeight() / 2
    }

    /**
     * Scales from a bottom corner when it opens above the anchor, otherwise from a top corner; isShowLeft picks
     * the left or right side.
     */
    override fun getPopupAnimator(): PopupAnimator =
        if (isShowUp) {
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

    override fun getPopupWidth() = 150.dp

    override fun getImplLayoutId() = R.layout.popup_agent_action
}
