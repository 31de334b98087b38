/*
 * Shows one baike entry: it fetches the entry by id through InterestingViewModel, filters its
 * items, gives it to a header adapter, and then lets the inherited feed list load more content
 * below it. loadData reads the id and origin from the arguments and builds the tracker. It then
 * registers observers for the baike fetch and the favorite action, wires the favorite click, and
 * starts the fetch. A successful fetch runs bindBaike, which sets the label request and triggers
 * load-more. A successful action flips the locally held is_favorite flag and redraws the header.
 * Pull-to-refresh is off and load-more is on.
 */
package com.ixvatia.feed.ui.interesting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.loadState.LoadState
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.R
import com.ixvatia.common.utils.TipsHelper
import com.ixvatia.feed.analytics.FeedTracker
import com.ixvatia.feed.network.data.FeedLabelReq
import com.ixvatia.feed.ui.home.FeedBaseFragment
import com.ixvatia.feed.ui.home.adapter.FeedFooterAdapter
import com.ixvatia.model.Page
import com.ixvatia.model.chat.Baike
import com.ixvatia.model.chat.BaikeActionReq
import com.ixvatia.model.chat.BaikeItem
import com.ixvatia.model.feed.FeedCommonData
import com.ixvatia.model.feed.FeedRequestType
import com.ixvatia.model.feed.FeedType
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.event.createEmptyCardMessageEvent
import resource.Resource
import ext.DpUtils
import ext.visible
import toast.ToastHelper
import login.LoginManager
import org.greenrobot.eventbus.EventBus

class InterestingFragment : FeedBaseFragment() {

    /**
     * Created on first access, which is in loadData, using InterestingViewModelFactory.
     */
    private val interestingViewModel: InterestingViewModel by lazy {
        ViewModelProvider(
            this,
            InterestingViewModelFactory()
        ).get(InterestingViewModel::class.java)
    }

    private val headerAdapter = InterestingHeaderAdapter()

    private var feedTracker: FeedTracker? = null

    override var page: Page = Page.interest

    override var referPage_: Page = Page.chat

    /**
     * Empty until loadData reads it from the arguments; if the argument is missing it stays empty
     * and is still passed to fetchBaike.
     */
    private var baikeId: String = ""
    /**
     * Last successfully bound entry; it is null until the first successful fetch, so a favorite
     * action before then changes no local flag.
     */
    private var baike: Baike? = null
    private val feedTypes = FeedCommonData.feedInternalSupperFeedTypeList

    override fun getRequestType(): FeedRequestType = FeedRequestType.baike_stream

    override val supportedFeedTypes: List<FeedType> get() = feedTypes

    override fun createFooterAdapter(): BaseQuickAdapter<*, *>? {
        return FeedFooterAdapter(defaultHeight = DpUtils.dp(14))
    }

    override fun createHeaderAdapter(): BaseQuickAdapter<*, *> {
        return headerAdapter
    }

