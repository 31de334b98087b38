/*
 * Shows a paged list of bots for one tag inside a pull-to-refresh layout, where a user can open a
 * chat with a bot or add it. loadData reads the tag from the arguments, sets up the refresh layout
 * and RecyclerView, and then observes two view models. Results from BotViewModel carry the
 * RefreshMode of their request, which decides whether they replace the adapter's items or are
 * appended to them. MyBotViewModel reports add-bot results by adapter position. The shared loading
 * flag is set before each page request and cleared when its result arrives, and it gates the
 * preload that runs when a row is attached.
 */
package com.ixvatia.chat.ui.bot

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vp.EventTracker
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics
import com.ixvatia.chat.data.bot.BotTagData
import com.ixvatia.chat.data.chat.BotListResp
import com.ixvatia.chat.databinding.FragmentBotListBinding
import com.ixvatia.chat.ui.bot.adapter.BotDataAdapter
import com.ixvatia.chat.ui.mybot.MyBotViewModel
import com.ixvatia.common.base.refresh.RefreshMode
import com.ixvatia.common.event.BotAddedChange
import com.ixvatia.common.event.LiveEventBotAddedChange
import com.ixvatia.common.view.RvSimpleDividerItemDecoration
import com.ixvatia.model.Page
import mk.insetDividerBuilder
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.router.chat.BotItemMapper
import com.ixvatia.router.chat.ChatRouter
import ext.DpUtils.dp2px
import login.DialogHelper
import login.LoginManager
import login.isLogin
import resource.Resource
import resource.errorTag
import resource.hasData
import resource.showErrorToast
import resource.showFailToast
import timber.log.Timber

class BotListFragment : CommBindFragment<FragmentBotListBinding>() {

    /**
     * Both view models are obtained with this fragment as owner, so they are created on first
     * access and share its lifetime.
     */
    private val botViewModel: BotViewModel by lazy {
        ViewModelProvider(this)[BotViewModel::class.java]
    }
    private val myBotViewModel: MyBotViewModel by lazy {
        ViewModelProvider(this)[MyBotViewModel::class.java]
    }
    private val botAdapter: BotDataAdapter by lazy {
        BotDataAdapter().apply {
            // A tap anywhere on a row opens the chat, and items that are not BotItem are ignored.
            addOnItemChildClickListener(R.id.root) { adapter, view, position ->
                val item = adapter.getItem(position) as? BotItem ?: return@addOnItemChildClickListener
                openChat(item)
            }
            addOnItemChildClickListener(R.id.editBtn) { adapter, view, position ->
                val item = adapter.getItem(position) as? BotItem ?: return@addOnItemChildClickListener
                // A bot that is already added opens its chat. Adding needs a login and passes the
                // position so the result observer can find the row again. Logged-out users get the
                // login dialog instead.
                if(item.addedTool == true) {
                    openChat(item)
                } else if (LoginManager.isLogin()) {
                    myBotViewModel.addBot(item.id, position)
                } else {
                    DialogHelper.showLoginDialog(requireHostContext(), false, true)
                }
            }
        }
    }
    /**
     * Starts true so the attach-time preload cannot fire before the first result has arrived.
     */
    private var loading = true
    private var tagData: BotTagData? = null
    private var firstLoad = true

