/*
 * Shows agent thinking steps in a bottom popup. Steps placed in thinkingList before the popup
 * exists are bound in onCreate. setAgentThinkingList replaces the whole list without animation,
 * and updateThinking appends one live step with animation. Both paths set the title from the step
 * they receive and drop steps whose stage is agentThinkingStart, so start markers can set the
 * title but never appear as rows.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.PopupAgentThinkingToolsBinding
import com.ixvatia.sse.data.AgentThinkingStage
import com.ixvatia.sse.data.SseEventItem

class AgentThinkingToolsPopup(context: Context) : BottomPopupView(context) {

    var binding: PopupAgentThinkingToolsBinding? = null
    /**
     * Callers may fill this before the popup is created; onCreate then replays it through
     * setAgentThinkingList.
     */
    var thinkingList: MutableList<SseEventItem.AgentThinking> = ArrayList()

    private val agentThinkingAdapter: AgentThinkingAdapter by lazy {
        AgentThinkingAdapter()
    }

    private val agentThinkingTimelineDecoration: AgentThinkingTimelineDecoration by lazy {
        AgentThinkingTimelineDecoration(
            context,
            context.getColor(com.ixvatia.common.R.color.color_black_8)
        )
    }


    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_agent_thinking_tools
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupAgentThinkingToolsBinding.bind(popupImplView)
        binding?.rvAgentThinking?.let { rv ->
            rv.addItemDecoration(agentThinkingTimelineDecoration)
            rv.layoutManager = LinearLayoutManager(context)
            agentThinkingAdapter.itemAnimation = AgentThinkingAdapterListener()
            rv.adapter = agentThinkingAdapter
        }

        // A copy is passed because setAgentThinkingList clears thinkingList before adding to it,
        // which would otherwise empty its own input.
        setAgentThinkingList(thinkingList.toList())
    }

    fun updateThinking(agentThinking: SseEventItem.AgentThinking) {
        showTitle(agentThinking)
        agentThinkingAdapter.animationEnable = true
        if (agentThinking.stage == AgentThinkingStage.agentThinkingStart) {
            // 开始标志不展示
            return
        }
        agentThinkingAdapter.add(agentThinking)

        binding?.rvAgentThinking?.let { rv ->
            if (!rv.canScrollVertically(1)) {
                rv.smoothScrollToPosition(thinkingList.size - 1)
            }
        }
    }

    fun showTitle(agentThink: SseEventItem.AgentThinking?) {
        if (agentThink == null) {
            return
        }
        val title = agentThink.title ?: return
        binding?.tvAgentTitle?.text = title
    }

    fun setAgentThinkingList(
        newList: List<SseEventItem.AgentThinking>
    ) {
        agentThinkingAdapter.animationEnable = false
        // The title comes from the last step before filtering, so a trailing start marker still
        // sets it.
        showTitle(newList.lastOrNull())
        thinkingList.clear()
        // 过滤开始标志
        thinkingList.addAll(newList.filter { agent -> agent.stage != AgentThinkingStage.agentThinkingStart })
        agentThinkingAdapter.submitList(thinkingList)
    }

}
