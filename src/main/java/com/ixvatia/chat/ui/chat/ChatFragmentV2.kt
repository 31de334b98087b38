/*
 * Shows a saved chat conversation read-only, from data passed in the fragment arguments. onCreate
 * reads the conversation, the bot and a favorite id. loadData then sets up the title bar, hides
 * the input, history-end, tips and pull-to-refresh controls, and hands the bot and turns to the
 * list adapter. onCreate must run first, because loadData reads the fields it fills. A ChatHelper
 * is built only when a favorite id is present, and onDetach releases it.
 */
package com.ixvatia.chat.ui.chat

import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.FragmentChatV2Binding
import com.ixvatia.chat.ui.chat.helper.ChatHelper
import com.ixvatia.common.utils.CommonClickUtils
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.model.chat.BotItem
import com.ixvatia.router.chat.BotItemMapper
import com.ixvatia.sse.data.ChatConversationItem
import ext.dpToPx
import ext.hide
import ext.show
import timber.log.Timber

class ChatFragmentV2 : CommBindFragment<FragmentChatV2Binding>() {

    companion object {
        /**
         * The bundle should carry the keys read in onCreate; they are not checked here.
         */
        fun newInstance(args: Bundle): ChatFragmentV2 {
            return ChatFragmentV2().apply {
                arguments = args
            }
        }
    }

    /**
     * Stays null when the argument is missing; loadData then passes a null list and an empty
     * conversation id to the adapter.
     */
    private var conversation: ChatConversationItem? = null
    private var bot: BotItem? = null
    private var helper: ChatHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversation =
            arguments?.getParcelable("bundle_chat_conversation_item")
        bot =
            arguments?.getParcelable("bundle_chat_conversation_bot") ?: BotItemMapper.getDefaultBot()
        // Yields "" when the key is absent but null when there are no arguments; loadData's
        // isNullOrEmpty check treats both as no favorite.
        favoriteId = arguments?.getString("bundle_chat_favorite_Id", "")
        val conversationId = conversation?.conversationId
        if (!conversationId.isNullOrBlank()) {
            Timber.tag(conversationId)
        }
    }

    override fun loadData() {
        setupTitleBar()
        requireBinding().titleBar.layoutTitleRight.hide()
        requireBinding().btnHistoryEnd.hide()
        requireBinding().layoutInput.root.hide()
        requireBinding().tvTips.hide()
        requireBinding().refreshLayout.setEnableRefresh(false)
        requireBinding().chatRv.mAdapter.setBot(bot, conversation?.conversationId ?: "")
        requireBinding().chatRv.mAdapter.submitList(conversation?.turnList)
        if (!favoriteId.isNullOrEmpty()) {
            // The !! is backed by the isNullOrEmpty check just above.
            helper = ChatHelper(requireHostActivity(), requireBinding(), favoriteId!!)
        }
    }

    private var favoriteId: String? = null

    private fun setupTitleBar() {
        requireBinding().titleBar.root.show()
        // 设置通栏
        requireBinding().titleBar.root.apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            // Adds to the existing margin rather than setting it, so each further call to
            // setupTitleBar pushes the bar down by another status-bar height.
            lp.topMargin += ImmersionBar.getStatusBarHeight(requireHostActivity())
            layoutParams = lp
            setBackgroundColor(ColorUtils.getColor(com.ixvatia.common.R.color.transparent))
        }
        val backView = requireBinding().titleBar.ivBack
        backView.setImageResource(R.drawable.icon_chat_title_back)

        backView.setOnClickListener {
            // ignore repeated clicks within 600 ms
            val tag = backView.getTag(com.ixvatia.base.R.id.id_tag_click)
            // The tag holds the time of the last accepted click. Example: accepted at 10000 ms, a
            // click at 10400 gives 400 and is ignored, and one at 10700 gives 700 and closes the
            // activity. A gap of exactly 600 is also ignored.
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                backView.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                CommonClickUtils.onClick()
                requireHostActivity().finish()
            }
        }
        bindTitle(bot)
        requireBinding().titleBar.layoutTitleName.setOnClickListener { }
        // Bots are compared by id, so a bot equal in id to the default one gets the default
        // layout.
        if (bot?.id != BotItemMapper.getDefaultBot().id) {
            val iconSize= requireHostContext().resources.getDimensionPixelSize(R.dimen.chat_bot_avatar_bg_size)
            // The avatar sits on a white round background of chat_bot_avatar_bg_size, with 4 dp of
            // space on each side.
            requireBinding().titleBar.layoutAvatar.background = DrawableUtils.createRoundDrawable(ContextCompat.getColor(requireHostContext(),com.ixvatia.common.R.color.white),iconSize)
            requireBinding().titleBar.layoutAvatar.apply {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.width = iconSize
                lp.height = iconSize
                val iconMargin = 4.dpToPx()
                lp.marginStart = iconMargin
                lp.marginEnd = iconMargin
                layoutParams = lp
            }
            requireBinding().titleBar.ivAvatar.apply {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                val iconSize1=requireHostContext().resources.getDimensionPixelSize(R.dimen.chat_bot_avatar_size)
                lp.width = iconSize1
                lp.height = iconSize1
                layoutParams = lp
            }
            // A null avatar URL is turned into an empty string before loading.
            Glide.with(this)
                .load(bot?.avatar ?: "")
                .transform(CircleCrop())
                .into(requireBinding().titleBar.ivAvatar)
        } else {
            // For the default bot, the container and image share one size and the margins are
            // reset to zero, undoing what the other branch sets.
            val iconSize= requireHostContext().resources.getDimensionPixelSize(R.dimen.chat_title_icon_size)
            requireBinding().titleBar.layoutAvatar.apply {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.width =iconSize
                lp.height = iconSize
                lp.marginStart = 0
                lp.marginEnd = 0
                layoutParams = lp
            }
            requireBinding().titleBar.ivAvatar.apply {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.width = iconSize
                lp.height = iconSize
                layoutParams = lp
            }
            Glide.with(this)
                .load(R.drawable.chat_icon_xiaobai_eye)
                .into(requireBinding().titleBar.ivAvatar)
        }
    }

    private fun bindTitle(bot: BotItem? = null) {
        // Uses the chat_title_xiaobai string when there is no bot or the bot has no name.
        val title = bot?.name ?: getString(R.string.chat_title_xiaobai)
        requireBinding().titleBar.tvTitle.text = title
        requireBinding().titleBar.ivMore.hide()
        requireBinding().titleBar.ivTextToSpeech.hide()
        requireBinding().titleBar.ivTextNewChat.hide()
    }

    override fun onDetach() {
        super.onDetach()
        // The safe call skips release when no favorite id was given and no helper was built.
        helper?.release()
    }

}