    companion object {
        const val BOT_TAG_INFO_ARG = "KEY_BOT_TAG_INFO"
        const val FIRST_LOAD_ANIMATION_ARG = "KEY_FIRST_LOAD_DISPLAY_ANIMATION"

        fun newInstance(args: Bundle? = null): BotListFragment {
            val fragment = BotListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun loadData() {
        // When the tag argument is missing, none of the setup below runs and no observers are
        // registered.
        arguments?.getParcelable<BotTagData>(BOT_TAG_INFO_ARG)?.let {
            firstLoad = arguments?.getBoolean(FIRST_LOAD_ANIMATION_ARG) ?: true
            tagData = it
            initViews()
            observeViewModels()
            if (firstLoad) {
                // The refresh is posted so that it runs once the layout has been laid out.
                binding.refreshLayout.post { scrollToTopAndRefresh() }
            } else {
                // The request starts right away here, and the header animation is requested
                // separately after a 500 ms delay.
                refreshBots()
                binding.refreshLayout.autoRefresh(500, 0, 1f, true)
            }
            // Keeps the added state in step with changes posted elsewhere. Only the first matching
            // row is updated, and it is rebound with a payload rather than fully.
            LiveEventBotAddedChange.observe(this) { change ->
                botAdapter.items.forEachIndexed { index, any ->
                    if (any is BotItem && any.id == change.botId) {
                        any.addedTool = change.addedTool
                        botAdapter.notifyItemChanged(index, true)
                        return@observe
                    }
                }
            }
            // Reloads the list from the top after the login event.
            EventTracker.get("login_scu_event", Pair::class.java).observe(this) {
                scrollToTopAndRefresh()
            }
        }
    }

    private fun initViews() {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener {
            refreshBots()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            requestBots()
        }
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableAutoLoadMore(true)

        binding.recyclerView.apply {
            addItemDecoration(RvSimpleDividerItemDecoration(dp2px(8), dp2px(8)))
            layoutManager = LinearLayoutManager(requireHostContext())
            adapter = botAdapter.apply {
                addOnViewAttachStateChangeListener(object : BaseQuickAdapter.OnViewAttachStateChangeListener {
                    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
                    }

                    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                        // Preload the next page when nearing the end of the list
                        val position = holder.bindingAdapterPosition
                        // For example, with 20 items, attaching position 18 triggers a request
                        // because 18 + 2 >= 20. The loading and isLoading checks stop duplicate
                        // requests while one is already pending.
                        if (!loading && !binding.refreshLayout.isLoading()
                            && position + 2 >= botAdapter.itemCount
                        ) {
                            requestBots(RefreshMode.autoLoadMore)
                        }
                    }
                })
            }
        }
        val margin = requireHostContext().resources.getDimensionPixelSize(com.ixvatia.common.R.dimen.fragment_horizontal_margin)
        // The divider starts after 54dp plus the horizontal margin and ends at the margin. Its
        // thickness is clamped to at least 1 px because 0.5dp can round to 0.
        requireHostContext().insetDividerBuilder()
            .size(dp2px(0.5).coerceAtLeast(1))
            .colorRes(com.ixvatia.common.R.color.color_black_4)
            .insetStart(dp2px(54) + margin)
            .insetEnd(margin)
            .build().addTo(binding.recyclerView)
    }