    override fun loadData() {
        super.loadData()
        baikeId = arguments?.getString(INTEREST_BAIKE_ID_ARG) ?: ""
        // Only "chat" and "profile" are handled; any other or missing value keeps referPage_ at
        // its declared Page.chat and leaves the background and back button untouched.
        when (arguments?.getString(INTEREST_FROM_ARG).orEmpty()) {
            "chat" -> {
                referPage_ = Page.chat
                requireBinding().root.background = null
            }
            "profile" -> {
                referPage_ = Page.profile
                requireBinding().ivBack.visible()
            }
        }
        // Built after referPage_ is settled, so the tracker and the header both receive the final
        // origin page.
        feedTracker =
            FeedTracker(referPage_, Page.interest, baikeId)
        headerAdapter.page = referPage_
        headerAdapter.analytics = feedTracker
        // Observed with the fragment as lifecycle owner; the loading view is shown or hidden only
        // when the host activity is a CommBindActivity.
        interestingViewModel.getBaikeState().observe(this) {
            when (it) {
                is Resource.Loading -> (activity as? CommBindActivity<*>)?.showLoadingView()
                is Resource.Error -> {
                    (activity as? CommBindActivity<*>)?.hideLoadingView()
                    it.showError()
                    // The retry hides the no-data view and refetches the same baikeId.
                    showNoDataView(retry = {
                        hideNoDataView()
                        loadBaike()
                    })
                }
                is Resource.Success -> {
                    (activity as? CommBindActivity<*>)?.hideLoadingView()
                    if (it.isSuccess()) {
                        bindBaike(it.response.data)
                    } else {
                        it.showFailTip()
                    }
                }
            }
        }

        interestingViewModel.getActionState().observe(this) {
            when (it) {
                is Resource.Loading -> (activity as? CommBindActivity<*>)?.showLoadingView()
                is Resource.Error -> {
                    (activity as? CommBindActivity<*>)?.hideLoadingView()
                    it.showError()
                }
                is Resource.Success -> {
                    (activity as? CommBindActivity<*>)?.hideLoadingView()
                    if (it.isSuccess()) {
                        // The flag flips only here, after the server reports success, not on
                        // click: 0 becomes 1, 1 becomes 0, and any other value is left unchanged.
                        if (baike?.is_favorite == 0) {
                            baike?.is_favorite = 1
                            // A logged-out user gets a tip whose action opens the login dialog,
                            // and the favorite counter is neither read nor incremented.
                            if (LoginManager.needLogin()) {
                                TipsHelper.showTips(
                                    parentView = requireBinding().root,
                                    content = getString(R.string.feed_already_favorite_login_tips),
                                    actionTxt = getString(R.string.common_go_login_arrow),
                                    actionCallback = {
                                        openFeedPage()
                                    }
                                )
                            } else {
                                // The first few favorites get a dedicated hint
                                val favoriteNum = KeyValueStore.getDefault().getInt(
                                    FEED_FAVORITE_NUM_SP_KEY,
                                    0
                                )
                                // Stored values 0, 1 and 2 show the first-favorite toast and store
                                // 1, 2 and 3; once it reads 3 it stops being incremented and the
                                // regular favorite toast shows.
                                if (favoriteNum > 2) {
                                    StringUtils.getString(R.string.common_favorite)
                                        .let { toast ->
                                            if (!toast.isNullOrBlank() && toast.lowercase() != "null") {
                                                ToastHelper.show(toast)
                                            }
                                        }
                                } else {
                                    KeyValueStore.getDefault().put(
                                        key = FEED_FAVORITE_NUM_SP_KEY,
                                        value = favoriteNum + 1
                                    )
                                    StringUtils.getString(R.string.common_first_favorite)
                                        .let { toast ->
                                            if (!toast.isNullOrBlank() && toast.lowercase() != "null") {
                                                ToastHelper.show(toast)
                                            }
                                        }
                                }
                            }
                        } else {
                            if (baike?.is_favorite == 1) {
                                StringUtils.getString(R.string.common_cancel_favorite).let { toast ->
                                    if (!toast.isNullOrBlank() && toast.lowercase() != "null") {
                                        ToastHelper.show(toast)
                                    }
                                }
                                baike?.is_favorite = 0
                            }
                        }
                        // Runs after either branch, even when baike is null, so every successful
                        // action redraws header item 0 with payload 1 and posts the event.
                        headerAdapter.notifyItemChanged(0, 1)
                        EventBus.getDefault().post(createEmptyCardMessageEvent())
                    } else {
                        it.showFailTip()
                    }
                }
            }
        }
        // Clicks on layoutFavorite inside the header are routed to onFavoriteClick.
        headerAdapter.addOnItemChildClickListener(com.ixvatia.feed.R.id.layoutFavorite, ::onFavoriteClick)
        // A zero drag rate and disabled refresh stop pull-to-refresh while load-more stays on,
        // matching isRefreshEnabled and isLoadMoreEnabled.
        requireBinding().refreshLayout.apply {
            setDragRate(0f)
            setFooterHeightPx(DpUtils.dp(20))
            setEnableRefresh(false)
            setEnableLoadMore(true)
        }
        loadBaike()
    }

