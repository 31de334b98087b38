/*
 * Shows a fenced code block as a Mermaid diagram inside a markdown row by hiding the plain code
 * layout and showing a diagram container. The first bind of a holder creates a MermaidViewerView,
 * attaches it and loads it. Later binds reuse that viewer and reload only when the code text
 * differs from holder.currentCode, so streamed increments re-render while identical rebinds are
 * skipped. The outer chat item's answer status decides whether that first load counts as history.
 * Recycling undoes the visibility swap, releases the viewer and clears the cached code, so the
 * next bind builds a fresh viewer.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.content.Context
import android.content.res.Configuration
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvatia.chat.data.chat.AnswerStatus
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.chat.ui.chat.v1.rv.d
import com.ixvatia.markdown.R
import com.ixvatia.mermaid.event.MermaidEventEntity
import com.ixvatia.mermaid.ui.view.MermaidViewerView
import fence.CodeFenceNode
import io.noties.markwon.Markwon
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.utils.NoCopySpannableFactory
import chattheme.ChatThemeSpan

/**
 * Each instance inflates the layout given at construction, which must contain md_code_block_layout
 * and rn_container for the holder lookups to succeed.
 */
class AItemUmlEntry(
    @param:LayoutRes private val layoutRes: Int
) : MdEntry<CodeFenceNode, AItemUmlEntry.Holder>() {

    companion object {
        @JvmStatic
        fun create(
            @LayoutRes layoutRes: Int
        ): AItemUmlEntry {
            return AItemUmlEntry(layoutRes)
        }
    }

    override fun bindWithListener(
        markwon: Markwon,
        holder: Holder,
        node: CodeFenceNode,
        spanned: Spanned,
        outerItem: Any?
    ) {
        // Copied to a local so the incremental-update callback below uses the position from this
        // bind, even if the callback runs later.
        val outerItemPos = outerPosition
        // 获取代码内容
        val code: String = node.code ?: ""
        // The trimmed info string is only logged here and is not passed to the viewer.
        val type = node.info.trim()
        // Passed to the viewer as closingFence, so it can tell a finished block from one that is
        // still streaming.
        val blockClosingFence = node.blockClosingFence
        "bindHolder: position=${holder.position}, type=$type, code length=${code.length} blockClosingFence: $blockClosingFence".d

        // 隐藏代码块布局，显示图表容器
        holder.codeBlockLayout.visibility = View.GONE
        holder.rnContainer.visibility = View.VISIBLE

        // The theme follows the system night mode on every bind, both for a first load and for a
        // reload.
        val theme = themeName(holder.itemView.context)
        // Null when outerItem is not a ChatAnswerMdItemCallback; then isHistory is false and the
        // load event carries empty ids.
        val chatItem = (outerItem as? ChatAnswerMdItemCallback)?.getChatItem(outerItemPos)
        val answerState = chatItem?.answerStatus
        "outerItemPos $outerItemPos chatItem answerState: ${chatItem?.answerStatus}".d
        // 如果 MermaidViewerView 尚未创建，则进行初始化，-> 内部 fun （创建并添加代码），内调用后 return
        if (holder.viewer == null) {
            // Only an answer whose status is AnswerStatus.end is loaded as historical data.
            createAndAttachViewer(
                holder, code, theme, markwon, spanned, chatItem, blockClosingFence,
                isHistory = answerState == AnswerStatus.end
            )
            // Returns here because createAndAttachViewer has already loaded the current code, so
            // the comparison below would only repeat that work.
            return
        } else {
            // 已经加载完成后，在增量阶段只更新数据
            if (holder.currentCode != code) {
                "Updating MermaidViewerView for position ${holder.bindingAdapterPosition}".d
                // This reload callback re-applies the markdown and listeners but not the text size
                // or line spacing that the first load sets from ChatThemeSpan.
                holder.viewer?.loadDiagram(
                    code,
                    theme,
                    closingFence = blockClosingFence,
                    textCodeUpdate = { tv, _ ->
                        markwon.setParsedMarkdown(tv, spanned)
                        holder.bindListeners(tv, outerItemPos)
                    }
                )
                // Recording the code loaded here is what lets a later bind with the same text skip
                // the reload.
                holder.currentCode = code
            } else {
                "Code unchanged, skip loading".d
            }
        }
    }

    /**
     * Builds a viewer that fills the container's width and wraps its height, starts its load
     * event, swaps it into rnContainer and loads the diagram. Afterwards holder.viewer and
     * holder.currentCode reflect this load.
     */
    fun createAndAttachViewer(
        holder: Holder,
        code: String,
        theme: String,
        markwon: Markwon,
        spanned: Spanned,
        chatItem: ChatItem?,
        blockClosingFence: Boolean,
        isHistory: Boolean
    ) {
        val context = holder.itemView.context
        "createAndAttachViewer: position=${holder.bindingAdapterPosition}, code length=${code.length}".d
        val newViewer = MermaidViewerView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The event entity carries the turn and sentence ids of the chat item, with empty
            // strings when the item or an id is missing.
            beginLoad(
                isHistory, MermaidEventEntity(
                    chatItem?.turnId ?: "",
                    chatItem?.sentenceId ?: ""
                )
            )// 开始执行加载
        }
        // Clears any leftover child first, so the container holds exactly one viewer.
        holder.rnContainer.removeAllViews()
        holder.rnContainer.addView(newViewer)
        holder.viewer = newViewer // 保存引用
        "Viewer added to container, childCount=${holder.rnContainer.childCount}".d
        // historicalData is passed only on this first load; the reload in bindWithListener does
        // not pass it.
        newViewer.loadDiagram(code, theme, closingFence = blockClosingFence, historicalData = isHistory, textCodeUpdate = { tv, _ ->
            val plugin = markwon.getPlugin(ChatThemeSpan::class.java)
            // Text styling and markdown are only applied when the ChatThemeSpan plugin is
            // present; without it the rendered text view is left unstyled.
            plugin?.config?.let { config ->
                tv.textSize = config.textSize()
                tv.setLineSpacing(config.lineSpacingExtra(), config.lineSpacingMultiplier())
                tv.setSpannableFactory(NoCopySpannableFactory.getInstance())
                markwon.setParsedMarkdown(
                    tv, spanned
                )
                holder.bindListeners(tv, outerPosition)
            }
        })
        holder.currentCode = code
        "createAndAttachViewer END".d
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        "createHolder for AItemUmlEntry[${hashCode()}]".d
        val view = inflater.inflate(layoutRes, parent, false)
        return Holder(view)
    }

    override fun clear() {
    }

    /**
     * Checks only the night bits of uiMode. For example, UI_MODE_NIGHT_YES gives "dark", and
     * NIGHT_NO or an undefined mode gives "default".
     */
    fun themeName(context: Context): String {
        val isDark = (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        return if (isDark) "dark" else "default"
    }

    /**
     * Brings the holder back to its inflated state: the code layout is shown, the diagram
     * container is hidden and no viewer is attached.
     */
    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        "onViewRecycled for position ${holder.bindingAdapterPosition}".d
        holder.apply {
            // 重置状态标记
            currentCode = ""
            rnContainer.visibility = View.GONE
            codeBlockLayout.visibility = View.VISIBLE
            // 清理MermaidViewerView
            holder.viewer?.let { viewer ->
                "Cleaning up MermaidViewerView for recycled holder".d
                // 从视图容器中移除
                holder.rnContainer.removeView(viewer)
                // 释放资源
                viewer.release()
                // Clearing the reference sends the next bind of this holder through
                // createAndAttachViewer rather than the reload path.
                holder.viewer = null
            }
        }
    }

    /**
     * viewer and currentCode persist across binds of the same holder and are reset only in
     * onViewRecycled.
     */
    class Holder(itemView: View) : AItemMdHolder(itemView) {
        val codeBlockLayout: ConstraintLayout = itemView.findViewById(R.id.md_code_block_layout)
        val rnContainer: FrameLayout = itemView.findViewById(R.id.rn_container)
        var viewer: MermaidViewerView? = null
        var currentCode: String = ""
    }
}
