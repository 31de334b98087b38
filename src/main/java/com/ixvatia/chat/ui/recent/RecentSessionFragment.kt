/*
 * Shows the user's recent chat sessions in a pull-to-refresh list and keeps that list current from
 * several sources. Loads are requested from RecentSessionViewModel. Its sessionListState results
 * go through updateUIState, which either replaces the list or appends a page to it. Single-session
 * changes arrive through sessionChangeResult and are removed from or upserted into
 * RecentSessionAdapter. Badge events, EventBus chat events, a local broadcast and two LiveDataBus
 * keys trigger targeted or full reloads, and return-to-foreground reloads are gated by
 * pauseTimeMillis and skipNextResume. Long-pressing an item opens a popup menu, and its edit,
 * delete and share choices come back to this fragment as the menu's ActionListener.
 */
package com.ixvatia.chat.ui.recent

import login.LoginManager
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import livebus.LiveDataBus
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.badge.core.BadgeEvent
import com.ixvatia.badge.core.BadgeEventType
import com.ixvatia.badge.core.BadgeListener
import com.ixvatia.badge.core.BadgeManager
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.analytics.ChatAnalytics
import com.ixvatia.chat.data.chat.SessionTraceData
import com.ixvatia.chat.data.repository.SessionChangeType
import com.ixvatia.chat.databinding.FragmentRecentSessionBinding
import com.ixvatia.chat.event.ChatConversationEvent
import com.ixvatia.chat.ui.home.HomeMessageFragment
import com.ixvatia.chat.ui.recent.adapter.EmptyFooterAdapter
import com.ixvatia.chat.ui.recent.adapter.RecentSessionAdapter
import com.ixvatia.chat.ui.share.ShareChatImageActivity
import com.ixvatia.chat.utils.ShareTextUtils
import com.ixvatia.chat.widget.NoScrollLayoutManager
import com.ixvatia.chat.widget.RecentSessionPopupView
import com.ixvatia.chat.widget.RecentSessionSharePopupView
import com.ixvatia.chat.widget.ActionListener
import com.ixvatia.chat.data.model.session.SessionShareData
import com.ixvatia.feed.ui.home.BottomNavHost
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.ixvatia.common.extfun.showToast
import com.ixvatia.common.view.ChatHost
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.router.chat.ChatRouter
import tracking.PageTracker
import com.ixvatia.wanyu.analytics.data.ShareActionName
import com.ixvatia.wanyu.data.NavigationPage
import com.ixvatia.common.extfun.pressEffectAlpha
import com.ruffian.library.widget.RConstraintLayout
import ext.DpUtils
import ext.dp
import ext.gone
import ext.pxToDp
import mk.insetDividerBuilder
import ext.setHeight
import ext.visible
import logging.AppLogger
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import toast.ToastHelper
import java.util.Locale

/**
 * The fragment passes itself as the popup's ActionListener, so the menu's edit, delete and share
 * choices land in onEdit, onDelete and onShare below. The suppression covers the
 * setOnTouchListener(null) call in updateEmptyView.
 */
