/*
 * Shows the profile page: a header with the user's name and avatar, a title bar with an optional
 * coin counter and a settings gear, and a tabbed pager of child lists. loadData reads the fragment
 * arguments and then builds the views, wiring MineViewModel's user LiveData, the login event and
 * the badge store so each can redraw the header or the settings badge. onResume, onPause and
 * onHiddenChanged all route into trackPageVisible and trackPageHidden, which share lastResumeTime
 * to report how long the page stayed on screen. The lazy pagerAdapter captures listMarginBottom
 * when it is first accessed, so later changes to that field do not reach the child list.
 */
package com.ixvatia.wanyu.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import coinservice.CoinServiceProvider
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.base.R
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.common.extfun.setTabTitles
import com.ixvatia.common.extfun.findChildView
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.common.utils.ImageLoader
import login.LoginManager
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.model.Page
import com.ixvatia.router.coins.ACoinCountView
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.UserProfileProvider
import com.ixvatia.wanyu.analytics.api.AnalyticsDispatcher
import com.ixvatia.wanyu.analytics.api.PageDurationTracker
import com.ixvatia.wanyu.databinding.ActivityMineBinding
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.main.ViewPagerAdapter
import com.ixvatia.wanyu.ui.setting.SettingActivity
import eventbus.EventTracker
import ext.DpUtils
import ext.getDrawableCompat
import ext.removeFromParent
import gz.BadgeManager
import gz.TabType
import navigation.AppNavigator
import resource.Resource
import timber.log.Timber

class MineFragment : CommBindFragment<ActivityMineBinding>() {
    private lateinit var cardViewModel: MineViewModel
    /**
     * Wall-clock millis of the last time the page became visible; it stays zero until then, which
     * makes trackPageHidden skip reporting.
     */
    private var lastResumeTime = 0L
    private var listMarginBottom: Int = 0
    private var showBackIcon: Boolean = false
    private var settingIconView: View? = null
    private var coinCountView: ACoinCountView? = null
    /**
     * Receives the start signal, the visible duration and the tab selections from the pager
     * listener.
     */
    var pageTracker = PageDurationTracker()
    override fun isPreloadEnabled(): Boolean {
        return true
    }

    /**
     * Fragment hide and show do not call onPause or onResume, so visibility tracking is driven
     * from here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            trackPageVisible()
        } else {
            trackPageHidden()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a fragment that is currently shown counts as leaving the screen; a hidden one
        // already reported its hide in onHiddenChanged.
        if (!isHidden) {
            if ("onPause>>> !isHidden".isNotBlank()) {
                Timber.d("onPause>>> !isHidden")
            }
            trackPageHidden()
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: a hidden fragment resuming with its host does not count as visible.
        if (!isHidden) {
            if ("onPause>>> !isHidden".isNotBlank()) {
                Timber.d("onPause>>> !isHidden")
            }
            trackPageVisible()
        }
    }

    /**
     * Fills the header from the login state: a guest gets the not-logged-in text and a white
     * circular placeholder with no image source, while a normal login gets the stored nickname and
     * avatar, both cropped to a circle.
     */
    private fun refreshUserProfile() {
        if (!LoginManager.isNormalLogin()) {
            requireBinding().topLayout.userName.text = StringUtils.getString(com.ixvatia.common.R.string.login_not_logged_in_yet)
            ImageLoader.load(
                requireBinding().topLayout.userAvatar,
                "",
                context,
                placeholder = DrawableUtils.createRoundRectShapeDrawable(Color.WHITE, shape = 1),
                requestOptions = RequestOptions.bitmapTransform(CircleCrop())
            )
        } else {
            requireBinding().topLayout.userName.text = UserProfileProvider.getUser(requireHostActivity()).nickname
            ImageLoader.load(
                requireBinding().topLayout.userAvatar,
                UserProfileProvider.getUser(requireHostActivity()).avatar,
                context,
                placeholder = requireHostActivity().getDrawableCompat(com.ixvatia.wanyu.R.drawable.icon_default_user_avatar),
                requestOptions = RequestOptions.bitmapTransform(CircleCrop())
            )
        }
    }

