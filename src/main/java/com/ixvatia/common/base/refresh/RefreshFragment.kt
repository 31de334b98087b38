/*
 * Ties a SmartRefreshLayout to a subclass's data loading and its loading and no-data views.
 * initRefreshLayout routes pull-to-refresh to refreshData and load-more to loadMoreData, and
 * starts with both gestures off. dealUiState takes each Resource: Loading shows the loading view
 * only on the first load, Success runs through handleResponse to handleLoadedData or showData, and
 * every Success or Error ends in loadDataFinish, which decides from getDataList whether to show
 * the no-data view. firstLoad is shared state: loadIfFirst clears it and retryLoad sets it again.
 * refreshLayout stays null until initRefreshLayout runs, so the null-safe calls do nothing before
 * that.
 */
package com.ixvatia.common.base.refresh

import androidx.viewbinding.ViewBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.wanyu.data.BaseResponse
import resource.Resource
import com.ixvatia.wanyu.data.refresh.RefreshMode
import ext.showToast
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * 支持上下拉刷新的 Fragment
 *
 * 此类用于处理需要上下拉刷新的页面，提供了加载更多、下拉刷新等功能
 * 继承自 [CommBindFragment]<[T]>
 */
abstract class RefreshFragment<T : ViewBinding, K> : CommBindFragment<T>() {

    /** 上下拉刷新控件 */
    protected var refreshLayout: SmartRefreshLayout? = null

    /**
     * 是否为首次加载
     *
     * 用于 retry 等场景
     */
    protected var firstLoad: Boolean = true

    /**
     * 获取数据源
     *
     * 返回页面需要展示的数据列表，用于判断数据是否为空
     *
     * @return 数据列表
     */
    abstract fun getDataList(): List<Any>

    /**
     * 刷新数据
     *
     * 下拉刷新时会调用此方法，子类需要实现具体的数据刷新逻辑
     */
    abstract fun refreshData()

    /**
     * 加载更多数据
     *
     * 上拉加载更多时会调用此方法，子类需要实现具体的逻辑
     */
    abstract fun loadMoreData()

    /**
     * 展示页面数据
     *
     * @param data 页面数据
     */
    abstract fun showData(data: K)

    /**
     * 处理加载到的数据
     *
     * @param data 加载到的数据
     * @param refreshMode 刷新模式
     */
    abstract fun handleLoadedData(data: K, refreshMode: RefreshMode?)

    /**
     * 数据为空时展示无数据视图，否则隐藏
     * @param empty 数据是否为空
     */
    protected open fun checkNoData(empty: Boolean, showRefreshBtn: Boolean = true) {
        // With no data, pull-to-refresh is turned off, and when showRefreshBtn is true the no-data
        // view's action calls retryLoad instead; once data exists the view is hidden and pulling
        // works again.
        if (empty) {
            if (showRefreshBtn) showNoDataView {
                retryLoad()
            } else {
                showNoDataView()
            }
            refreshLayout?.setEnableRefresh(false)
        } else {
            hideNoDataView()
            refreshLayout?.setEnableRefresh(true)
        }
    }

    /**
     * 处理返回的UIState
     * @param uiState UIState
     * @param isHaveFeedCache 是否用了缓存数据 如果想用缓存数据 使用该参数
     */
    protected fun dealUiState(
        uiState: Resource<BaseResponse<K>>,
        isHaveFeedCache: Boolean = false,
        showRefreshBtn: Boolean = true
    ) {
        when (uiState) {
            is Resource.Loading -> {
                // 当使用了缓存数据 不展示loading
                if (!isHaveFeedCache) loadIfFirst()
            }

            is Resource.Success -> {
                // The as? cast turns any extra that is not a RefreshMode into null. An
                // unsuccessful response returns false and finishes with showRefreshBtn left at its
                // default of true.
                if (handleResponse(uiState.response, uiState.extra as? RefreshMode)) {
                    loadDataFinish(showRefreshBtn, true, uiState.response)
                } else {
                    loadDataFinish(true)
                }
            }

            is Resource.Error -> {
                // An error still closes the header or footer, hides loading and shows the no-data
                // view with the retry action if the list is empty.
                loadDataFinish(true)
            }

            else -> Unit
        }
    }

    /**
     * retryLoad 重新刷新数据
     */
    protected open fun retryLoad() {
        // Setting firstLoad again lets the next Loading emission show the full loading view while
        // the no-data view is hidden.
        firstLoad = true
        hideNoDataView()
        refreshData()
    }

    /**
     * 初始化刷新控件
     */
    protected open fun initRefreshLayout(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        // Nothing in this class turns load-more on, and refresh is turned on only by checkNoData
        // once the list is non-empty.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            refreshData()
        }
        refreshLayout.setOnLoadMoreListener {
            loadMoreData()
        }
        refreshLayout.setEnableRefresh(false)
    }

    /**
     * 加载数据结束，做一些收尾工作
     * @param showRefreshBtn 无数据时是否展示刷新按钮，默认 true
     */
    protected open fun loadDataFinish(
        showRefreshBtn: Boolean = true,
        suc: Boolean = false,
        resp: BaseResponse<K>? = null
    ) {
        // suc and resp are not read here, so overrides can use them; closeHeaderOrFooter ends
        // whichever of the refresh or load-more animations is running.
        refreshLayout?.closeHeaderOrFooter()
        hideLoadingView()
        checkNoData(getDataList().isEmpty(), showRefreshBtn)
    }

    /**
     * 默认处理返回数据的逻辑 通常用于处理刷新 加载更多的逻辑
     */
    protected fun handleResponse(
        resp: BaseResponse<K>, refreshMode: RefreshMode?
    ): Boolean {
        return if (resp.isSuc()) {
            // 刷新控件处于 RefreshState.Loading 状态，或者刷新模式为加载更多/自动加载更多时，走加载更多的逻辑；否则直接展示数据
            val handleRefresh = refreshLayout?.state == RefreshState.Loading
            val handleLoadMore =
                (refreshMode == RefreshMode.loadMore || refreshMode == RefreshMode.autoLoadMore)
            // A load-more mode in the extra takes the append path even when the control is not in
            // RefreshState.Loading.
            if (handleRefresh || handleLoadMore) {
                handleLoadedData(resp.data, refreshMode)
            } else {
                showData(resp.data)
            }
            true
        } else {
            // The response message is shown as a toast, and returning false makes dealUiState
            // finish without the response.
            requireHostContext().showToast(resp.msg())
            false
        }
    }

    /**
     * The loading view is shown once per firstLoad cycle: the first Loading emission shows it, and
     * later ones, such as after a pull, do not until retryLoad resets the flag.
     */
    protected fun loadIfFirst() {
        if (firstLoad) {
            firstLoad = false
            showLoadingView()
        }
    }
}
