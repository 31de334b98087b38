package com.ixvatia.wanyu.ui.mine

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.v1_2
import com.lxj.xpopup.core.AttachPopupView
import com.ixvatia.chat.R as ChatR
import com.ixvatia.wanyu.R

import dimension.dp

import pp.c_2
import pp.e

import vj.h

@SuppressLint("ViewConstructor")
class AgentActionPopup(
    context: Context,
    private val actions: List<AgentAction>,
    private val onActionClick: (AgentAction) -> Unit
) : AttachPopupView(context) {

    /**
     * Built lazily so the click listener captures this popup; a click resolves the row by index
     * and ignores positions with no item.
     */
    private val adapter by lazy {
        AgentActionAdapter().apply {
            setOnItemClickListener { _, _, i ->
                this@AgentActionPopup.q { getItem(i)?.let(onActionClick) }
            }
        }
    }

    override fun E() {
        super.E()

        // Called before the list is set up; its result is not used here, while the animator reads
        // it again to pick the scale direction.
        U()

        findViewById<RecyclerView>(R.id.rvAction).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AgentActionPopup.adapter
            h.b(context)
                .d(ChatR.color.chat_capability_popup_line)
                .u(0.5.dp)
                .b()
                .b(this)
        }
        // The list is submitted after the layout manager, adapter and divider are attached.
        adapter.submitList(actions)
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at half of the value returned by v1_2.g().
        return v1_2.g() / 2
    }

    /**
     * Scales from a bottom corner when U() is true, otherwise from a top corner; isShowLeft picks
     * the left or right side.
     */
    override fun getPopupAnimator(): c_2 =
        if (U()) {
            e(
                popupContentView,
                animationDuration,
                if (isShowLeft) rp.c_2.ScaleAlphaFromLeftBottom else rp.c_2.ScaleAlphaFromRightBottom
            )
        } else {
            e(
                popupContentView,
                animationDuration,
                if (isShowLeft) rp.c_2.ScaleAlphaFromLeftTop else rp.c_2.ScaleAlphaFromRightTop
            )
        }

    override fun getPopupWidth() = 150.dp

    override fun getImplLayoutId() = R.layout.popup_agent_action
}
