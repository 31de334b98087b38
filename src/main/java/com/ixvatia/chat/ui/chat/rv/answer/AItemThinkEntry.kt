/*
 * Binds a `ThinkNode` into a header row with a title and a foldable content area.
 * `bindWithListener` reads the node's content triple, using `second` as the title and `third` as
 * plain body text. It chooses the folded state from the chat item's saved `deepSeekClose`, and
 * otherwise from the node's finished flag and a `FeatureManager` default. A header click goes
 * through `ThinkClickListener`, which is debounced and writes the new state back to the chat item
 * so that rebinding restores it. Both the bind path and the click path fold or unfold through
 * `animateVisibility`, which hands the content, arrow and divider to `FoldAnimator`.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ruffian.library.widget.RView
import com.ixvatia.base.R as BaseR
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.databinding.ChatItemAnswerThinkBinding
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.wanyu.manager.FeatureManager
import chattheme.ChatThemeConfig
import chattheme.ChatThemeSpan
import io.noties.markwon.recycler.MarkwonAdapter
import ext.ViewUtils
import io.noties.markwon.Markwon
import bus.EventBusHelper
import think.ThinkNode

class AItemThinkEntry :
    MdEntry<ThinkNode, AItemThinkEntry.Holder>() {

    class Holder(viewBinding: ChatItemAnswerThinkBinding) :
        AItemMdHolder(viewBinding.root) {

        val binding: ChatItemAnswerThinkBinding = viewBinding

        /**
         * Both menu lists are overridden with the same one-element list.
         */
        override val selectMenuItems: List<Int>
            get() = listOf(1)
        override val copyMenuItems: List<Int>
            get() = listOf(1)
    }

    override fun clear() {

    }

    override fun bindWithListener(
        markwon: Markwon,
        holder: Holder,
        node: ThinkNode,
        span: Spanned,
        data: Any?
    ) {
        // A node with no content triple is left unbound, keeping whatever the view showed before.
        val thinkContent = node.contentTriple() ?: return
        // If `data` is not a `ChatAnswerMdItemCallback`, there is no saved fold state and no
        // default-title override.
        val dataCallback: ChatAnswerMdItemCallback? = data as? ChatAnswerMdItemCallback

        // think 界面
        val binding = holder.binding
        ViewUtils.setVisible(binding.thinkTopLayout.topLine, node.isTopLineVisible())
        // 处理主题样式
        val themeSpan: ChatThemeSpan? = markwon.getPlugin(ChatThemeSpan::class.java)
        if (themeSpan != null) {
            val themeConfig: ChatThemeConfig? = themeSpan.config()
            if (themeConfig != null) {
                //设置正文字号
                binding.thinkTopLayout.capabilityName.textSize = 14f * themeConfig.fontScale()
                binding.thinkContentLayout.commonText.textSize = 14f * themeConfig.fontScale()
                // Only half the theme's extra spacing is used here, for example 8 becomes 4.
                binding.thinkContentLayout.commonText.setLineSpacing(
                    themeConfig.lineSpacingExtra() / 2,
                    themeConfig.lineSpacingMultiplier()
                )
            }
        }

        val commonText = binding.thinkContentLayout.commonText
        commonText.setSingleLine(false)

        // The body is set as plain `SpannableString` text and is not rendered through Markwon.
        binding.thinkContentLayout.commonText.setText(
            SpannableString(thinkContent.third),
            TextView.BufferType.SPANNABLE
        )

        holder.bindListeners(binding.thinkContentLayout.commonText, outerPosition)

        // 思考内容是否折叠
        val item = dataCallback?.getChatItem(outerPosition)
        val accountManager = FeatureManager
        val collapseByDefault = accountManager.isThinkCollapsedByDefault()

        // The value is passed as `hidden`, so true folds the content. When `item?.deepSeekClose`
        // is null, the content is folded only if the node is finished and the collapse default is
        // on.
        var showThinkContent = item?.deepSeekClose ?: (node.isFinished() && collapseByDefault)
        // The default title is used only while the node is still unfinished; after that the node's
        // own title is shown.
        if (dataCallback?.useDefaultThinkTitle(outerPosition) == true
            && !node.isFinished()
        ) {
            binding.thinkTopLayout.capabilityName.setText(accountManager.defaultThinkTitle())
        } else {
            binding.thinkTopLayout.capabilityName.setText(thinkContent.second)
        }
        // A new listener is set on every bind, so a reused holder acts on the current node and
        // item.
        holder.binding.thinkTopLayout.root.setOnClickListener(
            ThinkClickListener(
                holder.binding.thinkTopLayout.root,
                holder,
                this,
                node,
                item
            )
        )
        // On bind, the fold is applied without animation, because `isAnimation` defaults to false.
        animateVisibility(showThinkContent, holder)
    }

    class ThinkClickListener internal constructor(
        private val tagView: View,
        private val holder: Holder,
        private val entry: AItemThinkEntry,
        private val node: ThinkNode,
        private val item: ChatItem?
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // The tag holds the time of the last accepted click. For example, with an accepted
            // click at 10000 ms, a click at 10400 ms is ignored (400 ≤ 600) and one at 10700 ms is
            // accepted.
            val tag: Any? = tagView.getTag(BaseR.id.id_tag_click)
            if (tag != null && SystemClock.elapsedRealtime() - tag.toString()
                    .toLong() <= 600
            ) return

            // The tag is updated only for accepted clicks, so the 600 ms window is measured from
            // the last accepted click.
            tagView.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
            val root = holder.binding.thinkContentLayout.root
            // Visible content is folded and remembered as closed, and hidden content is unfolded.
            // The change is animated only when the node is finished.
            if (root.visibility == View.VISIBLE) {
                entry.animateVisibility(
                    true,
                    holder,
                    isAnimation = node.isFinished()
                )
                item?.deepSeekClose = true
            } else {
                entry.animateVisibility(
                    false,
                    holder,
                    isAnimation = node.isFinished()
                )
                item?.deepSeekClose = false
            }
        }
    }


    fun animateVisibility(
        hidden: Boolean,
        holder: Holder,
        isAnimation: Boolean = false
    ) {
        // 折叠或展开思考内容
        val content: ConstraintLayout = holder.binding.thinkContentLayout.root
        val arrow: ImageView = holder.binding.thinkTopLayout.capabilityClose
        val divider: RView = holder.binding.thinkTopLayout.bottomLine

        // The folding itself is done in `FoldAnimator.fold`, using the same three views for both
        // the bind path and the click path.
        FoldAnimator.fold(hidden, isAnimation, content, arrow, divider)
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val binding =
            ChatItemAnswerThinkBinding.inflate(inflater, parent, false)

        // The icon is the same for every think item, so it is set once when the view is created
        // rather than on each bind.
        binding.thinkTopLayout.capabilityIcon
            .setImageResource(R.drawable.chat_answer_item_capability_think)

        return Holder(binding)
    }

    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        // Same recycle order as the simple entry: base handling first, then the bus notification.
        EventBusHelper.getInstance().onViewRecycled(holder.itemView.getContext(), holder)
    }

    companion object {
        /**
         * Factory method to create an instance of this class
         */
        @JvmStatic
        fun create(): AItemThinkEntry {
            return AItemThinkEntry()
        }
    }
}
