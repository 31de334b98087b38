/*
 * Renders the online-search block inside a Markdown answer list. bindWithListener walks the detail
 * list from the TextNode payload and, for each stage, shows or hides the header, the keyword chips
 * and the row of web-page logos, then decides whether the content area starts folded. The folded
 * state is read from and written back to the chat item that the callback returns for
 * outerPosition, so a manual toggle is kept on the next bind. Keyword chips are drawn by the
 * nested WorkAdapter, which is attached the first time keywords arrive. Both click handlers keep
 * the last click time in a view tag and drop repeat clicks within 600 ms.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.content.Context
import android.os.SystemClock
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.base.R as BaseR
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ChatAnswerCapabilityNetworkWordItemBinding
import com.ixvatia.chat.databinding.ChatItemAnswerOnlinesearchBinding
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.chat.ui.chat.view.websearch.WebSearchListPop
import com.ixvatia.sse.data.OnlineSearchContent
import com.ixvatia.sse.data.OnlineSearchDetail
import com.ixvatia.sse.data.OnlineSearchObj
import com.ixvatia.sse.data.OnlineSearchStage
import com.ixvatia.wanyu.manager.FeatureManager
import bus.EventBusHelper
import divider.dividerBuilder
import ext.DpUtils
import ext.hide
import ext.show
import io.noties.markwon.Markwon
import io.noties.markwon.recycler.MarkwonAdapter
import onlinesearch.TextNode
import chattheme.ChatThemeSpan
import think.ThinkNode
import timber.log.Timber

/**
 * One entry type for the answer adapter, binding TextNode items whose payload is an
 * OnlineSearchObj into a Holder built from ChatItemAnswerOnlinesearchBinding.
 */
class AItemOnlineSearchEntry : MdEntry<TextNode, AItemOnlineSearchEntry.Holder>() {
    companion object{
        @JvmStatic
        fun create(): AItemOnlineSearchEntry {
            return AItemOnlineSearchEntry()
        }
    }

    override fun clear() {
        details = null
    }

