/*
 * Shows a bottom popup listing the web sources behind a chat answer or a card, either from items
 * passed in directly or fetched from the chat log service. The constructor's data decides the
 * mode: ready-made AI items are shown as they are, a list of indexes is fetched in one request, a
 * bare sentence id is paged by index range, and a card id is paged by page number. Loads start on
 * an IO coroutine and switch to the main thread to call showItems, which replaces or appends rows
 * and advances pageNum. The companion functions build the XPopup, forward its lifecycle to the
 * callback and turn raw ids into ChatData.
 */
package com.ixvatia.chat.ui.chat.view.websearch

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.IChatLogService
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.util.XPopupUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.WeSearchDataRequest
import com.ixvatia.chat.data.chat.WeSearchDataRequestCard
import com.ixvatia.common.view.RvSimpleDividerItemDecoration
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.sse.data.RefInfo
import com.ixvatia.sse.data.WebSearchItem
import com.ixvatia.view.pop.BottomPopView
import com.ixvatia.router.Router2
import inject.Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ext.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.ixvatia.base.R as BaseR
import com.ixvatia.common.R as CommonR
import com.ixvatia.view.R as ViewR

/**
 * When chatSourceData is not null it wins over cardId, because the chat branch of
 * loadSearchResults always returns before the card branch is reached.
 */
