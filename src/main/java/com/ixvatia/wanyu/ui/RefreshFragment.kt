/*
 * Base fragment for lists that support pull to refresh and paging. bindRefreshLayout routes the
 * layout's callbacks to the subclass's onRefresh and onLoadMore, and the subclass passes each
 * resulting Resource to dealUiState or dealListUiState. Successful responses go to onRefreshData
 * when replacing the list and to showData when appending. loadDataFinish then uses getDataList to
 * choose between the error view and the content. firstLoad limits the loading view to the first
 * load, until the retry button resets it.
 */
package com.ixvatia.wanyu.ui

import resource.Resource
import androidx.viewbinding.ViewBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.ixvatia.common.base.CommBindFragment
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.refresh.RefreshMode
import toast.ToastUtils

/**
 * 支持上啦下拉加载的页面
 */
abstract class RefreshFragment<T : ViewBinding, K> : CommBindFragment<T>() {

    var refreshLayout: SmartRefreshLayout? = null

    private var firstLoad = true

    open fun checkNoData(empty: Boolean, showRefreshBtn: Boolean = true) {
        if (empty) {
            if (showRefreshBtn) {
                showErrorView {
                    // Resetting firstLoad lets the retried load show the loading view again.
                    firstLoad = true
                    hideErrorView()
                    onRefresh()
                }
            } else {
                showErrorView()
            }
            refreshLayout?.h0(false)
        } else {
            hideErrorView()
            refreshLayout?.h0(true)
        }
    }

    fun dealUiState(
        uiState: Resource<BaseResponse<K>>,
        isHaveFeedCache: Boolean = false,
        showRefreshBtn: Boolean = true
    ) {
        if (uiState is Resource.Loading) {
            // When cached feed items are already on screen, the loading view is skipped.
            if (!isHaveFeedCache) {
                showFirstLoading()
            }
        } else if (uiState is Resource.Data) {
            val mode = uiState.extra() as? RefreshMode
            val userFeedResult = uiState.response()
            if (handleResponse(userFeedResult, mode)) {
                loadDataFinish(showRefreshBtn, true)
            } else {
                // A failed response always passes true here, so the retry button appears whatever
                // showRefreshBtn was.
                loadDataFinish(true)
            }
        } else if (uiState is Resource.Error) {
            loadDataFinish(true)
        }
    }

    fun dealListUiState(uiState: Resource<BaseResponse<K>>) {
        if (uiState is Resource.Loading) {
            showFirstLoading()
        } else if (uiState is Resource.Data) {
            hideLoadingView()
            // Unlike dealUiState, a Data result here only hides the loader; it never runs
            // loadDataFinish or checks for an empty list.
            if (uiState.isSuccess()){
                showData(uiState.response().data)
            }
        } else if (uiState is Resource.Error) {
            hideLoadingView()
            uiState.error()
            loadDataFinish(true)
        }
    }

    fun bindRefreshLayout(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        refreshLayout.a(false)
        refreshLayout.P { onRefresh() }
        refreshLayout.E { onLoadMore() }
        refreshLayout.h0(false)
    }

    open fun loadDataFinish(showRefreshBtn: Boolean = true, suc: Boolean = false) {
        refreshLayout?.V()
        hideLoadingView()
        checkNoData(getDataList().isEmpty(), showRefreshBtn)
    }

    /**
     * 处理后台接口返回数据
     *
     */
    fun handleResponse(resp: BaseResponse<K>, refreshMode: RefreshMode?): Boolean {
        return if (resp.isSuc) {
            // The layout's own Loading state, or a loadMore or autoLoadMore mode, means the data
            // is appended. Otherwise, for example with a null mode while the layout is not
            // loading, the data replaces the list.
            if (refreshLayout?.state == RefreshState.Loading || refreshMode === RefreshMode.loadMore || refreshMode === RefreshMode.autoLoadMore) {
                showData(resp.data)
            } else {
                onRefreshData(resp.data)
            }
            true
        } else {
            // On failure the server's msg is shown and false is returned, so dealUiState treats
            // the load as failed.
            ToastUtils.showToast(hostContext, resp.msg)
            false
        }
    }

    fun showFirstLoading() {
        if (firstLoad) {
            firstLoad = false
            showLoadingView()
        }
    }

    abstract fun onRefresh()

    abstract fun onLoadMore()

    abstract fun onRefreshData(data: K)

    abstract fun showData(data: K)

    abstract fun getDataList(): List<Any>
}
