/*
 * Binds a whiteboard node in a chat answer list to a card that shows either a generating state or
 * a finished success or failure state. bindWithListener looks up the chat item for outerPosition
 * through the payload callback and copies its whiteboard URL onto the node. It builds a title from
 * the node's HTML and a content line from the user's nickname. It then switches the views on
 * node.isFinished() and on whether node.result() is blank. One pulseAnimator lives on the entry
 * rather than on a holder, so every bind and recycle through this entry reads and cancels the same
 * animator.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.animation.ObjectAnimator
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.AnswerStatus
import com.ixvatia.chat.databinding.ChatItemAnswerHtmlBinding
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.chat.ui.whiteboard.TitleFormatter
import io.noties.markwon.recycler.MarkwonAdapter
import bot.HeadingNode
import ext.gone
import ext.invisible
import ext.visible
import org.commonmark.node.Node
import io.noties.markwon.Markwon
import com.ixvatia.wanyu.manager.UserManager
import bus.EventBusHelper
import whiteboard.WhiteboardNode
import com.ixvatia.model.chat.YsBotData

class AItemWhiteboardEntry :
    MdEntry<WhiteboardNode, AItemWhiteboardEntry.Holder>() {

    companion object {
        @JvmStatic
        fun create(): AItemWhiteboardEntry = AItemWhiteboardEntry()
    }

    /**
     * Cleared on every clear() call, so nothing kept here outlives that reset.
     */
    private val botDataMap = mutableMapOf<HeadingNode, YsBotData>()

    /**
     * Replaced only when it is null or not running, and cancelled when an item finishes or any
     * view is recycled.
     */
    private var pulseAnimator: ObjectAnimator? = null

    /**
     * Clearing leaves the pulse animator and any bound views untouched.
     */
    override fun clear() {
        botDataMap.clear()
    }

    override fun createHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): Holder {
        val binding = ChatItemAnswerHtmlBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    override fun bindWithListener(
        markwon: Markwon,
        holder: Holder,
        node: WhiteboardNode,
        markdown: Spanned,
        payload: Any?
    ) {
        val binding = holder.binding
        // If the payload is not a ChatAnswerMdItemCallback, every chat item value below is null,
        // node.url is set to null and no analytics are reported.
        val del3Adapter = payload as? ChatAnswerMdItemCallback
        val del3ItemData = del3Adapter?.getChatItem(outerPosition)
        val botId: String? = del3ItemData?.botId
        val conversationId: String? = del3ItemData?.conversationId
        val turnId: String? = del3ItemData?.turnId
        // The board's page, given by the stream or the history, is the node's result.
        node.url = del3ItemData?.whiteBoardUrl
        val htmlStr = node.html()
        val title = TitleFormatter.format(htmlStr)
        // Falls back to an empty nickname when there is no user info.
        val content = StringUtils.getString(
            R.string.chat_wb_content,
            UserManager.getUserInfo()?.nickname ?: ""
        )

        val finished = node.isFinished()
        // Set only when the node is finished with a blank result, and it keeps the code preview
        // below visible.
        var fail = false
        if (finished) {
            del3Adapter?.let {
                // Finish and success analytics fire only when the answer status is end, so a bind
                // while the stream is still going reports nothing.
                if (it.getChatItem(outerPosition)?.answerStatus == AnswerStatus.end) {
                    it.getAnalytics(outerPosition)
                        ?.reportWhiteboardFinished(turnId)
                }
            }
            // A null, empty or whitespace-only result counts as a failure.
            val exists = !node.result().isNullOrBlank()
            if (exists) {
                binding.htmlTitle.setText(R.string.chat_wb_suc)
                del3Adapter?.let {
                    if (it.getChatItem(outerPosition)?.answerStatus == AnswerStatus.end) {
                        it.getAnalytics(outerPosition)
                            ?.reportWhiteboardSucceeded(turnId)
                    }
                }
                binding.htmlResultLayout.visible()
            } else {
                binding.htmlTitle.setText(R.string.chat_wb_fail)
                binding.htmlResultLayout.gone()
                fail = true
            }
            binding.htmlFinishIcon.visible()
            binding.htmlLoading.gone()
            binding.bg1.invisible()
            // The layout params are reassigned after the height change so the new height takes
            // effect; the generating branch does the same with the visible height.
            val bg1LayoutParams = binding.bg1.layoutParams as ViewGroup.MarginLayoutParams
            bg1LayoutParams.height =
                binding.root.resources.getDimensionPixelSize(R.dimen.chat_wb_bg1_height_invisible)
            binding.bg1.layoutParams = bg1LayoutParams
            pulseAnimator?.cancel()
            binding.bg2.helper.setBorderColorNormal(
                ColorUtils.getColor(com.ixvatia.common.R.color.color_black_8)
            )
            binding.bg3.gone()
            binding.title.text = title
            binding.content.text = content
            if (!fail) {
                binding.code.gone()
            }
        } else {
            binding.htmlTitle.setText(R.string.chat_wb_coding)
            binding.htmlLoading.visible()
            binding.htmlFinishIcon.gone()
            binding.bg1.visible()
            val bg1LayoutParams = binding.bg1.layoutParams as ViewGroup.MarginLayoutParams
            bg1LayoutParams.height =
                binding.root.resources.getDimensionPixelSize(R.dimen.chat_wb_bg1_height_visible)
            binding.bg1.layoutParams = bg1LayoutParams
            binding.bg3.visible()
            // A running animator is not restarted on rebinds during streaming, and it keeps
            // animating the bg1 view it was created with.
            if (pulseAnimator == null || pulseAnimator?.isRunning != true) {
                pulseAnimator = ObjectAnimator.ofFloat(
                    binding.bg1,
                    "alpha",
                    0.1f,
                    1f
                ).apply {
                    // The alpha goes from 0.1 to 1 over 600 ms, then back, and repeats until
                    // cancelled.
                    duration = 600L
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                    start()
                }
            }
            binding.bg2.helper.setBorderColorNormal(
                ColorUtils.getColor(com.ixvatia.common.R.color.transparent)
            )
            binding.htmlResultLayout.gone()
        }

        // The code preview stays hidden once the whiteboard was generated successfully
        if (!finished || fail) {
            // A failed board pins the preview to the bottom, while a generating one pins it to the
            // top.
            binding.code.setGravity(
                if (finished) Gravity.BOTTOM
                else Gravity.TOP
            )
            // Preview the last four non-blank lines of the HTML
            val codeStr: String = String.format(
                "```html\n %s \n```",
                (htmlStr ?: "")
                    .lines()
                    .filter { it.isNotBlank() }
                    .takeLast(4)
                    .joinToString("\n") { it.trim() }
            )
            markwon.setMarkdown(binding.code, codeStr)
            binding.code.visible()
        }

        // A new listener is built on every bind, so it captures the finished flag, title and IDs
        // current at this bind.
        binding.root.setOnClickListener(
            WhiteboardClickListener(
                binding.root,
                node,
                finished,
                title,
                content,
                htmlStr,
                holder,
                botId,
                conversationId,
                turnId,
                del3Adapter,
                this
            )
        )
    }

    /**
     * Cancelling here stops the entry's single pulse animator, whichever item started it.
     */
    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        EventBusHelper.getInstance().onViewRecycled(holder.itemView.context, holder)
        pulseAnimator?.cancel()
    }

    /**
     * Exposes the inflated binding so the entry can reach the card's views.
     */
    class Holder(viewBinding: ChatItemAnswerHtmlBinding) : AItemMdHolder(viewBinding.getRoot()) {
        val binding: ChatItemAnswerHtmlBinding

        init {
            this.binding = viewBinding
        }
    }
}
