/*
 * Shows the trace list, filled either from the shared TraceConstant.newTraceLiveData cache or by a
 * pull-to-refresh load through TraceListViewModel. Refresh results replace the list and update the
 * cache, load-more results are appended, and each item tap marks the item read, opens its request
 * page and sends a click event. Tapping an item's close icon arms a confirm popup; confirming asks
 * the view model to close that cardId, and the operation observer then removes it from both the
 * adapter and the cache. Exposure events come from a RecyclerViewExposureHelper that is told about
 * visibility in onResume and onPause.
 */
package com.ixvatia.wy.trace.ui

import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.model.Page
import com.ixvatia.model.trace.TraceDetailData
import com.ixvatia.model.trace.TraceListData
import com.ixvatia.wy.trace.R
import com.ixvatia.wy.trace.data.TraceConstant
import com.ixvatia.wy.trace.databinding.FragmentTraceListBinding
import com.ixvatia.wy.trace.ui.adapter.TraceListAdapter
import com.lxj.xpopup.interfaces.SimpleCallback
import router.RequestPageRouter
import state.ViewState
import timber.log.Timber
import toast.ToastHelper
import tracker.TraceListTracker
import java.util.Locale

/**
 * 拨痕列表页
 */
class TraceListFragment : CommBindFragment<FragmentTraceListBinding>() {

    /**
     * Holds SystemClock.elapsedRealtime() from the latest onResume.
     */
    private var resumeTime: Long = 0L;

    companion object {
        fun create(): TraceListFragment {
            return TraceListFragment()
        }
    }

    /**
     * Nullable because it is created in initExposure, after the view exists; onPause and onResume
     * skip it through ?. until then.
     */
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null

