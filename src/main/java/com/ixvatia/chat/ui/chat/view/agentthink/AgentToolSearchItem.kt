/*
 * Describes one chip in the agent search list: either a real result or, with one of the button
 * flags set, an expand or collapse control. The factories build the controls with localized text,
 * and the expand factory both formats the hidden count into its label and keeps it in
 * remainingCount.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.chat.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AgentToolSearchItem(
    val icon: String? = null,
    val content: String? = null,
    val url: String? = null,
    val isSearch: Boolean = false,
    val isExpandButton: Boolean = false,
    val isCollapseButton: Boolean = false,
    val remainingCount: Int = 0
) : Parcelable {

    /**
     * 工厂方法，用于创建收起按钮项与展开/折叠控制项。
     */
    companion object {
        fun createCollapseItem(): AgentToolSearchItem {
            return AgentToolSearchItem(content = StringUtils.getString(R.string.chat_agent_tool_collapse_text),
                isCollapseButton = true)
        }

        fun createExpandItem(remainingCount: Int):
                AgentToolSearchItem {
            return AgentToolSearchItem(content = StringUtils.getString(R.string.chat_agent_tool_expand_text,
                remainingCount), isExpandButton = true, remainingCount = remainingCount)
        }
    }
}