    /**
     * Reports the milliseconds since the last trackPageVisible; e.g. visible at 10000 and hidden
     * at 13500 reports 3500. lastResumeTime is not reset here, so a second hide with no show in
     * between measures from the same start.
     */
    private fun trackPageHidden() {
        if ("pagePause>>>".isNotBlank()) {
            Timber.d("pagePause>>>")
        }
        if (lastResumeTime > 0) {
            pageTracker.reportDuration(System.currentTimeMillis() - lastResumeTime)
        }
    }

    /**
     * Stamps the start time, redraws the header, logs a profile page view and starts pageTracker,
     * then calls onResume on every child fragment the adapter holds so they refresh along with
     * this page, and finally refreshes the coin count if a counter view exists.
     */
    private fun trackPageVisible() {
        if ("pageResume>>>".isNotBlank()) {
            Timber.d("pageResume>>>")
        }
        lastResumeTime = System.currentTimeMillis()
        refreshUserProfile()
        AnalyticsDispatcher.trackPageView(Page.profile)
        pageTracker.start()
        val map = pagerAdapter.fragments
        for (i in 0 until map.size()) {
            val tabPosition = map.keyAt(i)
            val fragment = map.valueAt(i)
            fragment.onResume()
        }
        coinCountView?.refreshCount()
    }

