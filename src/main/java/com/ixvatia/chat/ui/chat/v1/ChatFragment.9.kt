package com.ixvatia.chat.ui.chat.v1

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.b2_2
import com.blankj.utilcode.util.v1_2
import com.gyf.immersionbar.k_2
import com.lxj.xpopup.core.BasePopupView
import com.ruffian.library.widget.RTextView
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.openremark.RecommendBotAdapter
import com.ixvatia.chat.ui.chat.v1.capability.ChatFileUploadFragment
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.chat.utils.ChatEyePlayUtil
import com.ixvatia.chat.widget.ChatInputLayout
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.router.chat.BotItemMapper
import com.ixvatia.view.SuggestedQuestionLayout
import config.FeatureFlags
import recommend.RecommendBotRepository
import share.ShareListener
import viewext.DpUtils
import viewext.ViewUtils

class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareListener {
    private lateinit var pageArguments: ChatPageArguments
    private lateinit var chatState: ChatState

    private var pendingText: String? = null

    private var conversationId: String? = null
    private lateinit var botItem: BotItem
    private var startTime = 0L


    private var closeMode = false
    private var eyePlayUtil: ChatEyePlayUtil? = null

    private var openRemarkView: View? = null
    private var adapterListener: ItemTheme? = null

    private var fileUploadFragment: ChatFileUploadFragment? = null
    private var popupView: BasePopupView? = null

    companion object {

        /**
         * 创建ChatFragment实例
         */
        fun newInstance(args: Bundle): ChatFragment {
            return ChatFragment().apply {
                arguments = args
            }
        }

        var tag: String = ""


        var isNeedRefresh = false

    }

