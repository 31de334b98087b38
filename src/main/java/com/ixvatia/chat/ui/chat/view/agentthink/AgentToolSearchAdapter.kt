/*
 * Shows search or source chips in a FlexboxLayoutManager list that folds to a set number of flex
 * lines. setItems stores the real items without button entries and calls refreshList, the only
 * place that submits lists. When expanded, refreshList shows everything plus a collapse chip. When
 * collapsed, it shows everything, waits for layout, and, if more than maxLines lines were laid
 * out, cuts the list to the items of the first maxLines lines and adds an expand chip with the
 * hidden count. Tapping either chip flips the state, refreshes the list and tells the expand
 * listener; cutting needs setFlexLayoutManager to have been called first.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ItemAgentThinkingSearchBinding
import com.ixvatia.common.extfun.loadImage
import ext.dp
import ext.getDrawableCompat
import kotlin.math.min

/**
 * Agent Tool 搜索条目 Adapter（适配 chad/BaseQuickAdapter v4）
 *
 * 职责：
 * - 管理“展开/收起”事件与可见项截断（基于 FlexBox flex lines）
 * - 负责 onBind 中的视图绑定：普通项与按钮项走不同绑定路径
 *
 * 关键点：
 * - 仅允许外部通过 [setItems] 设置原始数据；内部维护 [items] 并在 [refreshList] 中透传给父类 [submitList]
 * - 对 [AgentToolSearchItem.isSearch]、[AgentToolSearchItem.icon]、[AgentToolSearchItem.url] 三类场景做兼容绑定
 */
class AgentToolSearchAdapter : BaseQuickAdapter<AgentToolSearchItem, AgentToolSearchAdapter.VH>() {

    /** 当前原始数据（不含折叠/展开按钮项），变更由 [refreshList] 统一透传到父类 submitList。 */
    private var sourceItems: List<AgentToolSearchItem> = emptyList()

    /** 折叠态最多展示的 flex 行数；超过则显示“展开”按钮。 */
    private var maxLines = 3

    /** 展开/折叠状态控制。当为 true 时展示全部项并在末尾追加“折叠”按钮。 */
    private var expanded = false

    /** 当展开/折叠状态变化时回调。 */
    private var expandListener: ((Boolean) -> Unit)? = null

