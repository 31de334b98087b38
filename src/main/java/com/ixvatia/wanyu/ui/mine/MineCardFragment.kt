/*
 * Shows a refreshable list of the user's own items for one MineAction category, where each item is
 * a chat, a feed card or a baike entry. loadData reads the arguments and wires up the view model,
 * refresh layout, adapters, click handling and exposure analytics, then calls loadIfLoggedIn. That
 * either shows a login prompt or starts an auto refresh. Refresh and load-more call the view
 * model, whose LiveData goes to the base class's dealUiState; the overrides here replace or append
 * the list and set the empty state. A CardMessageEvent only marks the list as stale, and the
 * reload runs on the next onResume.
 */
package com.ixvatia.wanyu.ui.mine

import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.QuickAdapterHelper
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.chat.ui.recent.adapter.EmptyFooterAdapter
import com.ixvatia.common.base.refresh.RefreshFragment
import com.ixvatia.wanyu.data.refresh.RefreshMode
import android.content.Intent
import androidx.core.os.bundleOf
import login.LoginManager
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedRequestType
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.base.R
import com.ixvatia.wanyu.analytics.api.ExposureData
import com.ixvatia.wanyu.analytics.api.MineAnalytics
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.mine.MineDataItemResp
import com.ixvatia.wanyu.data.mine.MineDataResp
import com.ixvatia.wanyu.databinding.FragmentMineCardBinding
import com.ixvatia.wanyu.event.CardMessageEvent
import ext.DpUtils
import ext.ViewUtils
import divider.DividerBuilder2
import bridge.ChatFontSizeStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import eventbus.EventTracker
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MineCardFragment : RefreshFragment<FragmentMineCardBinding, MineDataResp>() {

    /**
     * Assigned in loadData, so refreshData or loadMoreData called before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardViewModel: MineViewModel
    private val cardAdapter by lazy {
        MineCardAdapter()
    }
    /**
     * Wraps cardAdapter so that a footer adapter can follow it; the helper's adapter, not
     * cardAdapter, is the one set on the RecyclerView.
     */
    private val quickAdapter by lazy {
        QuickAdapterHelper.Builder(cardAdapter).build()
    }
    private var exposureHelper: RecyclerViewExposureHelper<ExposureData>? = null
    /**
     * Stays praise unless the arguments name another MineAction; it also sets the adapter display
     * mode and the page name sent to analytics.
     */
    private var pageType = MineAction.praise
    /**
     * Set by onMessageEvent and cleared by onResume, so a burst of events causes only one reload.
     */
    private var needsReload = false
    private var analytics = MineAnalytics()
    private var listMarginBottom = 0

    /**
     * Login state controls both the prompt and the refresh layout. The first call from loadData
     * passes true, which waits 200 ms before autoRefresh.
     */
    fun loadIfLoggedIn(needDelayedLoad: Boolean = false) {
        if (LoginManager.needLogin()) {
            ViewUtils.visible(requireBinding().llNotLogin)
            val goLoginView = requireBinding().tvGoLogin
            goLoginView.setOnClickListener {
                // Ignore repeated taps within 600 ms
                val tag = goLoginView.getTag(R.id.id_tag_click)
                // The tag holds the time of the last accepted tap. With a tap at 10,000 ms, a tap
                // at 10,500 ms is 500 ms later and is ignored, while a tap at 10,700 ms opens the
                // login dialog and becomes the new tag value.
                if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                    goLoginView.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    LoginManager.getDialogProvider()?.showLogin(
                        requireHostActivity(),
                        page = Page.profile
                    )
                }
            }
            // While logged out, neither pull gesture can start a request.
            refreshLayout?.setEnableRefresh(false)
            refreshLayout?.setEnableLoadMore(false)
        } else {
            ViewUtils.gone(requireBinding().llNotLogin)
            refreshLayout?.setEnableRefresh(true)
            refreshLayout?.setEnableLoadMore(true)

            if (needDelayedLoad) {
                refreshLayout?.postDelayed({
                    refreshLayout?.autoRefresh()
                }, 200)
            } else {
                refreshLayout?.autoRefresh()
            }
        }
    }

    override fun handleLoadedData(
        data: MineDataResp,
        refreshMode: RefreshMode?,
    ) {
        val lastPosition = cardAdapter.items.lastIndex

        // Appends the new page to the existing items, while showData replaces the whole list.
        val dataList = data.getDisplayShowList(FeedRequestType.profile_stream)
        cardAdapter.addAll(
            dataList
        )
    }

    override fun showData(data: MineDataResp) {
        val dataList = data.getDisplayShowList(FeedRequestType.profile_stream)
        cardAdapter.submitList(dataList)
    }


    override fun refreshData() {
        if (LoginManager.needLogin()) return
        cardViewModel.loadMineData(pageType)
    }

    override fun getDataList(): List<Any> {
        return cardAdapter.items
    }

    override fun loadDataFinish(
        showRefreshBtn: Boolean,
        suc: Boolean,
        resp: BaseResponse<MineDataResp>?,
    ) {
        // Runs whether the load succeeded or not. With no items there is no last id to page from,
        // so load-more is turned off and the empty view is shown.
        refreshLayout?.closeHeaderOrFooter()

        if (cardAdapter.items.isEmpty()) {
            ViewUtils.visible(requireBinding().llEmpty)
            refreshLayout?.setEnableLoadMore(false)
        } else {
            ViewUtils.gone(requireBinding().llEmpty)
            refreshLayout?.setEnableLoadMore(true)
        }
        refreshLayout?.setEnableRefresh(true)
    }

    override fun loadMoreData() {
        if (LoginManager.needLogin()) return
        if (cardAdapter.items.isNotEmpty()) {
            // Uses the last item's id as the paging cursor; with an empty list nothing is
            // requested.
            cardViewModel.loadMineData(
                pageType,
                cardAdapter.items.last().id
            )
        }
    }

    override val noDataTransY: Float
        get() = -DpUtils.dp2px(200).toFloat()

    override fun loadData() {
        // These arguments come from newInstance. Without a page type the default praise is kept,
        // and a name that is not a MineAction makes valueOf throw IllegalArgumentException.
        val pageTypeStr = arguments?.getString(PAGE_TYPE_KEY)
        listMarginBottom = arguments?.getInt(MARGIN_BOTTOM_KEY, 0) ?: 0

        if (pageTypeStr != null) {
            pageType = MineAction.valueOf(pageTypeStr)
        }

        // Scoped to this fragment, and built through the factory so the view model gets its
        // repository.
        cardViewModel = ViewModelProvider(
            this,
            MineCardViewModelFactory()
        ).get(MineViewModel::class.java)

        initRefreshLayout(requireBinding().refreshLayout)
        refreshLayout?.setEnableAutoLoadMore(true)
        refreshLayout?.setEnableRefresh(true)

        with(requireBinding().recyclerView) {
            layoutManager = LinearLayoutManager(requireHostContext())
            val divider = DividerBuilder2.create(requireHostActivity())
                .color(0)
                .asSpace()
                .showLastDivider()
                .size(10, 1)
                .showLastDivider()
                .build()
            divider.addTo(this)
        }
        requireBinding().recyclerView.adapter = quickAdapter.adapter
        // Adds a footer sized by listMarginBottom after the cards, and insets the refresh footer
        // by the same amount converted from dp.
        quickAdapter.addAfterAdapter(EmptyFooterAdapter(listMarginBottom))
        refreshLayout?.setFooterInsetStart(DpUtils.dp2px(listMarginBottom).toFloat())

        cardAdapter.displayMode = pageType
        // Picks the action by item kind and logs analytics after navigating. A card without
        // feedBaseBean and a baike entry without an id do nothing.
        cardAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? MineDataItemResp ?: return@setOnItemClickListener
            if (item.isChat) {
                ChatRouter.openChat(
                    requireHostContext(),
                    bot = item.bot,
                    chat = item.chat,
                    actionId = item.actionId
                )
                analytics.onChatClick(pageType.name, item.actionId)
            } else if (item.isCard) {
                val card = item.card
                val feedBaseBean = card.feedBaseBean ?: return@setOnItemClickListener
                ChatFontSizeStore.openFeedItem(
                    requireHostActivity(),
                    card,
                    Page.profile
                )
                analytics.onCardClick(pageType.name, feedBaseBean, item.actionId)
            } else if (item.isBaike) {
                item.baike?.id?.let {
                    // Starts the activity by class name and nests the baike id and the source page
                    // in a bundle under key_args_baike.
                    startActivity(Intent().setClassName(requireHostActivity(), "com.ixvatia.feed.ui.interesting.InterestingActivity")
                        .putExtra("key_args_baike", bundleOf("args_baike_id" to it, "args_from_type" to Page.profile.name)))
                    analytics.onBaikeClick(pageType.name, item.actionId)
                }
            }
        }
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        cardViewModel.mineDataLive.observe(viewLifecycleOwner) {
            this.dealUiState(it, showRefreshBtn = true)
        }
        // After a successful login, re-runs the check without the delay, which hides the prompt
        // and refreshes.
        EventTracker.get("login_scu_event", Pair::class.java)
            .observe(this) {
                loadIfLoggedIn()
            }
        loadIfLoggedIn(true)

        // Reports only when an item becomes exposed, by item kind; a baike entry with no analytics
        // index sends an empty string.
        exposureHelper = RecyclerViewExposureHelper(
            requireBinding().recyclerView,
            1,
            this,
            null
        ) { bindExposureData, index, isExposure ->
            val item = cardAdapter.getItem(index)
            if (item != null && isExposure) {
                if (item.isBaike) {
                    analytics.onBaikeExposure(
                        pageType.name,
                        item.actionId,
                        item.baike?.analyticsIndex ?: ""
                    )
                } else if (item.isChat) {
                    analytics.onChatExposure(pageType.name, item.actionId, item.chat.analyticsIndex)
                } else if (
                    item.isCard
                ) {
                    item.card.feedBaseBean?.let {
                        analytics.onCardExposure(
                            pageType.name,
                            it,
                            item.actionId
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, so events still set needsReload while the
        // fragment is paused.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if ("MineCardFragment>>>>>>>>>>>>>>>".isNotBlank()) {
            Timber.d("MineCardFragment>>>>>>>>>>>>>>>")
        }
        // The flag is cleared before the reload; refreshData still returns early when logged out.
        if (needsReload) {
            needsReload = false
            refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CardMessageEvent?) {
        if (event != null) {
            needsReload = true
        }
    }

    companion object {
        const val PAGE_TYPE_KEY = "page_type"
        const val MARGIN_BOTTOM_KEY = "key_list_margin_bottom"

        /**
         * Stores the page type by its enum name, which loadData turns back into a MineAction with
         * valueOf.
         */
        fun newInstance(
            pageType: MineAction,
            listMarginBottom: Int,
        ): MineCardFragment {
            val args = Bundle()
            args.putString(PAGE_TYPE_KEY, pageType.name)
            args.putInt(MARGIN_BOTTOM_KEY, listMarginBottom)
            val fragment = MineCardFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