    fun scrollToBottom(useAnimation: Boolean) {
        // Everything below is skipped unless the message adapter's Z0 check passes. Without it,
        // opening-remark views would be inflated and shown on top of chat content.
        if (!requireBinding().chatRecyclerView.mAdapter.Z0()) return

        val currentBotId = botItem.id
        val cachedBot = RecommendBotRepository.getRecommendBots(currentBotId)
        val lastBot = botItem.extra?.openingRemarks

        // 没有开场白、推荐bot和超级开场白时不展示
        if (botItem.openingRemarksIsNull() && cachedBot.isEmpty() && lastBot == null) return
        // A ViewStub can be inflated only once. The inflated view is cached and reused on every
        // later call.
        if (openRemarkView == null) {
            openRemarkView =
                requireBinding().openRemarkStub.inflate().apply {
                    setOnTouchListener { v, event ->
                        onTouchScroll(this@ChatFragment, v, event)
                    }
                }

        }

        val view = openRemarkView ?: return

        ViewUtils.show(view)

        // Privacy mode shows the privacy-mode avatar, but only when the keyboard-shown check is
        // true and that avatar is non-blank. In every other case the normal avatar is used, which
        // may be null.
        val url = if (isKeyboardShown() && !botItem.privacyModeAvatar.isNullOrBlank()) {
            botItem.privacyModeAvatar
        } else {
            botItem.avatar
        }


        // Priority order: the super opening remark wins over recommended bots, and recommended
        // bots win over the normal opening remark. Only one branch's layout is made visible on
        // each call.
        if (lastBot != null) {
            val openRemarks = view.findViewById<View>(R.id.layoutSuperOpenRemark)
            val botAvatar = view.findViewById<ImageView>(R.id.superOpenRemarkBotIcon)
            val botName = view.findViewById<TextView>(R.id.superOpenRemarkBotDesc)
            val botContent = view.findViewById<TextView>(R.id.superOpenRemarkBotFullDesc)

            // When animated, the fade-in starts 200 ms later. Skipping the delay would show the
            // view before the list has scrolled into place.
            val delay = 200L
            (if (useAnimation) openRemarks.postDelayed({ fadeInView(openRemarks) }, delay) else ViewUtils.show(openRemarks))

            (openRemarks as? LinearLayout)?.gravity = Gravity.START
            botContent.gravity = Gravity.START

            if (pageArguments.inHomeFragment) {
                ViewUtils.hide(requireBinding().titleBinding.layoutTitleName)
            }
            ((openRemarks.parent as FrameLayout).layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER_VERTICAL
            val lastOrNull = url?.substringAfterLast("/")
            val placeholder =
                if (lastOrNull != null && lastOrNull.contains("animate")) null else ta.i_2.Z0(
                    ka.o_2()
                )

            ImageLoader.load(
                view = botAvatar,
                url = url,
                listener = null,
                requestOptions = placeholder,
                imageScene = ImageLoader.ImageScene.Chat,
            )

            botName.text = lastBot.desc
            botContent.text = lastBot.fullDesc

            // Privacy mode overrides the bot's own texts with fixed strings. This must stay after
            // the normal assignments so the override wins.
            if (isKeyboardShown()) {
                botName.text = b2_2.d(R.string.chat_privacy_mode_opening_remarks_title)
                botContent.text = b2_2.d(R.string.chat_privacy_mode_opening_remarks_desc)
            }
        } else if (cachedBot.isNotEmpty()) {
            val recommendBotList =
                view.findViewById<View>(R.id.layoutRecommendBotList).apply { ViewUtils.show(this) }
            val recommendBotsRecyclerView = view.findViewById<RecyclerView>(R.id.layoutRecommendBotRv).apply {
                layoutManager = GridLayoutManager(requireHostContext(), 4)
            }
            // The extra bots are appended after the cached ones. With 4 columns, for example, 5
            // cached bots plus 3 extra bots fill two full rows.
            val adapter = RecommendBotAdapter(cachedBot + RecommendBotRepository.getExtraBots())
            val fragment = this@ChatFragment
            adapter.p0 { clickedAdapter, itemView, i -> onRecommendBotClick(adapter, fragment, clickedAdapter, itemView, i) }

            adapter.o(RecommendBotListener(adapter, fragment))
            recommendBotsRecyclerView.adapter = adapter
            // The adapter is replaced on every call, but the divider is added only once. Adding it
            // again would stack the spacing each time the view is refreshed.
            if (recommendBotsRecyclerView.itemDecorationCount <= 0) {
                val divider = mk.h.b(requireHostContext()).u(DpUtils.dp(14)).a().p().q().r().b()
                divider.b(recommendBotsRecyclerView)
            }
            val layoutSugQuestion = view.findViewById<SuggestedQuestionLayout>(R.id.layoutSq)
            // Suggested questions are set only after adapterListener has supplied a theme. Without
            // it, the question layout keeps its previous contents.
            adapterListener?.let { theme ->
                val questions =
                    botItem.sugQuestions?.map { SuggestedQuestionLayout.SuggestedQuestionData.TextSuggestedQuestion(it) }
                layoutSugQuestion.setQuestions(questions, theme.fontScale) {
                    onRelatedQuestionClick(fragment, it)
                }
            }
        } else {
            val tvOpenRemarkText =
                view.findViewById<ConstraintLayout>(R.id.layoutNormalOpenRemark).apply {
                    val delay = 200L
                    (if (useAnimation) postDelayed({ fadeInLayout(this) }, delay) else ViewUtils.show(this))
                }
            val ivBotAvatar = view.findViewById<ImageView>(R.id.ivBotAvatar)

            val tvBotName = view.findViewById<TextView>(R.id.tvBotName)
            val shareButton = view.findViewById<TextView>(R.id.shareBot)
            val tvBotOpenRemark = view.findViewById<RTextView>(R.id.tvBotOpenRemark)
            val suggestedQuestionLayout =
                view.findViewById<SuggestedQuestionLayout>(R.id.layoutSuggestedQuestion)



            ImageLoader.load(
                view = ivBotAvatar,
                url = url,
                listener = null,
                requestOptions = ta.i_2.Z0(ka.o_2()),
                imageScene = ImageLoader.ImageScene.Chat,
            )

            tvBotName.text = botItem.name

            val extra = botItem.extra
            // With no extra data, or showBubble not true, padding is removed and the helper's i0
            // is called with 0. This makes the remark render as plain text.
            if (extra == null || extra.showBubble != true) {
                tvBotOpenRemark.setPadding(0, 0, 0, 0)
                tvBotOpenRemark.helper.i0(0)
            }
            tvBotOpenRemark.text = botItem.openingRemarks

            adapterListener?.let { theme ->
                val suggestQuestions =
                    botItem.sugQuestions?.map { SuggestedQuestionLayout.SuggestedQuestionData.TextSuggestedQuestion(it) }
                val fragment = this@ChatFragment
                suggestedQuestionLayout.setQuestions(suggestQuestions, theme.fontScale) {
                    onRelatedQuestionTap(fragment, it)
                }
                // 更新文字大小和间距
                tvBotName.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontScale * 22)
                tvBotName.setLineSpacing(theme.lineSpacingExtra, theme.lineSpacingMultiplier)
                tvBotOpenRemark.textSize = theme.textSize
                tvBotOpenRemark.setLineSpacing(theme.lineSpacingExtra, theme.lineSpacingMultiplier)
            }


            shareButton.setOnClickListener(ReloadClickListener(shareButton, this@ChatFragment))

            if (isKeyboardShown()) {
                tvBotName.text = b2_2.d(R.string.chat_privacy_mode_opening_remarks_title)
                tvBotOpenRemark.text = b2_2.d(R.string.chat_privacy_mode_opening_remarks_desc)
            }
            // A click listener is attached to the share button, but the button is always hidden
            // afterwards, so the listener is never reached from this layout.
            ViewUtils.hide(shareButton)


        }
    }