    override fun bindWithListener(
        markwon: Markwon,
        holder: Holder,
        node: TextNode,
        span: Spanned,
        extData: Any?
    ) {
        // If the payload is not an OnlineSearchObj or has no details, the bind returns at once,
        // and the reused views keep whatever a previous bind left in them.
        val onlineSearchObj = node.payload() as? OnlineSearchObj ?: return
        val searchDetails = onlineSearchObj.details ?: return
        val chatCallback = extData as? ChatAnswerMdItemCallback
        with(holder.viewBinding) {
            // The chips use 12 when no ChatThemeSpan plugin or config is present. With fontScale
            // 1.25, the titles get 17.5 and the chips 15.
            var spanSize = 12f
            markwon.getPlugin(ChatThemeSpan::class.java)?.config()?.let { config ->
                val size = config.fontScale() * 14f
                spanSize = config.fontScale() * 12f
                onlineSearchTitleLayout.capabilityName.textSize = size
                webSearchKeywordsTitle.lineContent.textSize = size
                webSearchKeywordsTitle.lineContentPlaceholder.textSize = size
                webSearchDetailTitle.lineContent.textSize = size
                webSearchDetailTitle.lineContentPlaceholder.textSize = size
            }
            val context = root.context
            // Set only when an onlineSearchEnd stage is in the list. It decides the streaming
            // title and feeds the auto-close rule below.
            var isOnlineSearchEnd = false
            searchDetails.forEach { detail ->
                val stage = detail?.stage
                "打字机收到sse数据:$stage".takeIf { it.isNotBlank() }?.also {
                    Timber.d(it)
                }
                // Null entries are still logged, with a null stage, and then skipped.
                if (detail == null) return@forEach
                when (stage) {
                    OnlineSearchStage.search -> {
                        // A blank or null title hides the whole header layout, and with it the
                        // view that takes the fold toggle click.
                        detail.title?.takeIf { it.isNotBlank() }?.let {
                            onlineSearchTitleLayout.root.show()
                            if (onlineSearchTitleLayout.capabilityName.text != it) {
                                onlineSearchTitleLayout.capabilityName.text = it
                            }
                            onlineSearchTitleLayout.topLine.hide()
                        } ?: run {
                            onlineSearchTitleLayout.root.hide()
                        }
                    }

                    OnlineSearchStage.webSearchKeywords -> {
                        val content = detail.content as? OnlineSearchContent.StringListContent
                        if (content != null && content.values.isNotEmpty()) {
                            webSearchKeywordsTitle.lineContent.text = detail.title
                            val list = webSearchKeywordsContent.networkWord
                            // The adapter, the horizontal layout manager and the 6dp transparent
                            // spacing are set up only while the list has no adapter, so rebinding
                            // a reused holder does not add another divider.
                            if (list.adapter == null) {
                                list.adapter = WorkAdapter()
                                list.layoutManager = LinearLayoutManager(context).apply {
                                    this.orientation = LinearLayoutManager.HORIZONTAL
                                }
                                context.dividerBuilder()
                                    .color(0)
                                    .size(DpUtils.dp2px(6))
                                    .asSpace()
                                    .build()
                                    .addTo(list)
                            }
                            // This return leaves the whole bind, not just this stage, so the later
                            // stages and the fold setup are skipped.
                            val workAdapter = list.adapter as? WorkAdapter ?: return
                            // The text size is set before submitList, so the chips bound for this
                            // list use the current scale.
                            workAdapter.textSize = spanSize
                            workAdapter.submitList(content.values)
                            webSearchKeywordsTitle.root.show()
                            webSearchKeywordsContent.root.show()
                        } else {
                            webSearchKeywordsTitle.root.hide()
                            webSearchKeywordsContent.root.hide()
                        }
                    }

                    OnlineSearchStage.webSearchDetail -> {
                        val content = detail.content as? OnlineSearchContent.WebSearchListContent
                        if (content != null && content.details.isNotEmpty()) {
                            webSearchDetailTitle.lineContent.text = detail.title
                            // Logo URLs are deduplicated, and the non-empty ones are sorted first,
                            // since true ranks above false in descending order. The list is capped
                            // at five, and null becomes empty. Example: [null,"a","a","b",""]
                            // becomes [null,"a","b",""], then ["a","b",null,""], then
                            // ["a","b","",""].
                            webSearchDetailContent.networkWebPage.setUrls(
                                content.details.map {
                                    it.hostLogo
                                }.distinct().sortedWith(compareByDescending { !it.isNullOrEmpty() }).take(5).map { it.orEmpty() }
                            )
                            val detailRoot = webSearchDetailContent.root
                            // The listener is replaced on each bind, so it captures this bind's
                            // content and totalCount. The popup opens only if the callback returns
                            // params for outerPosition.
                            detailRoot.setOnClickListener {
                                //600ms 内的重复点击忽略
                                val lastClickTime = detailRoot.getTag(BaseR.id.id_tag_click)
                                // The tag holds the Long from elapsedRealtime, which is read back
                                // through toString().toLong().
                                if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                                    detailRoot.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                                    chatCallback?.webSearchParams(
                                        outerPosition
                                    )?.let { params ->
                                        WebSearchListPop.show(context, content.totalCount, params, null)
                                    }
                                }
                            }
                            webSearchDetailTitle.root.show()
                            webSearchDetailContent.root.show()
                            // The connector lines depend on the next item in the AItemMdAdapter.
                            // If it is a TextNode or ThinkNode, endLine is shown and leftLine is
                            // visible. Otherwise, including on the last row where getOrNull gives
                            // null, endLine is gone and leftLine keeps its space but stays
                            // invisible.
                            val adapterPosition = holder.bindingAdapterPosition
                            val nextNode = (holder.bindingAdapter as? AItemMdAdapter)?.items?.getOrNull(adapterPosition + 1)
                            val hasNextContent = nextNode is TextNode || nextNode is ThinkNode
                            holder.viewBinding.webSearchDetailContent.endLine.isVisible = hasNextContent
                            holder.viewBinding.webSearchDetailContent.leftLine.isInvisible = !hasNextContent
                        } else {
                            webSearchDetailTitle.root.hide()
                            webSearchDetailContent.root.hide()
                        }
                    }

                    OnlineSearchStage.onlineSearchEnd -> {
                        isOnlineSearchEnd = true
                        // The header text is set only when it differs from the current text.
                        if (onlineSearchTitleLayout.capabilityName.text != detail.title) {
                            onlineSearchTitleLayout.capabilityName.text = detail.title
                        }
                    }

                    else -> Unit
                }
            }
            val printItem = chatCallback?.getChatItem(outerPosition)
            val autoClose = FeatureManager.isOnlineSearchAutoClose()
            // A value stored on the chat item wins. Without one, the block starts closed only if
            // the end stage was seen and auto-close is on. Example: nothing stored, end seen,
            // autoClose true gives closed.
            val onlineSearchClose = printItem?.onlineSearchClose ?: (isOnlineSearchEnd && autoClose)
            //流式
            if (chatCallback?.isStreaming(outerPosition) == true) {
                // While the position is streaming and no end stage has arrived, the searching
                // title from FeatureManager replaces any title set by the search stage.
                if (!isOnlineSearchEnd) {
                    onlineSearchTitleLayout.capabilityName.text = FeatureManager.onlineSearchingTitle()
                }
            }
            val titleRoot = holder.viewBinding.onlineSearchTitleLayout.root
            // The toggle direction comes from the current visibility of the content layout rather
            // than from onlineSearchClose. The choice is saved on printItem so the rule above
            // picks it up on the next bind.
            titleRoot.setOnClickListener {
                //600ms 内的重复点击忽略
                val lastClickTime = titleRoot.getTag(BaseR.id.id_tag_click)
                if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                    titleRoot.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                    //如果内容正在展示，就执行隐藏动画
                    if (holder.viewBinding.onlineSearchContentLayout.visibility == View.VISIBLE) {
                        // Clicks pass isOnlineSearchEnd to the animator, while the call on every
                        // bind below uses the default false.
                        animateContent(true, holder, isOnlineSearchEnd)
                        printItem?.onlineSearchClose = true
                    } else {
                        //如果内容正在隐藏，就执行展示动画
                        animateContent(false, holder, isOnlineSearchEnd)
                        printItem?.onlineSearchClose = false
                    }
                }
            }
            // Runs on every bind, so the fold state is applied again each time the item is bound
            // or refreshed.
            animateContent(onlineSearchClose, holder)
        }
    }

    /**
     * Passes the content layout, the header close icon and the header bottom line to
     * FoldAnimator.fold with a 100 ms duration. The callback notifies every keyword item as
     * changed, with payload true.
     */
    private fun animateContent(
        close: Boolean,
        holder: Holder,
        isOnlineSearchEnd: Boolean = false
    ) {
        holder.viewBinding.onlineSearchContentLayout.let { content ->
            holder.viewBinding.onlineSearchTitleLayout.capabilityClose.let { icon ->
                holder.viewBinding.onlineSearchTitleLayout.bottomLine.let { background ->
                    FoldAnimator.fold(close, isOnlineSearchEnd, content, icon, background, 100L, {
                        //刷新关键词列表
                        holder.viewBinding.webSearchKeywordsContent.networkWord.adapter?.let { adapter ->
                            adapter.notifyItemRangeChanged(
                                0,
                                adapter.itemCount,
                                true
                            )
                        }
                    })
                }
            }
        }
    }

    private var details: ArrayList<OnlineSearchDetail>? = null

    /**
     * The capability icon is set once when the view is inflated, because every bind uses the same
     * network icon.
     */
    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val binding = ChatItemAnswerOnlinesearchBinding.inflate(inflater, parent, false)
        binding.onlineSearchTitleLayout.capabilityIcon.setImageResource(R.drawable.chat_answer_item_capability_network)
        return Holder(binding)
    }
    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        // After the base recycle handling, the holder and its context are also passed to
        // EventBusHelper.
        EventBusHelper.getInstance().onViewRecycled(holder.itemView.context, holder)
    }
    class Holder(
        val viewBinding: ChatItemAnswerOnlinesearchBinding,
    ) : AItemMdHolder(viewBinding.root)

    /**
     * Shows one keyword per item. The item layout's root takes the text, which is sized from
     * textSize.
     */
    class WorkAdapter :
        BaseQuickAdapter<String, WorkAdapter.VH>() {
        class VH(
            parent: ViewGroup,
            val binding: ChatAnswerCapabilityNetworkWordItemBinding = ChatAnswerCapabilityNetworkWordItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
        ) : RecyclerView.ViewHolder(binding.root)

        /**
         * The default matches the default spanSize that bindWithListener uses when there is no
         * theme config.
         */
        var textSize: Float = 12f

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: String?,
        ) {
            // A null item is skipped, so the recycled view keeps its earlier text and size.
            if (item == null) return
            holder.binding.root.text = item
            holder.binding.root.textSize = textSize
        }

        override fun onCreateViewHolder(
            context: Context, parent: ViewGroup, viewType: Int,
        ) = VH(parent)
    }
}