@SuppressLint("ViewConstructor")
class WebSearchListPop(
    context: Context,
    private val webSize: Int,
    // chatSourceData 按索引查询或直接展示 ai 返回数据，cardId 按 card 查询
    private val chatSourceData: ChatData? = null,
    private val cardId: String? = null,
    private val itemSummaryHighlight: Boolean = false,
    private val refInfoList: List<RefInfo>? = null,
    private val callback: WebSearchCallback? = null,
) : BottomPopView(context) {

    /**
     * Created in initViews. The network result handlers also use it to tell whether anything is on
     * screen yet.
     */
    private var adapter: WebSearchAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Zero-based number of the last page that returned rows. Load-more asks for pageNum + 1.
     */
    private var pageNum = 0
    /**
     * Holds only the most recently launched load, so onDestroy can cancel it.
     */
    private var mJob: Job? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_web_search_pop
    }

    override fun getBackgroundColorRes(): Int {
        return ViewR.color.common_pop_bg_color_gray_f6
    }

    override fun onCreate() {
        super.onCreate()
        // The title string is formatted with webSize, not with the number of rows that were
        // loaded.
        findViewById<TextView>(R.id.tvTitle).text = StringUtils.getString(CommonR.string.chat_web_search, webSize)
        val ivClose = findViewById<View>(R.id.ivClose)
        // 600ms 内的重复点击不响应
        ivClose.setOnClickListener {
            // The tag holds the elapsedRealtime of the last accepted click as a Long. It is read
            // back through toString so it can be compared.
            val tag = ivClose.getTag(BaseR.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                ivClose.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                dismiss()
            }
        }
        // Runs after the close button is wired. It may call dismiss at once when no data source
        // was given.
        initViews()
    }

    private fun initViews() {
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener {
                // Because pageNum only moves on a non-empty result, a load-more that returns
                // nothing asks for the same page again next time.
                loadSearchResults(pageNum + 1, true)
            }
        }

        val rv = findViewById<RecyclerView>(R.id.rvWebSearch)
        rv.layoutManager = LinearLayoutManager(context)
        // Tapping a row opens its url. Rows with a null url ignore the tap.
        adapter = WebSearchAdapter(itemSummaryHighlight, refInfoList).also { adapter ->
            adapter.setOnItemClickListener { baseAdapter, _, position ->
                val item = baseAdapter.getItem(position) as WebSearchItem?
                item?.url?.let {
                    Router2.openUrl(adapter.context, it)
                }
            }
        }
        rv.adapter = adapter
        rv.addItemDecoration(RvSimpleDividerItemDecoration(12.dp))

        // Picks the mode. If neither chatSourceData nor cardId is given there is nothing to show,
        // so the popup closes.
        chatSourceData?.let {
            if (it.aiSearchItems != null) {
                // AI items are the complete set, so paging is turned off and no request is made.
                refreshLayout?.setEnableLoadMore(false)
                adapter?.addAll(it.aiSearchItems)
            } else {
                if (it.webIndexList != null) {
                    // An explicit index list is fetched in one request, so there is no further
                    // page to load.
                    refreshLayout?.setEnableLoadMore(false)
                } else {
                    refreshLayout?.setEnableLoadMore(true)
                }
                loadSearchResults(pageNum)
            }
        } ?: run {
            if (cardId != null) {
                loadSearchResults(pageNum)
            } else {
                dismiss()
            }
        }

    }

    private fun loadSearchResults(page: Int, isLoadMore: Boolean = false) {
        mJob = lifecycleScope.launch(Dispatchers.IO) {
            chatSourceData?.let {
                // Without a sentenceId no request is made and the list stays as it is.
                // return@launch also ends the whole coroutine, so the cardId branch is skipped.
                if (it.sentenceId == null) return@launch
                val request = if (it.webIndexList != null) {
                    WeSearchDataRequest(
                        conversationId = it.conversationId.orEmpty(),
                        turnId = it.turnId.orEmpty(),
                        sentenceId = it.sentenceId.orEmpty(),
                        indexList = it.webIndexList
                    )
                } else {
                    // Indexes are one-based and inclusive. Page 0 asks for 1 to 10 and page 2 asks
                    // for 21 to 30 with PAGE_SIZE 10.
                    val start = page * PAGE_SIZE + 1
                    val end = start + PAGE_SIZE - 1
                    WeSearchDataRequest(
                        conversationId = it.conversationId.orEmpty(),
                        turnId = it.turnId.orEmpty(),
                        sentenceId = it.sentenceId.orEmpty(),
                        startIndex = start,
                        endIndex = end
                    )
                }
                // This call runs on the IO dispatcher the coroutine was launched with.
                val result = Injector.get(IChatLogService::class.java).getWebSearchContent(request)
                withContext(Dispatchers.Main) {
                    if (isLoadMore) {
                        // The load-more footer is stopped before the result is examined, so it
                        // also stops on failure or empty data.
                        refreshLayout?.finishLoadMore()
                    }
                    when (result) {
                        is ApiResponse.HttpSuccessResponse -> {
                            val response = result.body
                            if (response.isSuc()) {
                                // Null details end this handler without showing rows or calling
                                // onFirstPageLoaded. A response that is not isSuc also changes
                                // nothing.
                                val items = response.data.details ?: return@withContext
                                withContext(Dispatchers.Main) {
                                    showItems(items, page, isLoadMore)
                                    if (!isLoadMore) {
                                        // Only an initial load reports its items. Load-more pages
                                        // do not.
                                        callback?.onFirstPageLoaded(items)
                                    }
                                }
                            }
                        }

                        else -> {
                            // A failure closes the popup only while the list is empty. A failed
                            // load-more keeps the rows already shown.
                            if (adapter?.items?.isEmpty() == true) {
                                dismiss()
                            }
                        }
                    }
                }
                // Keeps the card branch below from running in chat mode.
                return@launch
            }
            cardId?.let {
                // The card id, PAGE_SIZE and the zero-based page are passed positionally.
                val request = WeSearchDataRequestCard(
                    it, PAGE_SIZE, page
                )
                val result = Injector.get(IChatLogService::class.java).getCardInformationSource(request)
                withContext(Dispatchers.Main) {
                    // Only the footer update is moved to the main thread. The result below is
                    // still processed on IO.
                    if (isLoadMore) {
                        refreshLayout?.finishLoadMore()
                    }
                }
                when (result) {
                    is ApiResponse.HttpSuccessResponse -> {
                        val response = result.body
                        if (response.isSuc()) {
                            response.data.informationSourceList?.let { list ->
                                val items = ArrayList<WebSearchItem>(list.size)
                                list.forEach {
                                    // A null or non-positive timestamp gives an empty date. A
                                    // positive one is formatted as yyyy-MM-dd in the default
                                    // locale and time zone.
                                    val time = if (it.createTimestamp != null && (it.createTimestamp ?: 0L) > 0L) {
                                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                                            Date(
                                                it.createTimestamp ?: System.currentTimeMillis()
                                            )
                                        )
                                    } else {
                                        ""
                                    }
                                    // The first two constructor arguments are left null. from and
                                    // icon map to hostName and hostLogo.
                                    items.add(
                                        WebSearchItem(
                                            null,
                                            null,
                                            title = it.title,
                                            summary = it.summary,
                                            url = it.url,
                                            hostName = it.from,
                                            hostLogo = it.icon,
                                            cTime = time
                                        )
                                    )
                                }
                                // The list is built on IO and only handed to the adapter on the
                                // main thread. Card mode never calls onFirstPageLoaded.
                                withContext(Dispatchers.Main) {
                                    showItems(items, page, isLoadMore)
                                }
                            }

                        }
                    }

                    else -> {
                        // As in chat mode, a failure closes the popup only when no rows are shown
                        // yet.
                        withContext(Dispatchers.Main) {
                            if (adapter?.items?.isEmpty() == true) {
                                dismiss()
                            }
                        }
                    }
                }

            }
        }
    }

    private fun showItems(items: List<WebSearchItem>, page: Int, isLoadMore: Boolean) {
        if (isLoadMore) {
            // Load-more appends. Any other load replaces the whole list through submitList.
            adapter?.addAll(items)
        } else {
            adapter?.submitList(items)
        }
        // 有数据时才记录当前页码
        if (items.isNotEmpty()) {
            pageNum = page
        }
    }

    /**
     * Stops a load still in flight so it cannot touch the views after the popup is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mJob?.cancel()
        mJob = null
    }

    companion object PopLauncher {
        /**
         * Used both for the index ranges in chat mode and for the page size sent in card mode.
         */
        const val PAGE_SIZE = 10

        fun show(
            context: Context,
            webSize: Int,
            chatSourceData: ChatData? = null,
            cardId: String? = null,
            itemSummaryHighlight: Boolean = false,
            refInfoList: List<RefInfo>? = null,
            callback: WebSearchCallback? = null
        ) {
            // isDestroyOnDismiss lets dismissing the popup reach onDestroy, which cancels the
            // load. The height is capped at the app height.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .shadowBgColor(ColorUtils.getColor(CommonR.color.color_black_20))
                .autoOpenSoftInput(false)
                .navigationBarColor(ColorUtils.getColor(ViewR.color.common_pop_bg_color_gray))
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .enableDrag(true)
                .maxHeight(XPopupUtils.getAppHeight(context))
                .offsetY(20.dp)
                .setPopupCallback(object : SimpleCallback() {
                    // Each of the three overrides forwards one popup lifecycle step to the
                    // optional callback after the default handling.
                    override fun onCreated(popupView: BasePopupView?) {
                        super.onCreated(popupView)
                        callback?.onPopupCreated(popupView)
                    }

                    override fun beforeShow(popupView: BasePopupView?) {
                        super.beforeShow(popupView)
                        callback?.onPopupBeforeShow(popupView)
                    }

                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        callback?.onPopupShown(popupView)
                    }
                })
                .asCustom(WebSearchListPop(context, webSize, chatSourceData, cardId, itemSummaryHighlight, refInfoList, callback))
                .show()
        }

        /**
         * Card-only entry point, with no chat data, highlight or callback.
         */
        fun showByCard(context: Context, webSize: Int, cardId: String) {
            show(context, webSize, cardId = cardId)
        }

        /**
         * sourceIds carries conversationId, turnId and sentenceId in that order.
         */
        fun showFromIds(
            context: Context,
            webSize: Int,
            // conversationId, turnId, sentenceId
            sourceIds: Triple<String?, String?, String?>? = null,
            webIndexList: List<String>? = null,
            aiSearchItems: List<WebSearchItem>? = null,
            itemSummaryHighlight: Boolean = false,
            refInfoList: List<RefInfo>? = null,
            callback: WebSearchCallback? = null
        ) {
            // Each string index is converted with toInt, which throws NumberFormatException on a
            // string that is not a number. A null list stays null, which selects index-range
            // paging.
            val indexList = webIndexList?.let {
                val array = ArrayList<Int>(it.size)
                it.forEach { i ->
                    array.add(i.toInt())
                }
                array
            }
            // A ChatData is always passed here, even with all fields null, so this route always
            // takes the chat branch and never the card branch.
            show(
                context, webSize, ChatData(
                    webIndexList = indexList,
                    aiSearchItems = aiSearchItems,
                    conversationId = sourceIds?.first, turnId = sourceIds?.second, sentenceId = sourceIds?.third
                ),
                itemSummaryHighlight = itemSummaryHighlight,
                refInfoList = refInfoList,
                callback = callback
            )
        }
    }

    /**
     * Holds the chat-side inputs. aiSearchItems takes precedence over webIndexList, and loads need
     * sentenceId.
     */
    data class ChatData(
        val webIndexList: List<Int>? = null,
        val aiSearchItems: List<WebSearchItem>? = null,
        val conversationId: String? = null,
        val turnId: String? = null,
        val sentenceId: String? = null
    )
}
