/*
 * Hosts the main screen. It builds the bottom navigation tabs from BottomNavigationConfig,
 * registers one fragment per known tab id with the BottomNavController, and keeps the bar's
 * visibility, badge dots and timed tip labels in step with the selected tab. initView wires the
 * helpers, pending deep links, idle-time startup work, badges and EventBus registration.
 * updateNavTips and updateBadgeVisibility decorate the item views of the menu that setupBottomNav
 * fills, so they find nothing to decorate before it has run. A push card or launch link waits in
 * pendingDeepLink until the feed takes it through takePendingDeepLink, and tab, chat and bar
 * events all go through selectPage to BottomNavHelper.
 */
package com.ixvatia.wanyu.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.didi.drouter.annotation.Router
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.ixvatia.badge.core.BadgeEvent
import com.ixvatia.badge.core.BadgeEventType
import com.ixvatia.badge.core.BadgeListener
import com.ixvatia.badge.core.BadgeManager
import com.ixvatia.chat.event.ChatConversationEvent
import com.ixvatia.chat.ui.chat.v1.ChatFragment
import com.ixvatia.chat.ui.home.HomeMessageFragment
import com.ixvatia.chat.ui.mybot.MyBotListFragment
import com.ixvatia.chat.utils.BottomNavHelper
import com.ixvatia.common.extfun.addTipView
import com.ixvatia.common.permissions.PermissionRecords
import com.ixvatia.feed.network.data.asFeedLabelReq
import com.ixvatia.feed.ui.home.FeedBaseFragment
import com.ixvatia.feed.ui.home.FeedHomeFragment
import com.ixvatia.feed.ui.home.FeedHomeHost
import com.ixvatia.feed.ui.home.FeedHomeV2Fragment
import com.ixvatia.feed.utils.apm.FeedPerfMonitor
import com.ixvatia.feed.utils.sync.workers.SyncFeedTabWorker
import com.ixvatia.model.BadgeNode
import com.ixvatia.model.Page
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.router.FromWay
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.utils.ColorParser
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.analytics.api.AnalyticsEvents
import com.ixvatia.wanyu.analytics.api.AnalyticsSession
import com.ixvatia.wanyu.data.HomeBottomNavigationItem
import com.ixvatia.wanyu.data.NavigationPage
import com.ixvatia.wanyu.init.SdkInitializer
import com.ixvatia.wanyu.ui.main.BottomNavController
import com.ixvatia.wanyu.ui.main.MainActivity
import com.ixvatia.wanyu.utils.BottomNavigationConfig
import com.ixvatia.wanyu.utils.sync.workers.SyncWorkers
import com.ixvatia.wy.coins.CoinsReactPreloader
import com.ixvatia.wy.topics.ui.plaza.TopicPlazaFragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import login.LoginManager
import account.LoginServiceProvider

import callbacks.ChatHostCallback

import config.FeatureFlags

import deeplink.DeepLinkHandler
import router.DeepLinkRouter

import scheduler.SyncScheduler

import thirdparty.ThirdPartyServices

import utilkit.hide
import utilkit.logException
import utilkit.show

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Registered with DRouter under the path main/main, so routed navigation to that path opens this
 * activity. It also acts as the FeedHomeHost that hands pending deep links to the feed, and as the
 * ChatHostCallback that shows or hides the bottom bar for the chat page.
 */
@Router(path = "main/main")
class WYMainActivity : MainActivity(), FeedHomeHost, ChatHostCallback {