    fun refreshOpenRemark(updateOpenRemark: Boolean) {
        updatePrivacyIcon()
        // The input mode is picked from the keyboard-shown check. The privacy branch also calls
        // resetForPrivacyMode before returning PrivacyMode.
        requireBinding().inputLayout.setMode(
            when {
                isKeyboardShown() -> {
                    resetForPrivacyMode()
                    ChatInputLayout.Mode.PrivacyMode
                }

                else -> ChatInputLayout.Mode.Default
            }
        )
        updateCapabilityButton()

        if (updateOpenRemark) {
            scrollToBottom(false)
        }
        // The current state is re-applied after the mode switch, so the UI follows the new mode.
        setChatState(chatState, true)
    }


    fun isInputBlank(): Boolean {
        // This is true whenever a conversation id is present. So a chat with an id always counts
        // as "blank" here, whatever the adapter's Z0 result says.
        val blank = !conversationId.isNullOrBlank()
        return blank || !requireBinding().chatRecyclerView.mAdapter.Z0()
    }

    override fun getBot(): BotItem {
        return botItem
    }

    fun dismissInputFocus() {
        if (KeyboardUtils.n(requireHostActivity())) {
            KeyboardUtils.j(requireHostActivity())
        }
    }

    fun updatePrivacyIcon() {
        val res = when {
            isAtBottom() -> when {
                // Both inner branches choose the same new-chat icon. The exit icon is used only
                // when not blank and the keyboard-shown check is true.
                isInputBlank() -> when {
                    isKeyboardShown() -> R.drawable.chat_icon_bar_privacy_mode_new_chat
                    else -> R.drawable.chat_icon_bar_privacy_mode_new_chat
                }

                else -> when {
                    isKeyboardShown() -> R.drawable.chat_icon_bar_privacy_mode_exit
                    else -> R.drawable.chat_icon_bar_privacy_mode
                }
            }

            else -> R.drawable.chat_icon_bar_privacy_mode_new_chat
        }
        requireBinding().titleBinding.privacyIcon.setImageResource(res)
    }


    fun showTipsIfNeeded() {
        if (!requireBinding().tvTips.text.isNullOrBlank()) {
            ViewUtils.show(requireBinding().tvTips)
        }
    }