    override fun onBindViewHolder(holder: VH, position: Int, item: AgentToolSearchItem?) {
        // The return inside the lambda leaves onBindViewHolder, so a null item is skipped without
        // binding.
        requireNotNull(item) { return }

        with(holder.binding) {
            if (item.isExpandButton || item.isCollapseButton) {
                bindButton(this, item)
            } else {
                bindItem(this, item)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemAgentThinkingSearchBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    /**
     * 绑定“控制按钮项”：
     * - 统一用 icon 隐藏、文案直接展示
     * - 点击后在 [toggleExpanded] 中统一处理展开/折叠逻辑
     */
    private fun bindButton(binding: ItemAgentThinkingSearchBinding, item: AgentToolSearchItem) {
        binding.root.setPadding(16.dp, 5.dp, 16.dp, 4.dp)
        binding.ivIcon.visibility = View.GONE
        binding.tvContent.text = item.content

        binding.root.setOnClickListener {
            toggleExpanded()
        }
    }

    /**
     * 绑定“普通内容项”。
     * - 搜索项固定使用搜索图标；
     * - 非搜索项加载 icon，并以默认图标作为占位；
     * - 若无 content，则回退使用 URL 的 host 作为显示文本。
     */
    private fun bindItem(binding: ItemAgentThinkingSearchBinding, item: AgentToolSearchItem) {
        binding.root.setPadding(4.dp, 4.dp, 8.dp, 4.dp)
        binding.ivIcon.visibility = View.VISIBLE
        if (item.isSearch) {
            binding.ivIcon.setPadding(2.dp, 1.dp, 2.dp, 2.dp)
            binding.ivIcon.setImageResource(R.drawable.chat_icon_agent_thinking_tool_search)
        } else {
            binding.ivIcon.setPadding(0, 0, 0, 0)
            binding.ivIcon.loadImage(
                item.icon,
                context.getDrawableCompat(R.drawable.chat_icon_agent_thinking_tool_default),
                18.dp,
            )
        }
        binding.tvContent.text = if (item.content.isNullOrBlank()) extractHost(item.url) else item.content
    }

    /**
     * 从 url 中提取 host；容错空串与异常场景，保证不抛出运行时异常导致列表渲染异常。
     */
    private fun extractHost(url: String?): String {
        return if (url.isNullOrBlank()) {
            ""
        } else {
            runCatching { Uri.parse(url).host }.getOrNull() ?: url
        }
    }

    /**
     * 尝试在“布局完成”后再执行一些依赖可测量尺寸的操作。
     * - FlexBox 行数计算依赖测量；因此在 post 之后执行
     * - 内部如仍未计算到行数，则延迟 100ms 再执行
     */
    fun postAction(action: () -> Unit) {
        recyclerView.post {
            runWhenHasLines(action)
        }
    }

    /**
     * 延迟执行策略：若 FlexBox 行数为 0 说明尚未完成布局，短延时后再执行一次。
     */
    private fun runWhenHasLines(action: () -> Unit) {
        // The delayed branch does not check the line count again; the action runs once after 100
        // ms whatever the layout state, and the action from refreshList tests the count itself.
        if (flexLineCount > 0) {
            action()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                action()
            }, 100)
        }
    }

    fun setFlexLayoutManager(layoutManager: FlexboxLayoutManager) {
        flexLayoutManager = layoutManager
    }

    /**
     * 外部设置数据源。
     * - 过滤掉占位按钮，只保留真实数据项参与列表展示与 diff；
     * - 仅保存原始数据，具体展示列表由 [refreshList] 统一计算。
     */
    @JvmName("setSearchItems")
    fun setItems(newItems: List<AgentToolSearchItem>) {
        sourceItems = newItems.filter { !it.isExpandButton && !it.isCollapseButton }
        refreshList()
    }

    /**
     * The value is only stored and takes effect at the next refreshList.
     */
    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    fun setOnExpandListener(listener: (Boolean) -> Unit) {
        expandListener = listener
    }

    /**
     * 切换展开/折叠状态并刷新展示列表。
     */
    private fun toggleExpanded() {
        // The state flips before refreshing so that both the new list and the listener see the new
        // value.
        expanded = !expanded
        refreshList()
        expandListener?.invoke(expanded)
    }

    /**
     * 根据展开状态刷新最终展示列表（唯一的 submitList 入口）。
     * - 展开：全量内容 + 末尾追加“折叠”按钮，且不触发裁剪逻辑；
     * - 折叠：全量内容 + 在测量完成后按 FlexBox 行数裁剪 + 追加“展开”按钮。
     */
    private fun refreshList() {
        if (expanded) {
            val mergedList = sourceItems.toMutableList()
            mergedList.add(AgentToolSearchItem.createCollapseItem())
            submitList(mergedList)
        } else {
            submitList(sourceItems)
            // Without a layout manager the line count stays 0, so after the delay nothing is cut
            // and all items remain.
            postAction {
                if (flexLineCount > maxLines) {
                    // Example: 10 items laid out as lines of 3, 3, 2 and 2 with maxLines 3 give 8
                    // visible and 2 remaining, so 8 chips are shown plus an expand chip labelled
                    // with the count 2.
                    val visibleCount = this.visibleCount
                    val displayItems = sourceItems.take(visibleCount).toMutableList()
                    val remainingCount = sourceItems.size - visibleCount
                    displayItems.add(AgentToolSearchItem.createExpandItem(remainingCount))
                    submitList(displayItems)
                }
            }
        }
    }

    /**
     * 列表项 ViewHolder。
     * - 使用 ViewBinding；实际绑定在 [onBindViewHolder] 完成。
     */
    class VH(val binding: ItemAgentThinkingSearchBinding) : QuickViewHolder(binding.root)

    private val flexLineCount: Int
        get() = flexLayoutManager?.flexLines?.size ?: 0

    /**
     * 折叠态可见项数量：
     * - 若总行数 ≤ 最大展示行数，直接全量
     * - 否则按前 maxLines 个 flex line 累加其 [FlexLine.c]，作为可见前缀长度
     */
    private val visibleCount: Int get() {
        // Without a layout manager, or when the lines fit within maxLines, every item counts as
        // visible.
        val flexLines = flexLayoutManager?.flexLines ?: return sourceItems.size
        if (flexLines.size <= maxLines) return sourceItems.size

        // The visible prefix length is the sum of itemCount over the first maxLines lines,
        // measured on the full list that was submitted just before.
        val visibleCount = (0 until min(maxLines, flexLines.size)).sumOf {
            flexLines[it].itemCount
        }
        return maxOf(0, visibleCount)
    }

    /**
     * 与 RecyclerView 关联的 FlexBoxLayoutManager。
     * - 仅用于统计 flexLines 的行数与每行数量以实现裁剪
     * - 需要由外部在绑定 RecyclerView 后注入
     */
    private var flexLayoutManager: FlexboxLayoutManager? = null
}