    /**
     * Does nothing when LoginManager has no dialog provider.
     */
    private fun openFeedPage() {
        LoginManager.getDialogProvider()?.showLogin(requireHostActivity(), Page.feed)
    }

    /**
     * Sends the current is_favorite value with the request; the local flag changes only when the
     * action observer sees success.
     */
    private fun onFavoriteClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        interestingViewModel.postAction(
            BaikeActionReq(baikeId).apply {
                setFavorite(baike?.is_favorite)
            }
        )
    }

    private fun loadBaike() {
        interestingViewModel.fetchBaike(baikeId)
    }

    /**
     * Keeps image items, and keeps card items only when getSupportDisplayFeed returns non-null for
     * the baike_stream request type with the internal feed type list; any other item kind is
     * dropped. The result replaces item_list on the same Baike object before the header receives
     * it.
     */
    private fun bindBaike(data: Baike) {
        val filteredList = arrayListOf<BaikeItem>()
        data.item_list?.forEach {
            if (it.isImage()) {
                filteredList.add(it)
            } else if (it.isCard()) {
                if (FeedCommonData.getSupportDisplayFeed(
                        it.card,
                        FeedCommonData.feedInternalSupperFeedTypeList,
                        FeedRequestType.baike_stream
                    ) != null
                ) {
                    filteredList.add(it)
                }
            }
        }
        data.item_list = filteredList
        baike = data
        headerAdapter.baike = data
        headerAdapter.notifyDataSetChanged()
        // Set before autoLoadMoreData, so the load that follows carries this entry's title and
        // brief.
        viewModel.labelReq =
            FeedLabelReq(
                key = data.title,
                content = data.brief,
                type = 1
            )
        autoLoadMoreData()
    }

    /**
     * Schedules nothing; the first feed load starts from bindBaike through autoLoadMoreData, after
     * the baike entry has arrived.
     */
    override fun scheduleFirstRefresh() {

    }

    /**
     * showRefreshBtn is ignored; an empty result does nothing, and a non-empty one redraws header
     * item 0 with payload 2.
     */
    override fun checkNoData(empty: Boolean, showRefreshBtn: Boolean) {
        if (!empty) {
            headerAdapter.notifyItemChanged(0, 2)
        }
    }

    /**
     * Divides the screen height by -4, so the no-data view is shifted upward by a quarter of it; a
     * 2400 px screen gives -600.
     */
    override val noDataTransY: Float
        // Divides the screen height by -4, so the no-data view is shifted upward by a
        // quarter of it. For example, 2400 gives -600.
        get() = ScreenUtils.getScreenHeight() / -4f

    override fun isLoadMoreEnabled(): Boolean = true

    override fun isRefreshEnabled(): Boolean = false

    override fun hasFeedItems(): Boolean = false

    override fun isQuickNewsEnabled(): Boolean {
        return false
    }

    /**
     * Puts the list's trailing load state into Loading; does nothing while adapter is null.
     */
    fun setFeedRefreshing() {
        adapter?.adapterHelper()?.trailingLoadState = LoadState.Loading
    }

    companion object {
        const val FEED_FAVORITE_NUM_SP_KEY = "interest_item_favorite_num_sp_key"
        const val INTEREST_BAIKE_ID_ARG = "args_baike_id"
        const val INTEREST_FROM_ARG = "args_from_type"

        /**
         * The bundle is expected to carry INTEREST_BAIKE_ID_ARG and INTEREST_FROM_ARG, which
         * loadData reads.
         */
        fun newInstance(args: Bundle): InterestingFragment {
            return InterestingFragment().apply {
                arguments = args
            }
        }
    }
}