    fun initTitleBar() {
        ViewUtils.show(requireBinding().titleBinding.root)
        val titleBar = requireBinding().titleBinding.root
        if (!pageArguments.inHomeFragment) {
            val mlp = titleBar.layoutParams as ViewGroup.MarginLayoutParams
            // Outside the home fragment, the title bar is pushed down by the height returned from
            // k_2.K0 for the host activity. Inside the home fragment, the margin is left as it is.
            mlp.topMargin = k_2.K0(requireHostActivity())
            titleBar.layoutParams = mlp
        }

        if (pageArguments.inHomeFragment) {
            ViewUtils.hide(requireBinding().titleBinding.ivBack)
        }

        requireBinding().titleBinding.ivBack.setImageResource(if (closeMode) com.ixvatia.titlebar.R.drawable.title_bar_close else R.drawable.icon_chat_title_back)
        requireBinding().titleBinding.ttsButton.apply {
            val listener = VoiceToggleClickListener(this, this@ChatFragment, this)
            setOnClickListener(listener)
            setImageResource(if (chatFacade.isTtsEnabled()) R.drawable.chat_icon_bar_tts_on else R.drawable.chat_icon_bar_tts_off)
            // When the openRemark flag is off, the button is hidden and TTS is forced off, even if
            // it was on before.
            if (!FeatureFlags.openRemark) {
                ViewUtils.hide(this)
                chatFacade.setTtsEnabled(false)
            }


        }
        requireBinding().titleBinding.privacyIcon.setOnClickListener(
            ChatBotClickListener(
                requireBinding().titleBinding.privacyIcon,
                this@ChatFragment
            )
        )

        requireBinding().titleBinding.menuButton.apply {
            visibility = View.GONE
            setOnClickListener(DebouncedClickListener(this, this@ChatFragment))
        }

        requireBinding().titleBinding.ivBack.setOnClickListener(KeyboardBackClickListener(requireBinding().titleBinding.ivBack, this@ChatFragment))

        refreshTitleBot()

        refreshTitleActions()
    }

    fun switchBot(bot: BotItem) {
        val title = bot.name
        requireBinding().titleBinding.titleName.text = title
        // The default bot uses the title icon size with no margins and an eye animation. Other
        // bots get a white round background and 4 dp side margins, and eyePlayUtil is cleared.
        if(bot.id == BotItemMapper.getDefaultBot().id) {
            val size = requireHostContext().resources.getDimensionPixelSize(R.dimen.chat_title_icon_size)
            requireBinding().titleBinding.layoutAvatar.apply {
                val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                marginParams.width = size
                marginParams.height = size
                marginParams.marginStart = 0
                marginParams.marginEnd = 0
                layoutParams = marginParams
            }

            requireBinding().titleBinding.ivAvatar.apply {
                val avatarParams = layoutParams as ViewGroup.MarginLayoutParams
                avatarParams.height = size
                avatarParams.width = size
                layoutParams = avatarParams
            }
            eyePlayUtil = ChatEyePlayUtil(this@ChatFragment, requireBinding().titleBinding.ivAvatar)
            eyePlayUtil?.start()
        }else {
            val size = requireHostContext().resources.getDimensionPixelSize(R.dimen.chat_bot_avatar_bg_size)

            requireBinding().titleBinding.layoutAvatar.apply {
                background = DrawableUtils.createRoundDrawable(
                    ContextCompat.getColor(requireHostContext(), com.ixvatia.common.R.color.white),
                    size,
                )
                val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                marginParams.width = size
                marginParams.height = size
                val margin = DpUtils.dp(4)
                marginParams.marginStart = margin
                marginParams.marginEnd = margin
                layoutParams = marginParams
            }

            requireBinding().titleBinding.ivAvatar.apply {
                val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                val avatarSize = requireHostContext().resources.getDimensionPixelSize(R.dimen.chat_bot_avatar_size)
                marginParams.height = avatarSize
                marginParams.width = avatarSize
                layoutParams = marginParams
            }
            eyePlayUtil = null
            val lastOrNull = bot.avatar?.substringAfterLast("/")
            (if (lastOrNull != null && lastOrNull.contains("animate")) com.bumptech.glide.c_2.G(this@ChatFragment)
                .p(bot.avatar) else com.bumptech.glide.c_2.G(this@ChatFragment)
                .p(bot.avatar).Q0(ka.o_2())).r1(requireBinding().titleBinding.ivAvatar)
        }

        requireBinding().titleBinding.titleName.requestLayout()
    }

    fun isViewInCenter(
        view: View
    ): Boolean {
        val screenWidth = v1_2.i()
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Despite its name, this is the view's left edge on screen, not its midpoint. A wide view
        // whose left edge is still in the first third counts as outside the centre.
        val viewCenter = location[0].toFloat()

        // 定义中心区域：屏幕宽度的1/3到2/3之间
        return viewCenter > screenWidth / 3f && viewCenter < screenWidth * 2 / 3f
    }




}