    private val tracker by lazy {
        TraceListTracker()
    }
    /**
     * Replaced by each close-icon tap with a lambda for that item; the default returns an empty
     * string and closes nothing, so confirming before any close tap has no effect.
     */
    private var cardIdSupplier: () -> String = {
        ""
    }
    /**
     * Built once and reused; the confirm action runs whatever cardIdSupplier holds when it fires,
     * so it acts on the item tapped most recently.
     */
    private val confirmPopup: ConfirmPopupView by lazy {
        XPopup.Builder(requireHostActivity())
            .shadowBgColor(ColorUtils.getColor(com.ixvatia.common.R.color.color_dialog_shadow_bg))
            .setPopupCallback(object : SimpleCallback() {
                override fun onBackPressed(popupView: BasePopupView?): Boolean {
                    return false
                }
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                }
            })
            .asConfirm(
                getString(R.string.trace_close_pop_title),
                "",
                getString(R.string.trace_close_pop_cancel),
                getString(R.string.trace_close_pop_confirm),
                {
                   //删除当前拨痕
                    cardIdSupplier.let { it() }
                }, {

                }, false
            )
    }
    private val viewModel: TraceListViewModel by lazy {
        ViewModelProvider(this).get(TraceListViewModel::class.java)
    }
    private val adapter: TraceListAdapter by lazy {
        TraceListAdapter().apply {
            // Tapping an item sets unread to false locally, routes to its request page with
            // Page.trace, and tracks the click with its adapter position.
            setOnItemClickListener { adapter, view, position ->
                (adapter.getItem(position) as? TraceDetailData)?.let { data ->
                    // 更新为已读状态
                    data.unread = false
                    // Redraws only this row so the read state shows without rebinding the whole
                    // list.
                    adapter.notifyItemChanged(position)
                
                    //执行跳转
                    RequestPageRouter.startRequestPage(requireHostActivity(), data.createCardItem(), Page.trace)
                    //埋点
                    tracker.trackClick(data, position)
                }
                
            }
            // Only the ivClose child reacts; the item is captured in a new cardIdSupplier lambda,
            // which calls closeTrace and returns the cardId, and the popup then asks for
            // confirmation.
            addOnItemChildClickListener(R.id.ivClose){ adapter, view, position ->
                (adapter.getItem(position) as? TraceDetailData)?.let { item ->
                    cardIdSupplier = {
                        //关闭拨痕操作
                        viewModel.closeTrace(item.cardId)
                        item.cardId
                    }
                    confirmPopup.show()
                }
            }
        }
    }

    /**
     * Views and observers are set up before data is bound, so a load started by autoRefresh has
     * its result observed.
     */
    override fun initView() {
        initViews()
        observeViewModel()
        initExposure()
        // A cached list skips the network; with no cache, autoRefresh fires the refresh listener,
        // which calls loadTraceList().
        val traceListData = TraceConstant.newTraceLiveData.value
        if (traceListData == null) {
            requireBinding().refreshLayout.autoRefresh()
        } else {
            bindTraceList(traceListData)
        }
        tracker.trackPageShow()
    }

    private fun initExposure() {
        // Reports exposure only for TraceDetailData items that are viewable while the fragment is
        // not hidden.
        exposureHelper = RecyclerViewExposureHelper(
            requireBinding().recyclerView,
            1,
            this,
            null,
            { _, position, isViewable ->
            if (!isHidden && isViewable) {
                (adapter.getItem(position) as? TraceDetailData)?.let { data ->
                    tracker.trackExposure(data, position)
                }
            }
        })
    }

    private fun initViews() {
        requireBinding().apply {
            ivBack.setOnClickListener {
                // 600ms 内的重复点击不响应
                val lastClickTime = ivBack.getTag(com.ixvatia.base.R.id.id_tag_click)
                // Example: a tag of 1000 with a click at 1500 gives 500, which is not over 600, so
                // it is ignored; a click at 1700 gives 700 and finishes the activity.
                if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                    ivBack.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                    activity?.finish()
                }
            }
            
            // 设置下拉刷新
            refreshLayout.setOnRefreshListener { refreshLayout ->
                viewModel.loadTraceList()
            }.setOnLoadMoreListener { refreshLayout ->
                val lastCardId = adapter.items.lastOrNull()?.cardId ?: ""
                // Passes the last item's cardId, or an empty string when the list is empty.
                viewModel.loadTraceList(lastCardId)
            }
            
            // 设置RecyclerView
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // Qualified with this@TraceListFragment because inside apply the bare name refers
                // to the RecyclerView's own adapter property.
                adapter = this@TraceListFragment.adapter
            }
        }
    }
    
    private fun observeViewModel() {
        viewModel.traceListStateView.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Loading -> {
                }
                
                is ViewState.Success -> {
                    // Read before closeHeaderOrFooter so it still shows whether this result
                    // answers a load-more (footer) or a refresh.
                    val refresh = requireBinding().refreshLayout.isLoading
                    requireBinding().refreshLayout.closeHeaderOrFooter()
                    if (state.response.isSuc()) {
                        val data = state.response.data.traceList
                        if (data.isNotEmpty()) {
                            // A load-more page is appended; a refresh replaces the list and also
                            // rewrites the shared cache.
                            if (refresh) {
                                adapter.addAll(data)
                            } else {
                                bindTraceList(state.response.data)
                                TraceConstant.updateTraceList(state.response.data)
                            }
                        } else {
                            // An empty page toasts the no-more-data text only after a load-more;
                            // an empty refresh leaves the current items in place.
                            if (refresh) {
                                val tip = StringUtils.getString(com.ixvatia.common.R.string.no_more_data)
                                if (!tip.isNullOrBlank() && tip.lowercase(Locale.ROOT) != "null") {
                                    ToastHelper.showToast(tip)
                                }
                            }
                        }
                        // Empty data turns the footer off, and a non-empty page turns it back on.
                        requireBinding().refreshLayout.setNoMoreData(data?.isEmpty() ?: true)
                    } else {
                        // The resource text is shown only when it is neither blank nor the literal
                        // "null"; the code and msg go to the debug log.
                        val tip = StringUtils.getString(com.ixvatia.common.R.string.network_err_msg)
                        if (!tip.isNullOrBlank() && tip.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.showToast(tip)
                        }
                        Timber.d("net fail code:${state.response.code},msg:${state.response.msg}")
                    }
                }
                
                is ViewState.Error -> {
                    // Closing the header or footer here stops the spinner from staying open after
                    // a failed request.
                    requireBinding().refreshLayout.closeHeaderOrFooter()
                    Timber.d("net error >>>${state.error}")
                }
            }
        }

        viewModel.getOperationState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Loading -> {
                    // 显示加载状态
                    showLoadingView()
                }

                is ViewState.Success -> {
                    hideLoadingView()
                    // 从 payload 中获取 cardId
                    val cardId = state.payload as? String ?: ""
                    if (state.response.isCodeSuc() && cardId.isNotEmpty()) {
                        // 操作成功，从列表中移除对应的 cardId
                        val currentList = adapter.items.toMutableList()
                        val removed = currentList.removeAll { it.cardId == cardId }
                        // The shared cache drops it too, so reopening the page does not show it again.
                        TraceConstant.newTraceLiveData.value?.let { cached ->
                            TraceConstant.updateTraceList(cached.copy(traceList = cached.traceList.filter { it.cardId != cardId }))
                        }
                        // Closing the last item leaves nothing to show, so the activity finishes
                        // instead of showing an empty list.
                        if (currentList.isEmpty()){
                            activity?.finish()
                        }else{
                            adapter.submitList(currentList)
                        }
                    } else {
                        val msg = state.response.msg()
                        if (!msg.isNullOrBlank() && msg.lowercase(Locale.ROOT) != "null") {
                            ToastHelper.showToast(msg)
                        }
                    }
                }

                is ViewState.Error -> {
                    hideLoadingView()
                    state.payload
                }
            }
        }
    }
    
    /**
     * Replaces the adapter contents and marks the first trace as clicked and the traces as read;
     * an empty or null list changes nothing.
     */
    private fun bindTraceList(traceListData: TraceListData) {
        //获取第一条数据
          val trace =  traceListData.traceList
            if (trace.isNullOrEmpty()){
                return
            }
           adapter.submitList(traceListData.traceList)
            val data = trace.first()
           // Only the first item's cardId is sent, whatever the list length.
           viewModel.clickTrace(data.cardId)
        TraceConstant.traceRead()
    }

    override fun onPause() {
        super.onPause()
        // Tells the exposure helper that the list is no longer on screen.
        exposureHelper?.onInvisible()
        val stime = SystemClock.elapsedRealtime()
    }

    override fun onResume() {
        super.onResume()
        exposureHelper?.onVisible()
        // Pairs with onPause: the exposure helper resumes reporting, and the resume time is
        // stored.
        resumeTime =SystemClock.elapsedRealtime()
    }
}