    /**
     * The gear opens settings and, if a badge view is held, removes it and marks the badge hidden
     * in BadgeManager. With no coin view the gear alone becomes the right view; otherwise the coin
     * counter and gear sit side by side in a centred horizontal LinearLayout.
     */
    private fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        val rightCustomView: View = TitleBarTemplateImage(
            requireHostActivity(),
            com.ixvatia.common.R.drawable.setting_icon_gear
        ) {
            SettingActivity.start(requireHostActivity())
            settingIconView?.let {
                it.removeFromParent()
                settingIconView = null
                BadgeManager.store().setVisible(TabType.MineSettingIcon, false)
            }
        }.apply {
            // Sets a 4dp left padding on the gear while keeping the template's other padding.
            setPadding(DpUtils.dp(4), paddingTop, paddingRight, paddingBottom)
        }
        val coinCountService = CoinServiceProvider.get()
        coinCountView = coinCountService?.createCoinCountView(requireHostContext())
        // Elvis return: when there is no coin service or it gives no view, the builder is returned
        // early with only the gear.
        var customView: View = coinCountView ?: return TitleBar.TitleBarBuilder()
            .setRightCustomView(rightCustomView)
            .setLeftVisibility(if (showBackIcon) View.VISIBLE else View.GONE)
            .setBackgroundColor2(ColorUtils.getColor(com.ixvatia.common.R.color.transparent))
        customView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )
        customView = LinearLayout(requireHostActivity()).apply {
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
            addView(coinCountView)
            addView(rightCustomView)
        }
        return TitleBar.TitleBarBuilder()
            .setRightCustomView(customView)
            .setLeftVisibility(if (showBackIcon) View.VISIBLE else View.GONE)
            .setBackgroundColor2(ColorUtils.getColor(com.ixvatia.common.R.color.transparent))
    }

    /**
     * Arguments are read before initViews because the title bar uses showBackIcon and the pager's
     * child list uses listMarginBottom.
     */
    override fun loadData() {
        arguments?.let {
            listMarginBottom = it.getInt(KEY_LIST_MARGIN_BOTTOM, 0)
            showBackIcon = it.getBoolean(KEY_SHOW_BACK_ICON, false)
        }
        initViews()
        EventTracker.get(
            "login_scu_event",
            Pair::class.java
        ).observe(this) { refreshUserProfile() }
    }

    private fun initViews() {
        // User data is fetched through the ViewModel; a Success whose isSuccess holds is saved to
        // UserManager and then redrawn in the header.
        cardViewModel = ViewModelProvider(this, MineCardViewModelFactory())
            .get(MineViewModel::class.java)
        cardViewModel.userLive.observe(this) {
            if (it is Resource.Success && it.isSuccess()) {
                UserManager.updateUser(it.response.data)
                refreshUserProfile()
            }
        }
        // loadUserInfo returns at once when no user id is stored; the token refresh runs either
        // way.
        cardViewModel.loadUserInfo()
        LoginViewModel.refreshToken()

        requireBinding().topLayout.modifyUserInfo.background = DrawableUtils.createRoundRectShapeDrawable(
            ColorUtils.getColor(com.ixvatia.common.R.color.black),
            DpUtils.dp(8)
        )
        val modifyUserInfo = requireBinding().topLayout.modifyUserInfo
        modifyUserInfo.setOnClickListener {
            // The tag holds the elapsedRealtime of the last accepted click; e.g. a click at 1000
            // then one at 1400 is dropped (400 is not over 600), while one at 1700 goes through
            // and becomes the new stamp.
            val lastClickTag = modifyUserInfo.getTag(R.id.id_tag_click)
            // Ignore repeated clicks within 600 ms
            if (lastClickTag == null || SystemClock.elapsedRealtime() - lastClickTag.toString().toLong() > 600L) {
                modifyUserInfo.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                val loginService = LoginManager.getDialogProvider()
                // With no login dialog provider the contact screen opens directly; otherwise
                // checkLogin decides.
                if (loginService == null || loginService.checkLogin(requireHostActivity(), page = Page.profile)) {
                    AppNavigator.contactUs(requireHostActivity())
                }
            }
        }
        val completeTitleBarBuilder = createTitleBarBuilder()
        requireBinding().titleBar.apply {
            setTitleBarBuilder(completeTitleBarBuilder)
            // Adds the status bar height to the existing top padding so the title bar content sits
            // below the status bar.
            setPadding(
                paddingLeft, paddingTop + ImmersionBar.getStatusBarHeight(requireHostActivity()),
                paddingRight, paddingBottom
            )
            setBackgroundColor(ColorUtils.getColor(com.ixvatia.common.R.color.transparent))
        }
        // Runs after the builder is set, so the title bar's right layout holds the gear and coin
        // views to search.
        updateSettingIcon()
        requireBinding().viewPager.adapter = pagerAdapter
        requireBinding().tabLayout.apply {
            addTab(newTab())
            setupWithViewPager(requireBinding().viewPager)
            setTabTitles(com.ixvatia.wanyu.R.array.wy_mine_title)
        }
        requireBinding().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only positions 0 and 1 are reported; any other position is ignored.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> pageTracker.onFirstTabSelected()
                    1 -> pageTracker.onSecondTabSelected()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Re-checks the settings badge whenever the store emits true; false emissions are ignored.
        BadgeManager.store().changes().observe(this) { redDotUpdate ->
            if (redDotUpdate) {
                updateSettingIcon()
            }
        }
    }

    /**
     * Built on first access with a single favourites tab at TAB_FIRST, using the listMarginBottom
     * value at that moment.
     */
    private val pagerAdapter by lazy {
        ViewPagerAdapter(childFragmentManager).apply {
            addFragments(TAB_FIRST to MineCardFragment.newInstance(MineAction.favorite, listMarginBottom))
        }
    }

    /**
     * When the badge is marked visible, drops any badge view held before and looks up a fresh one
     * in the title bar's right layout, keeping it so a gear tap can remove it; when the badge is
     * not visible nothing changes.
     */
    private fun updateSettingIcon() {
        if (BadgeManager.store().isVisible(TabType.MineSettingIcon)) {
            settingIconView?.removeFromParent()
            settingIconView = null
            settingIconView = requireBinding().titleBar.rightLayout?.findChildView(-17, 6)
        }
    }

    companion object {
        private const val KEY_LIST_MARGIN_BOTTOM = "key_list_margin_bottom"
        const val KEY_SHOW_BACK_ICON = "key_show_back_icon"

        /**
         * Defaults are an 8dp bottom margin and no back icon; the values travel in the arguments
         * Bundle, so they survive fragment re-creation.
         */
        fun newInstance(
            listMarginBottom: Int = DpUtils.dpOf(8),
            showBackIcon: Boolean = false
        ) = MineFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_LIST_MARGIN_BOTTOM, listMarginBottom)
                putBoolean(KEY_SHOW_BACK_ICON, showBackIcon)
            }
        }

        const val TAB_FIRST = 0
        const val TAB_SECOND = 1
        const val TAB_THIRD = 2
    }
}
