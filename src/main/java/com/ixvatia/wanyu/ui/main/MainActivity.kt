/*
 * Hosts the main screen, which is a ViewPager2 of bottom-navigation pages under a read-only chat
 * input bar with an optional press-to-talk button. initView runs the setup in a fixed order: the
 * keyboard insets animation first, then the BottomNavController as pager adapter, then the speech
 * button and speech panel, and last the click routing of the input to the chat page. Selecting a
 * nav item drives the controller. The pager's onPageSelected then feeds back into the menu check
 * state, input-bar visibility, nav background, selectedNavId and the status bar colour.
 * selectedNavId is the shared state that picks colours and gates popup dismissal, and barColors
 * keeps the system bar colours saved while the speech mask dims them.
 */
package com.ixvatia.wanyu.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.badge.core.BadgeManager
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalyticsReporter
import com.ixvatia.chat.ui.chat.v1.ChatFragment
import com.ixvatia.chat.utils.VoiceAnalytics
import com.ixvatia.chat.widget.SpeechClickPromptPopupView
import com.ixvatia.chat.widget.insetsanimation.RootViewDeferringInsetsCallback
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.CommonClickUtils
import com.ixvatia.common.view.ChatHost
import com.ixvatia.feed.ui.home.BottomNavHost
import com.ixvatia.model.BadgeNode
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuery
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.wanyu.analytics.api.PageAnalytics
import com.ixvatia.wanyu.data.NavigationPage
import com.ixvatia.wanyu.databinding.ActivityMainBinding
import com.ixvatia.wanyu.init.InitManager
import com.ixvatia.wanyu.speech.view.SpeechButton
import com.ixvatia.wanyu.speech.view.SpeechResultListener
import com.ixvatia.wanyu.ui.WYMainActivity
import com.ixvatia.wanyu.utils.BotProvider
import config.FeatureFlags
import event.AppEvent
import event.AppEventBus
import ext.DpUtils.dp2px
import ext.getColorCompat
import ext.hide
import ext.show
import ime.ImeVisibilityListener
import popup.PopupManager
import speechlog.SpeechLogger
import timber.log.Timber

/**
 * Abstract base for the main screen. Subclasses react to navigation through the empty open hooks
 * (onNavSwitched, onNavItemReselected, onFragmentSwitched, onBottomNav*Changed,
 * handleDeepLinkOnCreate).
 */
