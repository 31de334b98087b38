/*
 * Shows the user's bots in a two-column grid that MyBotViewModel fills page by page, with an
 * optional banner above it. Loads and deletes come back as Resource values through the view
 * model's LiveData. onBotList replaces or appends rows and toggles the empty view, and
 * onBotOperate removes a deleted row. editMode is shared with the adapter, which reads it through
 * a lambda. switchEditMode is the only place that changes it, and it also rebuilds the title bar.
 */
package com.ixvatia.chat.ui.mybot

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.FragmentMyBotListBinding
import com.ixvatia.common.base.refresh.RefreshMode
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.router.Router2
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.titlebar.TitleBar
import com.youth.banner.indicator.CircleIndicator
import resource.Resource
import resource.hasData
import resource.showErrorToast
import resource.showFailToast

/**
 * The Tools tab: the user's added bots in a grid under an operator banner. The title bar's right
 * label switches between normal mode (a tap opens the bot's chat) and edit mode (a tap on the delete
 * icon removes the bot).
 */
class MyBotListFragment : CommBindFragment<FragmentMyBotListBinding>() {

    enum class EditMode { normal, edit }

    companion object {
        const val KEY_TITLE_NAME = "title_name"

        /**
         * args may be null; the title then falls back to chat_my_bot_title in updateTitleBar.
         */
        fun newInstance(args: Bundle? = null): MyBotListFragment {
            val fragment = MyBotListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: MyBotViewModel by lazy {
        ViewModelProvider(this)[MyBotViewModel::class.java]
    }

    var editMode: EditMode = EditMode.normal
        private set

    private val adapter: MyBotListAdapter by lazy {
        // The lambda is read at bind time, so rows see the mode current when they bind without
        // needing a new adapter.
        MyBotListAdapter { editMode }
    }

    /** The empty view goes where the list is, under the title bar. */
    override val contentContainer: ViewGroup?
        get() = bindingOrNull?.contentLinearLayout

    override fun initView() {
        updateTitleBar()
        binding.rvBotList.layoutManager = GridLayoutManager(requireHostContext(), 2)
        binding.rvBotList.isNestedScrollingEnabled = false
        binding.rvBotList.adapter = adapter
        // Row taps act only in normal mode and delete-icon taps only in edit mode, so one gesture
        // never does both.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            if (editMode == EditMode.normal) openChat(item)
        }
        adapter.addOnItemChildClickListener(R.id.ivDelete) { _, _, position ->
            val item = adapter.getItem(position) ?: return@addOnItemChildClickListener
            if (editMode == EditMode.edit) viewModel.deleteBot(item.id, position)
        }
        binding.refreshLayout.setOnRefreshListener { viewModel.loadBotList(RefreshMode.refresh) }
        binding.refreshLayout.setOnLoadMoreListener {
            // The last row's botIndex is the cursor for the next page. It is null when the list is
            // empty.
            viewModel.loadBotList(RefreshMode.loadMore, adapter.items.lastOrNull()?.botIndex)
        }
        // Stays hidden until the banner observer gets at least one image.
        binding.banner.visibility = View.GONE
    }

    override fun initData() {
        viewModel.botList.observe(viewLifecycleOwner) { onBotList(it) }
        viewModel.botOperate.observe(viewLifecycleOwner) { onBotOperate(it) }
        viewModel.banner.observe(viewLifecycleOwner) { res ->
            val banner = (res as? Resource.Success)?.response?.data?.botBanner
            val images = banner?.data.orEmpty()
            if (images.isEmpty()) {
                binding.banner.visibility = View.GONE
                return@observe
            }
            binding.banner.visibility = View.VISIBLE
            binding.banner.setAdapter(ImageAdapter(images))
                .setIndicator(CircleIndicator(requireHostContext()))
                .setLoopTime(banner?.timeInterval ?: 3000L)
                .setOnBannerListener { data, _ ->
                    val scheme = (data as? com.ixvatia.model.app.BotBannerData)?.scheme
                    // Taps on items that are not BotBannerData, or that have an empty scheme, do
                    // nothing.
                    if (!scheme.isNullOrEmpty()) Router2.open(url = scheme)
                }
        }
    }

    override fun loadData() {
        viewModel.fetchBanner()
        viewModel.loadBotList(RefreshMode.refresh)
    }

    private fun onBotList(res: Resource<*>) {
        when (res) {
            is Resource.Loading -> {}
            is Resource.Success -> {
                // A Success may answer either a refresh or a load-more, so both indicators are
                // finished.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                // Any tag other than RefreshMode.refresh, null included, appends the page.
                val mode = res.tag as? RefreshMode
                @Suppress("UNCHECKED_CAST")
                val body = res.response as? com.ixvatia.wanyu.data.BaseResponse<com.ixvatia.chat.data.chat.BotListResp>
                // A reply without data leaves the rows as they were.
                if (!res.hasData() || body == null) {
                    res.showFailToast()
                    return
                }
                val list = body.data.botList.orEmpty()
                if (mode == RefreshMode.refresh) adapter.submitList(list) else adapter.addAll(list)
                // An empty page stops further load-more; a later page with rows turns it back on.
                binding.refreshLayout.setEnableLoadMore(list.isNotEmpty())
                // This is judged on all rows, not on the page, so an empty load-more page after
                // earlier rows keeps the list shown.
                if (adapter.items.isEmpty()) {
                    showNoDataView { viewModel.loadBotList(RefreshMode.refresh) }
                } else {
                    hideNoDataView()
                }
            }
            is Resource.Error -> {
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.finishLoadMore(false)
                res.showErrorToast()
                // Rows already shown stay after a failed load. The empty view with retry appears
                // only when there are none.
                if (adapter.items.isEmpty()) showNoDataView { viewModel.loadBotList(RefreshMode.refresh) }
            }
        }
    }

    private fun onBotOperate(res: Resource<*>) {
        when (res) {
            is Resource.Loading -> showLoadingView()
            is Resource.Success -> {
                hideLoadingView()
                val action = res.tag as? MyBotViewModel.BotOperateAction.DeleteBotAction ?: return
                if (!res.isSuccess) {
                    res.showFailToast()
                    return
                }
                // The row is found again by bot id, not by the position given to deleteBot,
                // because rows may shift while the request runs. A row that is already gone (index
                // -1) is left alone.
                val index = adapter.items.indexOfFirst { it.id == action.botId }
                if (index >= 0) adapter.removeAt(index)
            }
            is Resource.Error -> {
                hideLoadingView()
                res.showErrorToast()
            }
        }
    }

    /** Switches between normal and edit mode; rows rebind only their mode-dependent parts. */
    fun switchEditMode(mode: EditMode) {
        if (editMode == mode) return
        editMode = mode
        updateTitleBar()
        // Every row is notified with the mode as payload; a call with the current mode returns
        // before reaching this.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, mode)
    }

    /**
     * Rebuilt on every mode switch, so the right label reads "finish" in edit mode and "edit"
     * otherwise.
     */
    private fun updateTitleBar() {
        val title = arguments?.getString(KEY_TITLE_NAME).orEmpty()
        binding.titleBar.setTitleBarBuilder(
            TitleBar.TitleBarBuilder()
                .setTitleName(title.ifEmpty { getString(R.string.chat_my_bot_title) })
                .setLeftVisibility(View.GONE)
                .setRightLabelName(
                    getString(if (editMode == EditMode.edit) R.string.chat_my_bot_edit_finish else R.string.chat_my_bot_edit)
                )
                .setRightTextColor(ColorUtils.getColor(com.ixvatia.common.R.color.color_3D3D3D))
                .setRightClickListener {
                    switchEditMode(if (editMode == EditMode.edit) EditMode.normal else EditMode.edit)
                }
        )
    }

    private fun openChat(bot: BotItem) {
        // referPage marks the chat as opened from the Tools tab.
        ChatRouter.startChat(requireHostActivity(), ChatPageArguments(botItem = bot, referPage = Page.tools))
    }
}