@SuppressLint("ClickableViewAccessibility")
class RecentSessionFragment :
    CommBindFragment<FragmentRecentSessionBinding>(),
    ActionListener<RecentSessionData> {
    companion object Factory {
        const val KEY_LIST_MARGIN_BOTTOM = "key_list_margin_bottom"
        const val KEY_SHOW_BACK_ICON = "key_show_back_icon"
        const val KEY_SHOW_MINE_ICON = "key_show_mine_icon"
        const val KEY_TITLE_NAME = "title_name"

        /**
         * Packs the four options into the arguments Bundle under the keys above, and loadData
         * reads them back. The defaults differ: here the margin defaults to dp(8), but loadData
         * falls back to 0 when the key is absent.
         */
        fun newInstance(
            listMarginBottom: Int = dp(8),
            showBackIcon: Boolean = false,
            showMineIcon: Boolean = true,
            titleName: String = ""
        ): RecentSessionFragment {
            val fragment = RecentSessionFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_LIST_MARGIN_BOTTOM, listMarginBottom)
            bundle.putBoolean(KEY_SHOW_BACK_ICON, showBackIcon)
            bundle.putBoolean(KEY_SHOW_MINE_ICON, showMineIcon)
            bundle.putString(KEY_TITLE_NAME, titleName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the last menu created by showSessionMenu, so that a RESULT_SHARED activity result can
     * dismiss and clear it.
     */
    private var popupView: BasePopupView? = null

    /**
     * Set through setSearchCallback. While it is null, a tap on the search bar does nothing.
     */
    private var searchCallback: (() -> Unit)? = null

    /**
     * These four fields are filled from arguments at the start of loadData. The lazy adapter
     * captures listMarginBottom for its footer when it is first built, so the arguments must be
     * read before the adapter is first touched.
     */
    private var listMarginBottom = 0
    private var showBackIcon = false
    private var showMineIcon = true
    private var titleName = ""

    /**
     * Created on first use and scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[RecentSessionViewModel::class.java]
    }

    /**
     * Created by setupExposure. The field only keeps a reference to the helper.
     */
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null

    /**
     * Registered in onCreate, then unregistered and set to null in onDestroy.
     */
    private var localReceiver: BroadcastReceiver? = null

    // 不重复加载更多
    private var loadingMore: Boolean = false

    /**
     * The same view as binding.refreshLayout, stored by setupRefresh. The null-safe accesses below
     * tolerate calls made before setup.
     */
    private var refreshLayout: SmartRefreshLayout? = null

    /** 为 true 时跳过下一次回到前台的刷新 */
    private var skipNextResume = false

    // 记录离开页面的时间，用于判断是否需要刷新
    private var pauseTimeMillis = 0L

    private val adapter: RecentSessionAdapter by lazy {
        // The lambda receives a bot item and its index. Index 0 opens the bot entry page. Any
        // other index starts a chat with that bot and no session, because the item is passed as
        // botItem, not as sessionData.
        RecentSessionAdapter { data, index ->
            if (index == 0) {
                ChatRouter.openBotEntry(context)
                ChatAnalytics.trackBotEntryClick()
            } else {
                startChat(null, data)
                val name = data.name
                if (name.isNotEmpty()) {
                    ChatAnalytics.trackBotClick(name)
                }
            }
        }.apply {
            // The footer adds listMarginBottom of space after the sessions. Because of this,
            // setupRecyclerView installs helper.adapter, which wraps the footer, rather than this
            // adapter alone.
            helper.addAfterAdapter(EmptyFooterAdapter(listMarginBottom))
            addOnViewAttachStateChangeListener(object : BaseQuickAdapter.OnViewAttachStateChangeListener {
                override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
                }

                // Example: with itemCount 20, attaching the holder at position 15 gives 15 + 5 =
                // 20 >= 20, which starts an auto load-more. At position 14 the sum is 19, so
                // nothing happens. Here itemCount is this adapter's own count.
                override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                    // 距离列表末尾不足 5 条时自动加载更多
                    var bindingAdapterPosition = holder.bindingAdapterPosition
                    // Both guards prevent overlapping loads: loadingMore covers a request made by
                    // this fragment, and isLoading covers a load-more the user pulled up manually.
                    if (!loadingMore && !binding.refreshLayout.isLoading) {
                        bindingAdapterPosition += 5
                        if (bindingAdapterPosition >= itemCount) {
                            loadMore(LoadMode.AutoLoadMore)
                        }
                    }
                }
            })
            // A tap on the item container first asks the host context for its currently open chat
            // id. If it matches this session, the host switches to its Chat tab instead of
            // launching a second chat page.
            addOnItemChildClickListener(com.ixvatia.chat.R.id.container) { quickAdapter, _, position ->
                val data = quickAdapter.getItem(position) as? RecentSessionData
                    ?: return@addOnItemChildClickListener
                val host = this@apply.context as? ChatHost
                val currentSessionId = host?.getCurrentChatId()
                if (data.sessionId == currentSessionId) {
                    (host as? BottomNavHost)?.navigateToPage(NavigationPage.Chat)
                } else {
                    startChat(data)
                }
                ChatAnalytics.trackSessionClick(data.sessionId)
            }
            // Returning true consumes the long press. When the item is not a RecentSessionData, it
            // returns false and the press is passed on.
            addOnItemChildLongClickListener(com.ixvatia.chat.R.id.container) { quickAdapter, view, position ->
                val data = quickAdapter.getItem(position) as? RecentSessionData
                    ?: return@addOnItemChildLongClickListener false
                showSessionMenu(view, data, this@RecentSessionFragment)
                true
            }
        }
    }

    /**
     * The JvmName rename is needed because the generated getter would otherwise clash with the
     * explicit getLayoutManager() function further down.
     */
    @get:JvmName("noScrollLayoutManager")
    private val layoutManager: NoScrollLayoutManager by lazy {
        NoScrollLayoutManager(requireHostContext())
    }

    /**
     * The launcher is registered as a field initializer, so registration happens during
     * construction, as the Activity Result API requires. A pending result shows a failure tip; a
     * shared result closes the menu popup.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == ShareChatImageActivity.RESULT_PENDING) {
                val failedTip = StringUtils.getString(com.ixvatia.chat.R.string.chat_share_image_failed)
                // The toast is skipped when the resource text is blank or reads as the word "null"
                // in any letter case.
                if (!failedTip.isNullOrBlank() && failedTip.toString().lowercase(Locale.ROOT) != "null") {
                    ToastHelper.show(failedTip)
                }
            } else if (result.resultCode == ShareChatImageActivity.RESULT_SHARED) {
                popupView?.dismiss()
                popupView = null
            }
        }

    /**
     * Used as the button action of the empty view. Calling startChat() with no arguments opens a
     * new chat with the default bot.
     */
    private val chatNowAction: () -> Unit = {
        startChat()
        ChatAnalytics.trackGoChatClick(false)
    }

    /**
     * The observer is kept in a field because it is attached with observeForever, and onDestroy
     * must remove this same instance.
     */
    private val sessionChangeResultLiveData =
        Observer<Pair<RecentSessionData, SessionChangeType>?> { sessionMap ->
            AppLogger.log("sessionChangeLiveData >>>", TAG)
            if (sessionMap != null) {
                val layoutManager = binding.recyclerView.layoutManager
                // isTop is captured before the adapter changes, so the list scrolls back to
                // position 0 after the update only if its first item was fully visible beforehand.
                val isTop =
                    (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() == 0

                when (sessionMap.second) {
                    SessionChangeType.Delete -> {
                        adapter.removeSession(sessionMap.first) {
                            if (isTop) {
                                scrollToTop()
                            }
                            updateEmptyView(adapter.items.isEmpty())
                        }
                        // After a delete, the host is told which session id changed, provided the
                        // context is a ChatHost.
                        sessionMap.first.sessionId?.let { id ->
                            (context as? ChatHost)?.onChatSessionUpdated(id)
                        }
                    }
                    else -> {
                        // Every change type other than Delete goes through submitSession.
                        adapter.submitSession(sessionMap.first) {
                            if (isTop) {
                                scrollToTop()
                            }
                            updateEmptyView(adapter.items.isEmpty())
                        }
                    }
                }
            }
        }

    private fun getDefaultBot(): BotItem {
        return ChatRouter.defaultBot()
    }

    /**
     * Exposes the NoScrollLayoutManager so that setupRecyclerView can install it and
     * updateEmptyView can toggle scrollEnabled on it.
     */
    fun getLayoutManager() = layoutManager

    /**
     * The order matters: arguments first, because the lazy adapter reads listMarginBottom. Then
     * the state observers, the list, exposure and viewModel.init all run before the first load
     * request is made.
     */
    override fun loadData() {
        arguments?.let {
            listMarginBottom = it.getInt(KEY_LIST_MARGIN_BOTTOM, 0)
            showBackIcon = it.getBoolean(KEY_SHOW_BACK_ICON, false)
            showMineIcon = it.getBoolean(KEY_SHOW_MINE_ICON, true)
            titleName = it.getString(KEY_TITLE_NAME, "")
        }
        // 注册ViewModel状态观察者
        observeUiState()
        // 注册RecyclerView
        setupRecyclerView()
        setupExposure()

        // 初始化
        viewModel.init()

        // The first load always asks for local data (needLocalData true), because the list is
        // still empty at this point and the default would be false.
        loadSessions(true)

        // 登录成功后刷新会话列表
        LiveDataBus.get("login_scu_event", Pair::class.java).observe(this) {
            loadSessions(true)
            ChatAnalytics.trackLoginRefresh()
        }
        LiveDataBus.get("refresh_conversation_list", Number::class.java).observe(this) {
            loadSessions(true, false)
            scrollToTop()
        }
    }

    fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    /** 加载更多会话 */
    fun loadMore(refreshMode: LoadMode = LoadMode.LoadMore) {
        AppLogger.log("loadMoreData>>>$loadingMore", TAG)
        // loadingMore is cleared only when updateUIState receives Success or Error, so a load that
        // never reports back blocks every further load-more.
        if (loadingMore) return
        loadingMore = true
        // The last session in the adapter is passed to the ViewModel as the point from which the
        // next page continues.
        viewModel.loadData(adapter.getLastSession(), refreshMode)
    }

    /** 从BadgeManager监听每个会话角标的变化来单独更新 */
    fun registerBadgeListener() {
        // The listener is tied to this fragment's lifecycle through BadgeManager. Keys look like
        // "<Page.recentConversations>.<sessionId>", and the id is the text after the last dot. A
        // key ending in a dot yields an empty id and is ignored.
        BadgeManager.addLifecycleObserver(
            this@RecentSessionFragment,
            object : BadgeListener {
                override fun onBadgeChanged(event: BadgeEvent) {
                    if (event.key.startsWith("${Page.recentConversations}.")) {
                        val sessionId = event.key.substringAfterLast(".")

                        if (sessionId.isEmpty()) {
                            return
                        }

                        // 1. 尝试在当前列表中找到对应的会话数据进行局部更新
                        val index = adapter.items.indexOfFirst { it is RecentSessionData && it.sessionId == sessionId }
                        if (index != -1) {
                            val data = adapter.items[index] as? RecentSessionData
                            // The in-place update runs only when the badge state changes: hasBadge
                            // true with a CLEARED event, or hasBadge false with any other event
                            // type. The new unread count comes from event.info, or 0 when info is
                            // null.
                            if (data != null &&
                                data.hasBadge == (event.type == BadgeEventType.CLEARED)
                            ) {
                                val updatedData = data.copy(
                                    unreadCount = event.info?.count ?: 0
                                )
                                adapter.updateItem(updatedData)
                                return // 局部更新成功，无需加载
                            }
                        }

                        // 2. 如果本地未找到会话（可能是新会话或未加载到），且是新增角标事件，则触发局部加载
                        if (event.type == BadgeEventType.ADDED) {
                            viewModel.refreshSession(sessionId)
                        }

                    }
                }
            }
        )
    }

    /** 从会话详情返回后更新该会话时间（按 sessionId 与数据源对齐） */
    fun updateSessionTime(cId: String, time: Long) {
        // If the session is not in the list, a minimal RecentSessionData carrying only the id and
        // the time is built. Either way the result goes to viewModel.updateSession.
        val sessionData = adapter.items
            .firstOrNull { it is RecentSessionData && it.sessionId == cId } as? RecentSessionData
        val newSession = if (sessionData == null) {
            RecentSessionData(
                sessionId = cId,
                time = time
            )
        } else {
            // time is a var, so copy() followed by assignment changes only the copy, never the
            // item the adapter holds.
            sessionData.copy().also { it.time = time }
        }
        viewModel.updateSession(newSession)
    }

    fun registerLocalReceiver(): BroadcastReceiver {
        // The same string serves as the intent action and as the extra key. Only the clear command
        // empties the list, by submitting a null list.
        val intentFilter = IntentFilter("main_bc_action")

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.getStringExtra("main_bc_action") == "clear_bot_chat_action") {
                    adapter.submitList(null)
                }
            }
        }

        // Registered on the host context's LocalBroadcastManager. onDestroy unregisters it from
        // the same manager.
        LocalBroadcastManager.getInstance(requireHostContext())
            .registerReceiver(receiver, intentFilter)

        return receiver
    }

    private fun setupRefresh(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        // The library's automatic load-more is turned off because the attach listener on the
        // adapter already triggers AutoLoadMore. The listeners below handle only manual pulls.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setEnableAutoLoadMore(false)
        // 下拉刷新
        refreshLayout.setOnRefreshListener { loadSessions() }

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener { loadMore() }
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(true)

        // listMarginBottom is in pixels and is converted to dp for setFooterHeight.
        refreshLayout.setFooterHeight(listMarginBottom.pxToDp().toFloat())
    }

    private fun observeUiState() {
        // List state is bound to the view lifecycle, while sessionChangeResult is observed forever
        // until onDestroy removes the observer.
        viewModel.sessionListState.observe(viewLifecycleOwner) { state ->
            updateUIState(state)
        }
        viewModel.sessionChangeResult.observeForever(
            sessionChangeResultLiveData
        )
    }

    /** 记录页面离开时间，用于判断是否需要刷新 */
    private fun recordPauseTime() {
        // elapsedRealtime is monotonic, so the measured gap is not affected by changes to the
        // device's wall clock.
        pauseTimeMillis = SystemClock.elapsedRealtime()
    }

    /** 页面回到前台时刷新列表（离开超过10秒才刷新） */
    private fun refreshOnResume() {
        Timber.d("pageResume>>>")
        // Example: leaving at 100000 ms and returning at 112000 ms gives 12000 > 10000, so the
        // list scrolls to the top and reloads. A skip set by startChat is used up by one resume,
        // and page tracking runs in every case.
        if (!skipNextResume) {
            val elapsedTime = SystemClock.elapsedRealtime() - pauseTimeMillis
            if (elapsedTime > 10000L) {
                scrollToTop()
                loadSessions(true, false)
            }
        } else {
            skipNextResume = false
        }
        PageTracker.enterPage(Page.recentConversations)
        ChatAnalytics.trackPageShow()
    }

    private fun setupRecyclerView() {
        // helper.adapter wraps the session adapter together with the footer. Setting itemAnimator
        // to null turns off the change animations for submitted and removed items.
        binding.recyclerView.apply {
            layoutManager = this@RecentSessionFragment.getLayoutManager()
            adapter = this@RecentSessionFragment.adapter.helper.adapter
            itemAnimator = null
        }
        // 添加分割线
        val margin =
            requireHostActivity().resources.getDimensionPixelSize(com.ixvatia.common.R.dimen.fragment_horizontal_margin)
        val divider = requireHostActivity().insetDividerBuilder()
            .colorRes(com.ixvatia.common.R.color.color_black_5)
            .size(DpUtils.dp2px(0.5)).visibilityProvider { position ->
                var visible = false
                run {
                    // Example: with no before-adapters, headCount is 0. With 5 sessions, position
                    // 3 gives index 3 and 4 > 3, so a divider is drawn; position 4 gives 4 > 4,
                    // false, so the last session has none.
                    val headCount = adapter.helper.beforeAdapterList.size * 2
                    val size = adapter.items.size
                    val list = adapter.items
                    val index = position - headCount
                    // 仅在会话条目之间显示分割线，最后一条不显示
                    if (list.getOrNull(index) is RecentSessionData && size - 1 > index) {
                        visible = true
                    }
                }
                visible
            }.insetStart(margin).insetEnd(margin).build()
        divider.addTo(binding.recyclerView)

        // 设置刷新组件
        setupRefresh(binding.refreshLayout)
        // The badge listener is registered here, once per call to loadData.
        registerBadgeListener()

        // 设置搜索栏高度
        binding.chatSearch.root.setHeight(HomeMessageFragment.getSearchBarHeight())

        val searchView = binding.chatSearch.llSearch
        searchView.setOnClickListener {
            // 600ms 内的重复点击忽略
            val tag = searchView.getTag(com.ixvatia.base.R.id.id_tag_click)
            // The tag stores the time of the last accepted click. Example: a tag of 5000 and a
            // click at 5400 gives 400, which is not more than 600, so the click is ignored. A
            // click at 5700 is accepted and moves the tag to 5700.
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                searchView.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                onSearchClick()
            }
        }
    }

    fun setupExposure() {
        // Exposure is counted only while the fragment is not hidden and the item is a
        // SessionTraceData. Items with unread messages also log a separate unread exposure.
        exposureHelper = RecyclerViewExposureHelper<Any>(
            binding.recyclerView,
            1,
            this,
            null
        ) { bindExposureData, _, inExposure ->
            if (!isHidden && inExposure && bindExposureData is SessionTraceData) {
                ChatAnalytics.trackSessionExposure()
                if (bindExposureData.unreadCount > 0) {
                    ChatAnalytics.trackUnreadSessionExposure()
                }
            }
        }
    }

    fun setSearchCallback(callback: () -> Unit) {
        // Replaces any earlier callback; only one is kept.
        searchCallback = callback
    }

    fun onSearchClick() {
        searchCallback?.invoke()
    }

    override fun onDestroy() {
        // This undoes onCreate and observeUiState in turn: the forever observer, the EventBus
        // subscription and the local receiver are each released.
        viewModel.sessionChangeResult.removeObserver(
            sessionChangeResultLiveData
        )
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        localReceiver?.let { receiver ->
            LocalBroadcastManager.getInstance(requireHostContext()).unregisterReceiver(receiver)
            localReceiver = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers onMessageEvent with EventBus and the clear-list receiver for the whole
        // fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this)
        localReceiver = registerLocalReceiver()
    }

    /**
     * Fragments shown and hidden by transactions get no onPause or onResume, so hide and show are
     * treated as leaving and returning. This applies only while resumed, which avoids handling the
     * same change twice alongside onPause and onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            if (isResumed) {
                if (!hidden) {
                    refreshOnResume()
                } else {
                    recordPauseTime()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        super.onPause()
        // 记录页面离开时间
        if (!isHidden) {
            Timber.d("onPause>>> !isHidden")
            recordPauseTime()
        }
    }


    override fun onResume() {
        super.onResume()
        // A hidden fragment does not refresh on activity resume. Its refresh comes from
        // onHiddenChanged when it is shown again.
        if (!isHidden) {
            Timber.d("onResume>>>!isHidden")
            refreshOnResume()
        }
    }

    /** 全量刷新会话列表 */
    fun loadSessions(
        needLocalData: Boolean = adapter.items.isNotEmpty(),
        manually: Boolean = true
    ) {
        // The needLocalData default is evaluated at each call: pull-to-refresh on a list with
        // items passes true, and on an empty list passes false.
        AppLogger.log("loadData>>>", TAG)
        viewModel.loadData(mode = LoadMode.Refresh, needLocalData = needLocalData, manually = manually)
    }

    private fun updateUIState(uiState: RecentSessionState) {
        // Success replaces the list only when the refresh layout is not in its loading state and
        // the mode is not a load-more. Otherwise the page is appended. Success and Error both
        // clear loadingMore and close the refresh animations.
        when (uiState) {
            is RecentSessionState.Loading -> {
                AppLogger.log("uiState Loading", TAG)
            }

            is RecentSessionState.Success -> {
                AppLogger.log("uiState Success>>", TAG)
                loadingMore = false
                val loadMode = uiState.loadMode
                if (refreshLayout?.state != RefreshState.Loading
                    && loadMode != LoadMode.LoadMore
                    && loadMode != LoadMode.AutoLoadMore
                ) {
                    setResultList(uiState.resultList)
                } else {
                    addResultList(uiState.resultList, loadMode)
                }
                updateRefreshState()
            }

            is RecentSessionState.Error -> {
                AppLogger.log("uiState net error >>>" + uiState.message, TAG)
                // No error toast is shown for auto load-more, and the toast also depends on the
                // manually flag read from RecentSessionState.Loading.
                if (uiState.loadMode != LoadMode.AutoLoadMore
                    && RecentSessionState.Loading.manually == true
                ) {
                    showToast(StringUtils.getString(com.ixvatia.common.R.string.network_err_msg))
                }
                loadingMore = false
                updateRefreshState()
            }
        }
    }

    private fun updateRefreshState() {
        // Load-more stays enabled only while there are items, so an empty list cannot be pulled
        // up.
        refreshLayout?.closeHeaderOrFooter()
        refreshLayout?.setEnableLoadMore(adapter.items.isNotEmpty())
    }

    /**
     * onSessionsLoaded runs before the list is replaced, the same order addResultList uses before
     * appending.
     */
    fun setResultList(resultList: List<RecentSessionData>) {
        adapter.onSessionsLoaded(resultList)
        adapter.setSessionList(resultList, isRefresh = true)
        updateEmptyView(resultList.isEmpty())
        AppLogger.log("uiState refresh data result size:" + resultList.size, TAG)
        updateRefreshState()
    }

    fun addResultList(
        resultList: List<RecentSessionData>,
        loadMode: LoadMode
    ) {
        AppLogger.log("uiState add data result size:" + resultList.size, TAG)
        // The end-of-list tip is shown only for a manual LoadMore that returns nothing. An empty
        // AutoLoadMore page is silent, and empty pages never reach the adapter.
        if (loadMode == LoadMode.LoadMore && resultList.isEmpty()) {
            val noLoadMoreTip = getString(com.ixvatia.common.R.string.load_more_to_the_end)
            if (!noLoadMoreTip.isNullOrBlank()
                && noLoadMoreTip.toString().lowercase(Locale.ROOT) != "null"
            ) {
                ToastHelper.show(noLoadMoreTip)
            }
        }
        if (resultList.isNotEmpty()) {
            adapter.onSessionsLoaded(resultList)
            adapter.appendSessions(resultList)
        }
        updateEmptyView()
        updateRefreshState()
    }

    fun updateEmptyView(isEmpty: Boolean = adapter.items.isEmpty()) {
        // There are three outcomes. When login is needed, a login prompt is shown, the list is
        // hidden, and refresh, load-more and scrolling are all disabled. When logged in with no
        // sessions, a start-chat prompt is shown and load-more and scrolling are off. Otherwise
        // the prompt is hidden and scrollEnabled is reset to null.
        if (LoginManager.needLogin()) {
            ChatAnalytics.trackNoLoginEmptyShow()
            showNoDataView(
                getString(com.ixvatia.common.R.string.chat_no_login_session),
                getString(com.ixvatia.common.R.string.login),
                { tv, bt ->
                    bt.setBackgroundResource(com.ixvatia.common.R.drawable.base_view_button_blue)
                    bt.pressEffectAlpha()
                    tv.textSize = 13.0f
                },
                {
                    LoginManager.getDialogProvider()?.showLogin(
                        requireHostActivity(),
                        Page.recentConversations
                    )
                    ChatAnalytics.trackLoginClick()
                }
            )
            scrollToTop()
            refreshLayout?.setEnableLoadMore(false)
            refreshLayout?.setEnableRefresh(false)
            getLayoutManager().scrollEnabled = false
            binding.refreshLayout.gone()
        } else {
            binding.refreshLayout.visible()
            refreshLayout?.setEnableRefresh(true)
            if (isEmpty) {
                showNoDataView(
                    getString(com.ixvatia.common.R.string.chat_no_history_session),
                    getString(com.ixvatia.common.R.string.chat_go_chat),
                    { tv, bt ->
                        bt.setBackgroundResource(com.ixvatia.base.R.drawable.base_view_button_standard_bg_normal)
                        // Clears any touch listener left on the shared button before showing the
                        // start-chat state.
                        bt.setOnTouchListener(null)
                        tv.textSize = 17.0f
                    },
                    chatNowAction
                )
                scrollToTop()
                refreshLayout?.setEnableLoadMore(false)
                getLayoutManager().scrollEnabled = false
            } else {
                hideNoDataView()
                getLayoutManager().scrollEnabled = null
            }
        }
    }

    /**
     * These overrides configure the base class's empty view: it is enabled, placed inside
     * flContainer, and shifted down by dp(30).
     */
    override val noDataTransY: Float
        get() = dp(30).toFloat()

    override fun enableEmptyView(): Boolean {
        return true
    }

    override val contentContainer: ViewGroup?
        get() = binding.flContainer

    /** 长按会话条目弹出操作菜单 */
    fun showSessionMenu(
        targetView: View,
        recentSession: RecentSessionData,
        listener: ActionListener<RecentSessionData>
    ) {
        ChatAnalytics.trackSessionMenuShow(recentSession.sessionId)
        val rect = Rect()
        binding.root.getGlobalVisibleRect(rect)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireHostActivity())
        // Limits how low the popup may reach. Example: root bottom 2000 px, listMarginBottom 24 px
        // and dp(6) = 18 px give 2000 - 24 + 18 = 1994.
        val maxBottom = rect.bottom - listMarginBottom + dp(6)
        popupView = RecentSessionPopupView.createPopup(
            requireHostActivity(),
            targetView,
            statusBarHeight,
            maxBottom,
            recentSession,
            listener,
            onChangeCallback = { showing ->
                val roundWidget = targetView as? RConstraintLayout
                if (showing) {
                    // While the menu is open, the parent is asked not to intercept touches and the
                    // row background is made transparent. On close, interception is allowed again
                    // and the pressed background colour is put back.
                    targetView.parent?.requestDisallowInterceptTouchEvent(true)
                    roundWidget?.helper?.setBackgroundColorNormal(
                        ColorUtils.getColor(com.ixvatia.common.R.color.transparent)
                    )
                } else {
                    targetView.parent?.requestDisallowInterceptTouchEvent(false)
                    roundWidget?.helper?.setBackgroundColorNormal(
                        ColorUtils.getColor(com.ixvatia.common.R.color.common_pressed_bg)
                    )
                }
            }
        )
    }

    override fun onEdit(t: RecentSessionData, popupView: RecentSessionPopupView<RecentSessionData>) {
        val label = getString(com.ixvatia.common.R.string.chat_session_name)
        val sessionTitle = t.sessionTitle
        // The dialog is prefilled with the current title, or empty text when there is none. An
        // invalid name leaves the dialog open with no rename.
        popupView.showInputDialog(
            title = label,
            inputContent = sessionTitle ?: "",
            confirmListener = OnInputConfirmListener { newName ->
                if (!RecentSessionPopupView.isValidSessionName(newName)) {
                    return@OnInputConfirmListener
                }
                // trimStart removes leading whitespace only: "  work " is sent as "work ".
                viewModel.renameSession(t, newName!!.trimStart())
                popupView.dismiss()
                ChatAnalytics.trackRenameDialogClick(t.sessionId, true)
            },
            cancelListener = OnCancelListener {
                popupView.dismiss()
                ChatAnalytics.trackRenameDialogClick(t.sessionId, false)
            },
            callback = {
                ChatAnalytics.trackRenameDialogClick(t.sessionId, false)
            }
        )
    }

    override fun onDelete(t: RecentSessionData, popupView: RecentSessionPopupView<RecentSessionData>) {
        // The popup is dismissed and the delete is requested from the ViewModel. The adapter
        // itself is not changed here.
        popupView.showConfirmDialog(
            title = getString(com.ixvatia.common.R.string.chat_session_delete_dialog_title),
            confirmListener = OnConfirmListener {
                popupView.dismiss()
                viewModel.deleteSession(t)
                ChatAnalytics.trackDeleteDialogClick(t.sessionId, true)
            },
            cancelListener = OnCancelListener {
                popupView.dismiss()
                ChatAnalytics.trackDeleteDialogClick(t.sessionId, false)
            },
            callback = {
                ChatAnalytics.trackDeleteDialogClick(t.sessionId, false)
            }
        )
    }

    override fun onShare(t: RecentSessionData, popupView: RecentSessionPopupView<RecentSessionData>) {
        ChatAnalytics.trackShareClick(t.sessionId)
        popupView.showSharePopup(
            object : RecentSessionSharePopupView.ShareCallback {
                override fun shareToChannel(
                    popView: RecentSessionSharePopupView,
                    channelName: String,
                    action: ShareActionName,
                    result: (SessionShareData?, Pair<String, String>?) -> Unit
                ) {
                    ChatAnalytics.trackShareAction(t.sessionId, action)
                    // The session's query and answer are formatted into share text, and both the
                    // raw data and the formatted pair are returned to the share popup.
                    viewModel.loadShareData(t, channelName) { _, shareData ->
                        val pair = ShareTextUtils.formatShareText(shareData?.query to shareData?.answer)
                        result(shareData, pair)
                    }
                }

                override fun onImageReady(shareImageUrl: String) {
                    val intent = Intent(requireHostActivity(), ShareChatImageActivity::class.java)
                    intent.putExtra("url", shareImageUrl)
                    // Launching through activityLauncher routes the image activity's result codes
                    // to the handler declared at the top. overridePendingTransition(0, 0) removes
                    // the transition animation.
                    activityLauncher.launch(intent)
                    requireHostActivity().overridePendingTransition(0, 0)
                }
            },
            t.sessionTitle
        )
    }

    /** 打开聊天页 */
    fun startChat(sessionData: RecentSessionData? = null, botItem: BotItem? = null) {
        // Session info takes precedence over botItem. When the chosen bot is null or has an empty
        // id, the default bot is used, so chatNowAction opens a new chat with no conversation id.
        val botInfo = if (sessionData != null) {
            sessionData.botInfo
        } else {
            getDefaultBot()
            botItem
        }
        val bot: BotItem =
            if (botInfo == null || botInfo.id.isEmpty()) getDefaultBot() else botInfo
        val activity = requireHostActivity()
        val from = Page.recentConversations

        val sessionId = sessionData?.sessionId

        val args = ChatPageArguments(
            botItem = bot,
            referPage = from,
            conversationId = sessionData?.sessionId,
            conversationData = sessionData,
            disableChat = sessionData?.disableChat,
            lastFinishedSentenceId = sessionData?.lastFinishedSentenceId,
        )

        // skipNextResume is set after launching, so the return from the chat page does not also
        // trigger the timed reload.
        ChatRouter.startChat(activity, args)
        /** 手动跳转聊天页返回时会走 onResume，此处跳过一次避免重复刷新 */
        skipNextResume = true
    }

    /** 按 sessionId 局部刷新单条会话数据 */
    fun refreshConversation(conversationId: String) {
        // Refreshes one session by id through the ViewModel, without a full list reload.
        viewModel.refreshSession(conversationId)
    }

    /** 收到聊天页事件，局部刷新对应会话 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChatConversationEvent?) {
        Timber.d("EventBus onMessageEvent>>> $event")
        // Delivered on the main thread. Events in privacy mode are ignored. CHAT_OPEN needs both a
        // time and a cId, and then updates the time before refreshing. CHAT_END refreshes only new
        // sessions. Exceptions are logged and reported, not rethrown.
        if (event == null) return
        try {
            // 隐私模式下不处理任何会话事件
            if (event.isPrivacyMode == true) return

            if (event.statues == ChatConversationEvent.CHAT_OPEN) {
                val t = event.time?.toLong()
                if (t != null) {
                    val cId = event.cId
                    if (!cId.isNullOrEmpty()) {
                        updateSessionTime(cId, t)
                        refreshConversation(cId)
                        return
                    }
                }
                AppLogger.log("onMessageEvent>>>CHAT_OPEN time or cId is null", TAG)
                return
            }
            if (event.statues == ChatConversationEvent.CHAT_END) {
                if (event.newSession == true) {
                    val cId = event.cId
                    if (cId.isNullOrEmpty()) {
                        AppLogger.log("onMessageEvent>>>CHAT_END cId is null", TAG)
                        return
                    }
                    refreshConversation(cId)
                }
            } else if (event.statues == ChatConversationEvent.NEW_CHAT_ANSWERING_PAGE_CLOSE) {
                val cId = event.cId
                if (cId.isNullOrEmpty()) {
                    AppLogger.log("onMessageEvent>>>NEW_CHAT_ANSWERING_PAGE_CLOSE cId is null", TAG)
                    return
                }
                refreshConversation(cId)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppLogger.reportException(ex)
        }
    }
}

/**
 * File-private, shared as the log tag by every AppLogger call above.
 */
private const val TAG = "RecentSessionFragment"