abstract class MainActivity :
    CommBindActivity<ActivityMainBinding>(),
    BottomNavHost,
    ChatHost {
    /**
     * Re-read from BotProvider on every access, so the hint and the chat routing always use the
     * current home bot.
     */
    val botItem: BotItem get() = BotProvider.getHomeBot()

    /**
     * Null until initView creates it. Every use below goes through a null-safe call.
     */
    var bottomNavController: BottomNavController? = null

    /**
     * Maps the controller's currentId to a Page. With no controller yet, id 0 is passed to toPage.
     */
    val currentPage: Page get() = BottomNavController.toPage(bottomNavController?.currentId ?: 0)
    /**
     * Written only in onRestoreInstanceState, from the saved bundle.
     */
    private var currentPosition: Int = 0

    /**
     * Kept so onDestroy can reset and release it.
     */
    private var insetsCallback: RootViewDeferringInsetsCallback? = null

    /**
     * Null until the first onPageSelected. While null, both colour getters return the home colour
     * and dispatchTouchEvent skips popup dismissal.
     */
    private var selectedNavId: Int? = null

    // 是否打开了语音识别
    private val isSpeechEnabled by lazy { FeatureFlags.isSpeechEnabled(true) }

    /**
     * Picks the chat colour only when the selected page is Chat. Any other page, or null, gets the
     * home colour.
     */
    override fun getStatusBarColor() =
        if (selectedNavId == NavigationPage.Chat.id) {
            R.color.chat_page_bg_status_bar
        } else {
            com.ixvatia.common.R.color.page_bg_color_home_page
        }

    /**
     * Uses the same Chat-or-home choice as getStatusBarColor, but with the page background
     * resources.
     */
    fun getPageBackgroundColor() =
        if (selectedNavId == NavigationPage.Chat.id) {
            R.color.chat_page_bg
        } else {
            com.ixvatia.common.R.color.page_bg_color_home_page
        }

    /**
     * Always false.
     */
    fun isFitsSystemWindows(): Boolean = false

    /**
     * 初始化页面
     */
    override fun initView() {
        // 1. 配置键盘顶起动画，底导动画，WindowInsets 等
        setupInsetsAnimation()

        // 2. 创建底导
        val navController = BottomNavController(this, binding.viewPager2)
        // Assigned before setupBottomNav so callbacks that read bottomNavController already see
        // the controller.
        bottomNavController = navController
        // setupBottomNav registers its listeners before it sets the controller as pager adapter.
        setupBottomNav(navController, binding.bottomNavigation)
        binding.viewPager2.setPageTransformer(MarginPageTransformer(0))

        // 语音按钮
        val btn = binding.chatInputLayout.chatSend
        // isSpeechEnabled is read lazily once, so later flag changes do not affect this activity.
        if (isSpeechEnabled) {
            btn.show()
            // 设置默认背景
            btn.setBackgroundResource(R.drawable.icon_chat_input_speech_white)
            // 设置宽度
            val params = btn.layoutParams
            // 70 dp converted to pixels, because layout params take pixels.
            params.width = dp2px(70)
            btn.setLayoutParams(params)
            // A plain tap only shows a prompt popup. Recording itself is driven by the touch
            // listener attached further down.
            btn.setOnClickListener { view -> // 显示提示弹窗
                SpeechClickPromptPopupView.showPrompt(
                    context = view.context,
                    anchorView = view,
                )
            }
            // 设置延迟时间 300ms
            btn.setDelayMillis(300L)
            // 启用语音识别功能
            btn.enableSpeech()
        } else {
            // The touch listener is still attached below even when the button is hidden.
            btn.hide()
        }

        // 语音弹窗
        binding.layoutSpeech.mResultListener =
            object : SpeechResultListener {
                // Undoes what onSpeechCancel applied: bar colours, mask, and the 4 dp elevation of
                // the bottom bar.
                override fun onSpeechError(size: SpeechLogger.SpeechSize) {
                    super.onSpeechError(size)
                    restoreSystemBars()
                    // 隐藏遮罩
                    binding.layoutShadow.hide()
                    // 恢复阴影效果
                    binding.llBottom.setElevation(dp2px(4).toFloat())
                }

                // Opens the chat page with the recognised text as a main_voice query.
                // overridePendingTransition(0, 0) is called right after the start so no switch
                // animation plays.
                override fun onSpeechSuccess(text: String) {
                    // 语音转文字成功
                    ChatRouter.startChatPage(
                        this@MainActivity,
                        ChatPageArguments(
                            botItem = botItem,
                            referPage = Page.main,
                            query =
                                ChatQuery(
                                    querySource = ChatQuerySource.main_voice,
                                    query = text,
                                ),
                        ),
                    )
                    VoiceAnalytics.reportVoiceQuery()
                    // 取消页面切换动画
                    this@MainActivity.overridePendingTransition(0, 0)
                }

                // Shows the mask, drops the bottom bar's elevation to 0 and dims the system bars.
                // In this listener only onSpeechError and onPermissionDenied reverse these steps.
                override fun onSpeechCancel(size: SpeechLogger.SpeechSize) {
                    // 显示遮罩
                    binding.layoutShadow.show()
                    // 去掉阴影效果
                    binding.llBottom.setElevation(0f)
                    dimSystemBars()
                }

                // Hides the mask and restores the 4 dp elevation. It does not call
                // restoreSystemBars.
                override fun onPermissionDenied() {
                    super.onPermissionDenied()
                    // 隐藏遮罩
                    binding.layoutShadow.hide()
                    // 恢复阴影效果
                    binding.llBottom.setElevation(dp2px(4).toFloat())
                }
            }

        // 底导输入框
        binding.layoutSpeech.initReporter(null, Page.main)
        // 设置语音弹窗的背景色
        binding.layoutSpeech.setBackgroundColor(
            getColorCompat(com.ixvatia.common.R.color.page_bg_color_home_page),
        )
        // The voice view inside the speech panel, adjusted below.
        val edit = binding.layoutSpeech.binding.speechVoiceView

        // Casting to MarginLayoutParams assumes the parent gives margin params. Zeroing both
        // margins lets the view span the full width.
        val params = edit.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = 0
        params.marginEnd = 0
        edit.layoutParams = params

        // Setting bottomToTop to -1 clears that constraint, so the panel's bottom aligns with the
        // bottom nav's bottom instead. Padding is 10 dp on top and 48 dp below, and reassigning
        // layoutParams applies the change.
        val cl = binding.layoutSpeech.layoutParams as ConstraintLayout.LayoutParams
        cl.bottomToTop = -1
        cl.bottomToBottom = binding.bottomNavigation.id
        binding.layoutSpeech.setPadding(0, dp2px(10), 0, dp2px(48))
        binding.layoutSpeech.layoutParams = cl
        // Caps the voice view's height at the home bottom input dimension.
        binding.layoutSpeech.binding.speechVoiceView.setMaxHeight(
            resources.getDimensionPixelSize(R.dimen.home_bottom_input_layout_h),
        )

        // 语音按钮的触摸事件转发给语音控件
        val listener =
            object : SpeechButton.TouchListener {
                // Each callback forwards one gesture of the speech button to the matching start,
                // stop or cancel call on the speech panel.
                override fun onStartSpeech(size: SpeechLogger.SpeechSize) {
                    binding.layoutSpeech.startRecording(size)
                }

                override fun onEndSpeech(size: SpeechLogger.SpeechSize) {
                    binding.layoutSpeech.stopRecording(size)
                }

                override fun onCancelSpeech(size: SpeechLogger.SpeechSize) {
                    binding.layoutSpeech.cancelRecording(size)
                }

                // Sliding back from the cancel zone returns the panel to its normal look.
                override fun onContinueSpeech() {
                    binding.layoutSpeech.showNormalState()
                }

                override fun onReadyToCancel() {
                    binding.layoutSpeech.showCancelState()
                }
            }
        // Attached whether or not speech is enabled.
        binding.chatInputLayout.chatSend.setTouchListener(listener)

        // 跳转聊天页
        binding.chatInputLayout.chatInput.isFocusable = false
        // Together with the lines around it, the input can take no focus, long press or cursor, so
        // it acts as a button that opens the chat page.
        binding.chatInputLayout.chatInput.setFocusableInTouchMode(false)
        binding.chatInputLayout.chatInput.setLongClickable(false)
        // Returning true consumes the long press, so no text selection menu appears.
        binding.chatInputLayout.chatInput.setOnLongClickListener { true }
        binding.chatInputLayout.chatInput.setCursorVisible(false)
        // Reports the click first. It routes only while the view is not focusable, which the lines
        // above set.
        binding.chatInputLayout.chatInput.setOnClickListener { view ->
            ChatAnalyticsReporter.reportInputClick()
            if (!view.isFocusable) {
                // autoShowKeyboard asks the chat page to raise the keyboard, and the zero
                // transition keeps the switch instant.
                ChatRouter.startChatPage(
                    this@MainActivity,
                    ChatPageArguments(
                        botItem = botItem,
                        referPage = Page.main,
                        autoShowKeyboard = true,
                    ),
                )
                this@MainActivity.overridePendingTransition(0, 0)
            }
        }
        // Sets the initial hint and icon. onResume repeats this.
        updatePlaceholder()
    }

    /**
     * Wraps the IME listener in a RootViewDeferringInsetsCallback and registers that one object as
     * both the insets animation callback and the apply-insets listener on the root.
     */
    private fun setupInsetsAnimation() {
        val root = binding.root
        val callback =
            object : ImeVisibilityListener {
                override fun onImeVisibilityChanged(visible: Boolean) {
                    // The subclass hook runs before the nav is hidden or shown.
                    // showBottomNavigation also resets the alpha and offset left by the animation.
                    onBottomNavExpandChanged(visible)
                    if (visible) {
                        binding.bottomNavigation.hide()
                    } else {
                        showBottomNavigation()
                    }
                }

                // Height changes are ignored.
                override fun onImeHeightChanged(
                    visible: Boolean,
                    height: Int,
                ) = Unit

                // Keyboard opening fades the nav out and slides it down by its own height over 40
                // ms, then hides it. For example, a 150 px nav ends at translationY 150.
                override fun onImeAnimationStart(visible: Boolean) {
                    onBottomNavAnimateChanged(visible)
                    if (visible) {
                        binding
                            .bottomNavigation
                            .animate()
                            .alpha(0f)
                            .translationY(binding.bottomNavigation.height.toFloat())
                            .setDuration(40L)
                            .withEndAction { binding.bottomNavigation.hide() }
                            .start()
                    } else {
                        // Keyboard closing first moves the nav to the hidden pose (alpha 0, offset
                        // by its height), then animates back to 0 over 40 ms.
                        binding.bottomNavigation.alpha = 0f
                        binding.bottomNavigation.translationY = binding.bottomNavigation.height.toFloat()
                        binding
                            .bottomNavigation
                            .animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(40L)
                            .withEndAction { binding.bottomNavigation.show() }
                            .start()
                    }
                }
            }
        val insets = RootViewDeferringInsetsCallback(root, callback)
        insetsCallback = insets
        // Both registrations use binding.root, the same view given to the callback's constructor.
        ViewCompat.setWindowInsetsAnimationCallback(binding.root, insets)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, insets)
    }

    /**
     * Empty hook, called when the keyboard animation starts.
     */
    open fun onBottomNavAnimateChanged(expand: Boolean) {}

    /**
     * Empty hook, called when keyboard visibility changes, before the nav is hidden or shown.
     */
    open fun onBottomNavExpandChanged(expand: Boolean) {}

    /**
     * Any positive height hides the nav. Zero or negative shows it.
     */
    fun onKeyboardVisibilityChanged(
        isPopup: Boolean,
        keyboardHeight: Int,
    ) {
        if (keyboardHeight > 0) {
            binding.bottomNavigation.hide()
        } else {
            binding.bottomNavigation.show()
        }
    }

    /**
     * Only an ACTION_DOWN while the Chat page is selected dismisses popups and posts
     * dismissAllPop. The event is always passed on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 在聊天页按下时关闭所有弹窗
        if (ev.action == MotionEvent.ACTION_DOWN && selectedNavId == NavigationPage.Chat.id) {
            // instance may be null, in which case only the event is posted.
            PopupManager.instance?.dismissAll()
            AppEventBus.getInstance().post(AppEvent("dismissAllPop"))
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 底导设置
     */
    open fun setupBottomNav(
        navViewController: BottomNavController,
        bottomNavigation: BottomNavigationView,
    ) {
        // 1. 底部导航被选中时的事件监听器
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val lastSelectedId = navViewController.currentId
            // lastSelectedId was read before selectFragmentById, so it still holds the previous
            // id.
            val currentSelectId = item.itemId
            navViewController.selectFragmentById(currentSelectId)

            // Tapping the already selected item calls the reselect hook after selecting it again.
            if (lastSelectedId == item.itemId) onNavItemReselected(item.itemId)

            // Opening the Message tab clears the recentConversations badge.
            if (item.itemId == NavigationPage.Message.id) {
                BadgeManager.clearBadge(BadgeNode.recentConversations, false)
            }
            CommonClickUtils.updateClickTime()
            // Returning true keeps the tapped item shown as selected.
            onNavSwitched(lastSelectedId, currentSelectId)
            true
        }

        // 监听底导的页切
        binding.viewPager2.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // Runs for both swipes and programmatic page changes.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 当页面滑动完成时，正确定位选中的菜单项
                    val menuItem = binding.bottomNavigation.menu.getItem(position)
                    // Menu items are taken by pager position, which assumes the menu order matches
                    // the pager order.
                    menuItem.isChecked = true
                    updateInputBarVisibility()
                    // 设置底导的背景
                    binding.bottomNavigation.setBackgroundResource(
                        if (navViewController.currentId == NavigationPage.Chat.id) {
                            // The chat background is used when the controller's current id is
                            // Chat. Every other page gets the home colour.
                            R.color.chat_page_bg
                        } else {
                            com.ixvatia.common.R.color.page_bg_color_home_page
                        },
                    )
                    // selectedNavId must be set before refreshContent, because the colour getters
                    // read it. Exceptions are printed and swallowed so the analytics below still
                    // run.
                    try {
                        selectedNavId = menuItem.itemId
                        refreshContent()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // previousId is mapped to its page name and reported together with the new
                    // page name.
                    val lastPage = BottomNavController.toPage(navViewController.previousId).name
                    PageAnalytics.reportPageSwitch(currentPage.name, lastPage)
                }
            },
        )
        // The adapter is set after the page callback is registered.
        binding.viewPager2.adapter = navViewController
    }

    /**
     * Empty hook for a tap on the already selected item.
     */
    open fun onNavItemReselected(itemId: Int) {}

    /** Called with the fragment of each page the pager shows. */
    open fun onFragmentSwitched(newFragment: Fragment) {}

    /** Reads the launch deep link; runs in onCreate before the views are built. */
    open fun handleDeepLinkOnCreate() {}

    /** Applies the current page's status bar colour. */
    private fun refreshContent() {
        // ImmersionBar only applies the status bar colour once init is called.
        ImmersionBar.with(this).apply {
            statusBarColor(getStatusBarColor())
            init()
        }
        // Passes the fragment keyed by selectedNavId to onFragmentSwitched. Nothing is called if
        // no fragment is stored under that id.
        bottomNavController?.fragmentMap?.get(selectedNavId)?.let { onFragmentSwitched(it) }
    }

    /**
     * The status and navigation bar colours captured before dimming. Null means the bars are not
     * dimmed.
     */
    private var barColors: Pair<Int, Int>? = null

    /** Darkens the status and navigation bars under the voice mask. */
    private fun dimSystemBars() {
        // Saves only when nothing is saved yet, so dim, dim, restore still brings back the first
        // colours.
        if (barColors == null) barColors = window.statusBarColor to window.navigationBarColor
        window.statusBarColor = Color.parseColor("#99000000")
        window.navigationBarColor = Color.parseColor("#99000000")
    }

    /**
     * Restores the saved pair if there is one, then clears it. When the bars are not dimmed it
     * only clears.
     */
    private fun restoreSystemBars() {
        barColors?.let { (status, nav) ->
            window.statusBarColor = status
            window.navigationBarColor = nav
        }
        barColors = null
    }

    /**
     * 根据当前菜单项，动态展示或隐藏输入框
     */
    fun updateInputBarVisibility() {
        // BotProvider decides from the current nav id, which is null when there is no controller.
        if (BotProvider.isInputBarVisible(bottomNavController?.currentId)) {
            binding.chatInputLayout.root.show()
        } else {
            binding.chatInputLayout.root.hide()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the pager's current item under KEY_CURRENT_POSITION for onRestoreInstanceState.
        outState.putInt(KEY_CURRENT_POSITION, binding.viewPager2.currentItem)
        val log = "onSaveInstanceState currentPosition = ${binding.viewPager2.currentItem}"
        if (log.isNotBlank()) {
            Timber.d(log)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Defaults to page 0 and jumps there without smooth scrolling.
        currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0)
        binding.viewPager2.setCurrentItem(currentPosition, false)
        val log = "onRestoreInstanceState currentPosition = $currentPosition"
        if (log.isNotBlank()) {
            Timber.d(log)
        }
    }

    override fun onPause() {
        super.onPause()

        // Leaving the screen closes the keyboard and restores the nav, so no hidden-nav state
        // carries over.
        KeyboardUtils.hideSoftInput(this)
        showBottomNavigation()
    }

    override fun onResume() {
        super.onResume()

        // Re-runs the placeholder because botItem is read fresh and may differ after returning.
        InitManager.onAppResume()
        updatePlaceholder()
    }

    fun updatePlaceholder() {
        val item = botItem
        // Uses the operate placeholder text only if isLaunch is true. Null or empty text falls
        // back to the bot_home_chat_hint string.
        val placeholder = item.operateExtra?.placeholder?.takeIf { it.isLaunch() }?.text
        val text = placeholder.takeUnless { it.isNullOrEmpty() } ?: StringUtils.getString(R.string.bot_home_chat_hint)
        binding.chatInputLayout.chatInput.hint = text
        // The icon is loaded only when botIcon's isLaunch is true. Otherwise the image view is
        // hidden.
        if (item.operateExtra?.botIcon?.isLaunch() == true) {
            binding.chatInputLayout.ivPlaceholder.loadImage(item.operateExtra?.botIcon?.getUrl())
        } else {
            binding.chatInputLayout.ivPlaceholder.hide()
        }
    }

    /**
     * Resets alpha and translationY, which the keyboard animation may have left at 0 and the nav's
     * height.
     */
    fun showBottomNavigation() {
        binding.bottomNavigation.show()
        // 重置 alpha/translation
        binding.bottomNavigation.alpha = 1f
        binding.bottomNavigation.translationY = 0f
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the insets callback and drops the reference when the activity is destroyed.
        insetsCallback?.reset()
        insetsCallback = null
    }

    /**
     * 底导切换后的回调，由子类实现
     */
    open fun onNavSwitched(
        lastSelectedId: Int,
        currentSelectId: Int,
    ) {
    }

    /**
     * Finds the first ChatFragment in fragmentMap and replaces it through replaceFragment with
     * that entry's index and key, then returns.
     */
    override fun setChatFragment(newFragment: Fragment) {
        bottomNavController?.fragmentMap?.entries?.forEachIndexed { index, (position, fragment) ->
            if (fragment is ChatFragment) {
                bottomNavController?.replaceFragment(index, position, newFragment)
                return
            }
        }
    }

    /**
     * Returns the ChatFragment.currentCid value when the Chat page's fragment is a ChatFragment,
     * and null otherwise.
     */
    override fun getCurrentChatId(): String? {
        // 直接从当前 Activity 中寻找是否为 ChatFragment，如果是返回它的 chatId，如果不是返回 null
        val f = bottomNavController?.fragmentMap?.get(NavigationPage.Chat.id)
        return (f as? ChatFragment)?.let { ChatFragment.currentCid }
    }

    /**
     * Sends the chat page back home only when its current chat id equals the updated one.
     */
    override fun onChatSessionUpdated(chatId: String) {
        val f = bottomNavController?.fragmentMap?.get(NavigationPage.Chat.id)
        if (f is ChatFragment && ChatFragment.currentCid == chatId) {
            f.exitToHome()
        }
    }

    companion object {
        /**
         * Delegates to WYMainActivity.start, passing isClearTop through.
         */
        fun launch(
            context: Context,
            isClearTop: Boolean = false,
        ) {
            WYMainActivity.start(context, isClearTop)
        }

        /**
         * Bundle key used by onSaveInstanceState and onRestoreInstanceState.
         */
        const val KEY_CURRENT_POSITION = "current_position"
    }

    /**
     * Selects the page by its id through the controller.
     */
    override fun navigateToPage(
        page: NavigationPage,
        extras: Bundle?,
    ) {
        bottomNavController?.selectFragmentById(page.id)
    }

    @SuppressLint("ResourceAsColor", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so before the views are built. Turning off decor fitting
        // lets the root's insets listener handle the system bar and keyboard insets.
        handleDeepLinkOnCreate()
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