    private fun observeViewModels() {
        botViewModel.botListLiveData.observe(this) {
            if (it is Resource.Loading) {

            } else if (it is Resource.Success) {
                // The tag is the RefreshMode of the request that produced this result, and it
                // chooses between appending and replacing.
                val refreshMode = it.tag as? RefreshMode
                loading = false
                if (it.hasData()) {
                    val botDataList = it.response.data.botList
                    // Each bot is stamped with this response's page value, which requestBots later
                    // reads from the last item.
                    botDataList?.forEach { bot ->
                        bot.page = it.response.data.page
                    }
                    if (refreshMode == RefreshMode.loadMore || refreshMode == RefreshMode.autoLoadMore) {
                        addBots(it.response.data, refreshMode)
                    } else {
                        refreshBotList(it.response.data)
                    }
                } else {
                    // Failures of background preloads stay silent, while refreshes and manual
                    // load-more requests show a toast.
                    if (refreshMode != RefreshMode.autoLoadMore) it.showFailToast()
                    "net fail code:${it.response.code},msg:${it.response.msg}".takeIf { msg -> msg.isNotBlank() }
                        ?.apply { Timber.d(this) }
                }
                binding.refreshLayout.finishLoadMore(0, true, false)
                onLoadFinished()
            } else if (it is Resource.Error) {
                "net error >>>${it.error}".takeIf { msg -> msg.isNotBlank() }
                    ?.apply { Timber.d(this) }
                // Errors use the same rule: no toast when the failed request was an automatic
                // preload.
                if (it.errorTag != RefreshMode.autoLoadMore) it.showErrorToast()
                loading = false
                onLoadFinished()
            }
        }

        myBotViewModel.botOperate.observe(this) {
            if (it is Resource.Loading) {
                showLoadingView()
            } else if (it is Resource.Success) {
                hideLoadingView()

                // Only add actions are handled, and the tag's position locates the row that was
                // added.
                if (it.tag is MyBotViewModel.BotOperateAction.AddBotAction) {
                    val position = (it.tag as MyBotViewModel.BotOperateAction.AddBotAction)
                    if (it.isSuccess()) {
                        // The row may be gone if the list was replaced in the meantime.
                        val bot = botAdapter.getItem(position.position) ?: return@observe
                        bot.addedTool = true
                        BotUseGuidePop.showIfNeeded(requireHostContext())
                        // This broadcast also reaches this fragment's own observer, which rebinds
                        // the row with the new flag.
                        LiveEventBotAddedChange.post(BotAddedChange(bot.id, true, Page.allBot))
                        ChatAnalytics.reportBotAdded(bot.id)
                    } else {
                        it.showFailToast()
                    }
                }
            } else if (it is Resource.Error) {
                hideLoadingView()
                it.showErrorToast()
            }
        }
    }

    private fun refreshBots() {
        loading = true
        // A refresh always requests page 0, and the observer replaces the whole list with the
        // result.
        botViewModel.loadBotList(
            refreshMode = RefreshMode.refresh,
            tag = tagData?.type,
            page = 0
        )
    }

    private fun onLoadFinished() {
        binding.refreshLayout.closeHeaderOrFooter()
        // An empty adapter shows the placeholder, and its retry button scrolls to the top and
        // refreshes.
        if (botAdapter.items.isEmpty()) {
            showNoDataView(retry = { scrollToTopAndRefresh() })
        } else {
            hideNoDataView()
        }
    }

    private fun requestBots(refreshMode: RefreshMode = RefreshMode.loadMore) {
        loading = true
        botViewModel.loadBotList(
            refreshMode = refreshMode,
            tag = tagData?.type,
            page = (botAdapter.items.lastOrNull() as? BotItem)?.page ?: 0
        )
    }

    private fun openChat(bot: BotItem) {
        ChatRouter.startChat(
            requireHostActivity(),
            ChatPageArguments(
                botItem = bot,
                referPage = Page.allBot
            ),
        )
        // The click is reported only when the bot has a name.
        if (bot.name.isNotEmpty()) {
            ChatAnalytics.reportBotClicked(bot.name)
        }
    }

    private fun addBots(data: BotListResp, mode: RefreshMode?) {
        val totalResult = data.botList ?: emptyList()
        "add data result size:${totalResult.size}".takeIf { msg -> msg.isNotBlank() }
            ?.apply { Timber.d(this) }
        botAdapter.addAll(BotItemMapper.convert(totalResult))
    }

    private fun refreshBotList(data: BotListResp) {
        val totalResult = data.botList ?: emptyList()
        "refresh data result size:${totalResult.size}".takeIf { msg -> msg.isNotBlank() }
            ?.apply { Timber.d(this) }
        botAdapter.submitList(BotItemMapper.convert(totalResult))
    }

    override val noDataTransY: Float
        get() = -dp2px(75).toFloat()

    fun scrollToTopAndRefresh() {
        // Returns early while a refresh is already running, so a second request is not started.
        if (binding.refreshLayout.isRefreshing) return
        binding.recyclerView.scrollToPosition(0)
        binding.refreshLayout.autoRefresh()
    }
}