    /**
     * Holds the launch helpers and the intent extra keys. firstLaunch lives here, so every
     * instance of the activity shares it for the life of the process.
     */
    companion object Launcher {
        const val PUSH_HOST_KEY = "pushHost"
        /**
         * onNewIntent reads this extra, and only a non-null value there counts as a push card
         * launch.
         */
        const val PUSH_CARD_ID_KEY = "pushCardId"
        /**
         * Carries a FromWay as a Serializable extra. onNewIntent reads it back with a safe cast,
         * so a missing or mismatched value becomes null.
         */
        const val PUSH_CARD_FROM_KEY = "pushCardFrom"

        /** Opens the main screen; with isClearTop the screens above it are closed. */
        fun start(context: Context, isClearTop: Boolean = false) {
            context.startActivity(Intent(context, WYMainActivity::class.java).apply {
                // CLEAR_TOP together with SINGLE_TOP reuses a running instance, which then
                // receives the intent in onNewIntent instead of being recreated.
                if (isClearTop) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // A non-Activity context has no task to start in, and Android requires
                // FLAG_ACTIVITY_NEW_TASK in that case.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /**
         * openChatPageIfNeeded sets this to false the first time it passes its checks, so the
         * automatic chat open happens at most once per process.
         */
        var firstLaunch: Boolean = true

        /** 携带推送卡片信息启动首页 */
        fun startWithPush(
            context: Activity,
            cardId: String?,
            pushCardFrom: FromWay?,
        ) {
            context.startActivity(Intent(context, WYMainActivity::class.java).apply {
                // The no-animation flag, together with overridePendingTransition using the same
                // no-animation resource for both directions, keeps the switch visually still.
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // The card id is written only when present, because onNewIntent treats a missing
                // id as "no push".
                cardId?.also {
                    putExtra(PUSH_CARD_ID_KEY, it)
                }
                // pushCardFrom is put even when it is null.
                putExtra(PUSH_CARD_FROM_KEY, pushCardFrom)
            })
            context.overridePendingTransition(
                com.ixvatia.router.R.anim.enter_exit_no_animation,
                com.ixvatia.router.R.anim.enter_exit_no_animation
            )
        }

        /** 游客登录模式 */
        fun startForTourist(context: Context, touristLogin: Boolean = false) {
            context.startActivity(Intent(context, WYMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // The tourist flag goes in as a Boolean extra and defaults to false.
                putExtra("KEY_INTENT_TOURIST_LOGIN", touristLogin)
            })
        }
    }

    /**
     * Worked out once, on first read. A normal login lands on the Feed tab; otherwise the id comes
     * from FeatureFlags. Being lazy, it samples the login state at that first read, and later
     * login changes do not alter it.
     */
    private val defaultPageIdLazy: Lazy<Int> = lazy {
        if (LoginManager.isNormalLogin()) {
            NavigationPage.Feed.id
        } else {
            FeatureFlags.rateTopLeftRateTo1
        }
    }

    /**
     * True only when the resolved default id is 0. setupBottomNav uses it for the exposure flag of
     * the first page, and openChatPageIfNeeded requires it.
     */
    private val isDefaultPage: Boolean
        get() = defaultPageId == 0

    private val defaultPageId: Int
        get() = defaultPageIdLazy.value

    /**
     * Holds a host string and its source. onNewIntent and handleDeepLinkOnCreate write it, and
     * takePendingDeepLink clears it, so each link is handed out once.
     */
    private var pendingDeepLink: Pair<String, FromWay?>? = null

    /**
     * Kept so that refreshFeeds, reselection and the shown/hidden callbacks can reach the feed
     * tabs. Each field stays null if the config has no such tab.
     */
    private var feedFragment: FeedHomeFragment? = null
    private var feedV2Fragment: FeedHomeV2Fragment? = null
    /**
     * Created in setupBottomNav. onFragmentSwitched later overwrites it with a safe cast of the
     * new fragment, so it is null while any other tab's fragment is shown.
     */
    private var chatFragment: ChatFragment? = null

    // === 底部导航助手 ===
    private var bottomNavHelper: BottomNavHelper? = null

    // == 底部tip item 相关 ==
    private val tipViews = mutableListOf<View>()
    /**
     * Maps a tab id to its badge dot. updateBadgeVisibility fills it; observeBadges toggles only
     * the Message entry.
     */
    private val navBadgeViews = mutableMapOf<Int, View>()

    /**
     * Rebuilds the timed tip labels. It removes every label added last time, then adds a label to
     * the matching item view for each config item whose text, start and end are all set and whose
     * window contains now. It runs from setupBottomNav and from every onResume, so labels appear
     * and expire as the clock crosses the window edges.
     */
    private fun updateNavTips() {
        val navView = binding.bottomNavigation
        // The first child of the BottomNavigationView is taken as the container of the item views.
        // If it is not a ViewGroup, the method returns early and the old labels stay.
        val recyclerView = navView.getChildAt(0) as? ViewGroup ?: return

        val navigationItems: List<HomeBottomNavigationItem> =
            BottomNavigationConfig.navigationItems()
        val now = System.currentTimeMillis()

        // Detaching the old labels from their parents, not only hiding them, keeps repeated calls
        // from piling labels up inside the item views.
        try {
            tipViews.forEach { tipView ->
                tipView.hide()
                (tipView.parent as? ViewGroup)?.removeView(tipView)
            }
            tipViews.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        navigationItems.forEach { item: HomeBottomNavigationItem ->
            try {
                val tipsText = item.tipsText
                val tipsStartTime = item.tipsStartTime
                val tipsEndTime = item.tipsEndTime

                if (tipsText == null || tipsStartTime == null || tipsEndTime == null) {
                    return@forEach
                }

                // The bounds are inclusive and compared with System.currentTimeMillis. For
                // example, start 1000 and end 2000 show the tip at now = 2000 but not at 2001.
                if (!(now in tipsStartTime..tipsEndTime)) {
                    return@forEach
                }

                // The item's index among the controller's page keys is used as its index among the
                // item views. For example, keys [Feed, Topic, Message] give Message index 2, which
                // is used only if the container has at least three children. An unregistered id
                // gives -1 and is skipped.
                val itemIndex = (bottomNavController?.pages()
                    ?.keys
                    ?.indexOf(item.id) ?: -1)
                    .takeIf { idx ->
                        idx in 0 until recyclerView.childCount
                    } ?: return@forEach

                val targetView = recyclerView.getChildAt(itemIndex) as? ViewGroup ?: return@forEach

                // 获取文字颜色和背景颜色
                val textColor = ColorParser.parseColor(item.tipsTextColor)
                ?: Color.WHITE
                val backgroundColor = ColorParser.parseColor(
                    item.tipsBgColor
                )

                val tipView = targetView.addTipView(
                    12,
                    4,
                    tipsText,
                    textColor,
                    backgroundColor ?: Color.RED
                )

                // addTipView can return null, in which case there is nothing to track for removal
                // next time.
                if (tipView != null) {
                    tipViews.add(tipView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // == 底部tip item 相关 ==

    // == 消息 item 相关 ==
    private fun observeBadges() {
        // BadgeManager ties this listener to the activity's lifecycle. Only recentConversations
        // events count. If the conversations page is already showing, a new badge is cleared at
        // once instead of being shown. Otherwise the Message tab's dot is hidden on CLEARED and
        // shown on any other event type.
        BadgeManager.addLifecycleObserver(
            this,
            listener = object : BadgeListener {
                override fun onBadgeChanged(
                    event: BadgeEvent
                ) {
                    "onBadgeChanged: ${event.node} ${event.type}".also { if (it.isNotBlank()) Timber.d(it) }
                    if (event.node == BadgeNode.recentConversations) {
                        val isClear = event.type == BadgeEventType.CLEARED

                        if (currentPage == Page.recentConversations && !isClear) {
                            BadgeManager.clearBadge(BadgeNode.recentConversations, false)
                        } else {
                            // Update UI
                            navBadgeViews[NavigationPage.Message.id]?.visibility =
                                if (isClear) View.GONE else View.VISIBLE
                        }
                    }
                }
            }
        )
    }

    /**
     * Adds a dot to each tab view in page order and records it by tab id. Only the Message dot can
     * start visible, and only when recentConversations already has a badge; every other dot starts
     * hidden.
     */
    private fun updateBadgeVisibility() {
        val navView = binding.bottomNavigation
        val recyclerView = navView.getChildAt(0) as? ViewGroup ?: return

        bottomNavController?.pages()
            ?.entries
            ?.forEachIndexed { index, entry ->
                if (!(index in 0 until recyclerView.childCount)) {
                    return@forEachIndexed
                }

                val targetView = recyclerView.getChildAt(index) as? ViewGroup ?: return@forEachIndexed
                // If addBadgeDot returns null, that tab gets no map entry, so later badge events
                // for it change nothing.
                val view = addBadgeDot(targetView, 16, 12) ?: return@forEachIndexed
                navBadgeViews[entry.key] = view

                // 根据“是否有 badge”设置初始显隐
                val shouldShow = entry.key == NavigationPage.Message.id && BadgeManager.getBadge(
                    BadgeNode.recentConversations
                ) != null
                view.visibility = if (shouldShow) View.VISIBLE else View.GONE
            }
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS became a runtime permission in Android 13 (TIRAMISU), so older
        // releases have nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

        val isGranted = XXPermissions.isGranted(
            this@WYMainActivity,
            Manifest.permission.POST_NOTIFICATIONS
        )

        // The current grant state is reported on every call, before deciding whether to ask.
        AnalyticsEvents.reportNotificationPermission(isGranted)
        // 先判断当前用户有没有取消过授权，如果取消了以后就不再申请授权了
        // 如果用户已经授权，则不再进行申请
        if (
            !PermissionRecords.canRequest(
                "sp_key_permissions_notification"
            ) ||
            isGranted
        ) {
            return
        }

        // The dialog is shown only when the permission is not yet granted and the record still
        // allows asking.
        XXPermissions.with(this@WYMainActivity)
            .permission(Manifest.permission.POST_NOTIFICATIONS)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                    AnalyticsEvents.reportNotificationPermission(allGranted)
                }

                override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean): Boolean {
                    // Writes under the same key that canRequest reads above.
                    PermissionRecords.markDenied(
                        "sp_key_permissions_notification"
                    )
                    // super.onDenied keeps the library's default handling of the denial.
                    return super.onDenied(permissions, doNotAskAgain)
                }
            })
    }
// == 消息 item 相关 ==

    private fun refreshFeeds() {
        // Both callers set pendingDeepLink first. This switches to each feed tab that exists and
        // reloads it; when both feed tabs are present, FeedV2 is switched to last and stays
        // selected.
        feedFragment?.let {
            bottomNavController?.switchTo(NavigationPage.Feed.id)
            it.refresh()
        }
        feedV2Fragment?.let {
            bottomNavController?.switchTo(NavigationPage.FeedV2.id)
            it.reloadFeed()
        }
    }

    // == 底部 nav item 相关 ==
    override fun setupBottomNav(
        navViewController: BottomNavController, bottomNavigation: BottomNavigationView
    ) {
        // Clears the menu and rebuilds it from BottomNavigationConfig in config order. It creates
        // one fragment per known tab id, skips unknown ids, then registers the pages, picks the
        // start tab and decorates the item views. The LinkedHashMap keeps page order equal to menu
        // order, which the index lookups in updateNavTips and updateBadgeVisibility depend on.
        super.setupBottomNav(navViewController, bottomNavigation)

        val items = BottomNavigationConfig.navigationItems()
        val registerPages = LinkedHashMap<Int, Fragment>()

        bottomNavigation.menu.apply {
            // Clearing first prevents duplicate items if this runs again. A failure is printed and
            // building continues.
            kotlin.runCatching { clear() }.onFailure { it.printStackTrace() }
        }

        items.forEach { item ->
            when (item.id) {
                NavigationPage.Feed.id -> {
                    // first_not_report_exposure is true only for the first registered page, and
                    // only when the default id is 0. So Feed listed first with default 0 gets
                    // true, and a feed tab listed later gets false.
                    feedFragment =
                        FeedHomeFragment.newInstance(
                            bundleOf(
                                "first_not_report_exposure" to (isDefaultPage && registerPages.isEmpty()),
                                // The feed is the first of the synced feed tabs and asks for that tab's label.
                                FeedBaseFragment.KEY_FEED_REQ_LABEL to SyncFeedTabWorker.getFeedTab()?.tagList?.firstOrNull()?.asFeedLabelReq()
                            )
                        )
                    // The Feed and FeedV2 items are always shown as actions.
                    registerPages[item.id] = feedFragment!!
                    bottomNavigation.menu.add(
                        Menu.NONE,
                        item.id,
                        Menu.NONE,
                        item.title,
                    ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }

                NavigationPage.FeedV2.id -> {
                    feedV2Fragment =
                        FeedHomeV2Fragment.newInstance(
                            bundleOf(
                                "title_name" to item.navTitleStr,
                                "first_not_report_exposure" to (isDefaultPage && registerPages.isEmpty())
                            )
                        )
                    registerPages[item.id] = feedV2Fragment!!
                    bottomNavigation.menu.add(
                        Menu.NONE,
                        item.id,
                        Menu.NONE,
                        item.title,
                    ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }

                NavigationPage.Topic.id -> {
                    registerPages[item.id] = TopicPlazaFragment.newInstance()
                    // The Topic item is added with its icon cleared.
                    bottomNavigation.menu.add(
                        Menu.NONE,
                        item.id,
                        Menu.NONE,
                        item.title
                    ).setIcon(null)
                }

                NavigationPage.Tools.id -> {
                    registerPages[item.id] = MyBotListFragment.newInstance(
                        bundleOf(
                            "title_name" to item.navTitleStr
                        )
                    )
                    bottomNavigation.menu.add(Menu.NONE, item.id, Menu.NONE, item.title)
                }

                NavigationPage.Message.id -> {
                    registerPages[item.id] = HomeMessageFragment.newInstance(item.navTitleStr)
                    bottomNavigation.menu.add(Menu.NONE, item.id, Menu.NONE, item.title)
                }

                NavigationPage.Chat.id -> {
                    chatFragment =
                        ChatFragment.newInstance(ChatRouter.toBundle(
                            ChatPageArguments(
                                botItem = botItem,
                                referPage = Page.main,
                                inHomeFragment = true
                            )
                        ))
                    registerPages[item.id] = chatFragment!!
                    bottomNavigation.menu.add(Menu.NONE, item.id, Menu.NONE, item.title)
                }

                else -> {
                    // Unknown ids get neither a page nor a menu item.
                    return@forEach
                }
            }
        }

        // 注册页面
        navViewController.registerPages(registerPages)

        // If the default id has no page, the first registered page is used instead. registerPages
        // must hold at least one page here, since first() throws on an empty map.
        if (registerPages.containsKey(defaultPageId)) {
            navViewController.setInitialPage(defaultPageId)
            // setInitialPage is called only in this branch. selectPage itself changes only the
            // bar's visibility through BottomNavHelper.
            selectPage(defaultPageId)
        } else {
            selectPage(registerPages.keys.first())
        }

        // Keeping every page in the offscreen window means no tab is recreated on a switch.
        // Swiping is turned off, so only the bottom bar changes pages.
        binding.viewPager2.offscreenPageLimit = registerPages.size
        binding.viewPager2.isUserInputEnabled = false

        // runCatching swallows any failure while hooking the item views, and the tips are still
        // laid out afterwards.
        runCatching {
            val menuView = bottomNavigation.getChildAt(0) as? ViewGroup

            // 长按拦截与按压缩放反馈（缩小到 0.8）
            menuView?.children?.forEach { navItemView ->
                // 返回 true 消费长按事件
                navItemView.setOnLongClickListener { true }
                // 启用按住时的缩放效果，并仍然把 touch 交给系统处理长按检测
                navItemView.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // 按下缩小
                            navItemView.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start()
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // 抬起恢复
                            navItemView.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(100)
                                .start()
                        }
                    }
                    // Returning the view's own onTouchEvent result passes the event on to normal
                    // click and long-press handling after the scale animation has started.
                    navItemView.onTouchEvent(event)
                }
            }
        }
        updateNavTips()
    }
// == 底部 nav item 相关 ==

// == 相关生命周期 ==
    override fun initView() {
        // Created before super.initView, so any selectPage call reached from there already has a
        // helper; selectPage does nothing while the helper is null.
        bottomNavHelper = BottomNavHelper(this, binding.root)
        super.initView()

        // The SDK setup here runs only when no user is logged in.
        if (!LoginManager.isLogin()) {
            SdkInitializer.initialize(this)
        }

        ThirdPartyServices.get()?.bind(this, App.startupState())

        // A link that came while the main screen was not running (kept by DeepLinkActivity) opens now.
        DeepLinkRouter.consumePendingUri()?.let { DeepLinkRouter.navigate(this, it) }

        // 主线程空闲时执行的初始化
        Looper.myQueue().addIdleHandler {
            // The whole block runs once, at the first moment the main thread is idle, because the
            // handler returns false and is then removed from the queue. This keeps the permission
            // request, syncs, analytics session and preloading out of the way of the initial
            // layout.
            ActivityInsetsHelper(this@WYMainActivity).setup()

            // 请求通知权限
            requestNotificationPermission()

            // The sync runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
                SyncWorkers.sync()
            }

            SyncScheduler.schedule(App.instance())

            LoginServiceProvider.get()?.start()

            AnalyticsSession.startSession()
            AnalyticsSession.reportStartup()

            CoinsReactPreloader.preload(
                this,
                binding.reactPreLoad
            )

            false
        }

        // onPause reports the duration as well.
        AnalyticsSession.reportDuration()

        // 更新未读消息红点 & 监听
        updateBadgeVisibility()
        observeBadges()

        // Registered here and unregistered in onDestroy; onMessageEvent depends on this
        // registration to receive ChatConversationEvent.
        EventBus.getDefault().register(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        // Only push card intents are handled here. With a card id, the id and its source become
        // the pending deep link and the feed tabs are refreshed; an intent without an id changes
        // nothing.
        super.onNewIntent(intent)
        "handleDeepLink 热启：onNewIntent".also { if (it.isNotBlank()) Timber.d(it) }
        val pushId = intent.getStringExtra(PUSH_CARD_ID_KEY)
        val cardFrom = intent.getSerializableExtra(PUSH_CARD_FROM_KEY) as? FromWay
        if (pushId != null) {
            "handleDeepLink 热启：push card ：$pushId".also { if (it.isNotBlank()) Timber.d(it) }
            pendingDeepLink = pushId to cardFrom
            refreshFeeds()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so tips whose window opened or closed while the screen was
        // away are added or removed.
        updateNavTips()
    }

    override fun onPause() {
        super.onPause()
        AnalyticsSession.reportDuration()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
// == 相关生命周期 ==

    override fun onFragmentsShown() {
        // The shown and hidden callbacks make the same call, so the fragments must work out the
        // new state on their own.
        feedFragment?.onVisibleChanged()
        feedV2Fragment?.onVisibleChanged()
    }

    override fun onFragmentsHidden() {
        feedFragment?.onVisibleChanged()
        feedV2Fragment?.onVisibleChanged()
    }

    override fun onNavItemReselected(itemId: Int) {
        super.onNavItemReselected(itemId)

        if (itemId == NavigationPage.Feed.id) {
            // Tapping the selected feed tab again triggers its auto-refresh; other tabs get only
            // the superclass behaviour.
            feedFragment?.autoRefresh()
        } else if (itemId == NavigationPage.FeedV2.id) {
            feedV2Fragment?.autoRefresh()
        }
    }

    override fun onNavSwitched(lastSelectedId: Int, currentSelectId: Int) {
        // checkChatPage lets the chat tab hide the bar when the chat fragment asks for that.
        selectPage(currentSelectId, checkChatPage = true)
    }

    override fun onFragmentSwitched(newFragment: Fragment) {
        super.onFragmentSwitched(newFragment)
        // The safe cast sets the field to null for any non-chat fragment, so chat-specific calls
        // see null until the chat page is shown again.
        chatFragment = newFragment as? ChatFragment
        selectPage(bottomNavController?.selectedId() ?: 0)
    }

    override fun navigateToPage(page: NavigationPage, bundle: Bundle?) {
        super.navigateToPage(page, bundle)
        if (bundle != null && page == NavigationPage.Chat) {
            // With a bundle for the chat page, the bar visibility is recomputed for the chat
            // fragment. The !! requires chatFragment to be set at this point.
            onFragmentSwitched(chatFragment!!)
        }
    }

    /**
     * Delivered on the main thread. A CHAT_OPEN status re-runs selectPage with the chat check, so
     * opening a conversation can hide the bar. Other statuses and a null event are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChatConversationEvent?) {
        "EventBus onMessageEvent>>> $event".also { if (it.isNotBlank()) Timber.d(it) }
        try {
            event?.also {
                if (it.statues == ChatConversationEvent.CHAT_OPEN) {
                    selectPage(bottomNavController?.selectedId() ?: 0, checkChatPage = true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works out whether the bar must be forced hidden and passes that, with the tab id, to
     * BottomNavHelper. The chat fragment's shouldHideBottomBar counts only with checkChatPage on
     * the chat tab. For example, Chat with forceHide false and shouldHideBottomBar true gives
     * true; Feed with forceHide false gives false.
     */
    private fun selectPage(itemId: Int, forceHide: Boolean = false, checkChatPage: Boolean = false) {
        var isForceHide = forceHide
        if (checkChatPage) {
            try {
                // 聊天页需要隐藏
                if (itemId == NavigationPage.Chat.id) {
                    isForceHide = (chatFragment?.shouldHideBottomBar() ?: false) || forceHide
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        bottomNavHelper?.updateVisibility(itemId, isForceHide)
    }

    /**
     * Only a collapse with expand false has an effect: it recomputes the visibility without
     * forcing the bar hidden.
     */
    override fun onBottomBarCollapsed(expand: Boolean) {
        if (!expand) {
            selectPage(bottomNavController?.selectedId() ?: 0, false, true)
        }
    }

    /**
     * Only an expand with expand true has an effect: it forces the bar hidden while still running
     * the chat check.
     */
    override fun onBottomBarExpanded(expand: Boolean) {
        if (expand) {
            selectPage(bottomNavController?.selectedId() ?: 0, true, true)
        }
    }

    override fun onBackPressed() {
        // 如果当前为 Chat 页，先交给 ChatFragment 处理返回键
        if (bottomNavController?.selectedId() == NavigationPage.Chat.id) {
            if (chatFragment?.onBackPressed() == true) {
                return
            }
        }

        // Instead of finishing, back sends the user to the device home screen, so this activity
        // stays alive. If that launch throws, the default back handling runs instead.
        try {
            com.blankj.utilcode.util.ActivityUtils.startHomeActivity()
        } catch (e: Exception) {
            e.printStackTrace()
            super.onBackPressed()
        }
    }

    override fun handleDeepLinkOnCreate() {
        super.handleDeepLinkOnCreate()

        // The launch time comes from elapsedRealtime, a monotonic clock, and is given to the feed
        // performance monitor together with the default tab.
        FeedPerfMonitor.setLaunchTime(SystemClock.elapsedRealtime())
        FeedPerfMonitor.setDefaultPageId(defaultPageId)
        "handleDeepLink 冷启：onCreateBefore".also { if (it.isNotBlank()) Timber.d(it) }
        DeepLinkHandler.getLaunchUri(this@WYMainActivity)?.also { deepLink ->
            val deepLinkHost = DeepLinkHandler.parse(deepLink)
            pendingDeepLink = deepLinkHost
            // On a cold start with a launch link, the refresh waits 1500 ms. Because it runs in
            // lifecycleScope, it is dropped if the activity is destroyed first.
            lifecycleScope.launch {
                delay(1500)
                refreshFeeds()
            }
        }
    }

    override fun takePendingDeepLink(): Pair<String, FromWay?>? {
        // The read and the clear happen together, so a second call returns null until a new link
        // arrives.
        val deepLink = pendingDeepLink
        pendingDeepLink = null
        return deepLink
    }

    override fun hideBottomBar() {
        // These ChatHostCallback entries act on llBottom directly and bypass BottomNavHelper.
        binding.llBottom.hide()
    }

    override fun showBottomBar() {
        binding.llBottom.show()
    }

    fun openChatPageIfNeeded() {
        try {
            // Opens chat only when all three conditions hold: firstLaunch is still true, the
            // default id is 0, and the launch carried no deep link. Otherwise it returns without
            // touching firstLaunch, so a deep-link cold start leaves it true for a later call.
            if (!(firstLaunch && isDefaultPage && !DeepLinkHandler.hasLaunchDeepLink())) {
                return
            }

            // Cleared before opening, so a failure in ChatRouter.open does not lead to a second
            // attempt.
            firstLaunch = false
            ChatRouter.open(this, ChatPageArguments(
                botItem = botItem,
                referPage = Page.main
            ))
            // Passing 0 for both animations removes the transition for the chat page opening.
            overridePendingTransition(0, 0)
        } catch (e: Exception) {
            // Errors are both printed and passed to logException.
            e.printStackTrace(); logException(e)
        }
    }
}
