/*
 * Runs a chat page with one bot. onCreate reads ChatPageArguments and binds the conversation id.
 * loadData fetches the bot when only its id is known, then setupViews wires the input bar, the
 * list and the view-model observers, and picks what the page opens with: a jump to a turn, a
 * launched query, a shared conversation, a welcome, cached history or the opening remarks. A
 * question passes through sendQuestion or sendQuery, then sendRequest, to ChatViewModelV2.
 * Streamed chunks come back through statusData to onStreamStateChanged, which sets chatState and
 * caches history. chatState decides what the send button does, and inputEnabled marks share mode.
 */
package com.ixvatia.chat.ui.chat.v1

import ext.expandTouchArea
import divider.dividerBuilder
import ext.showToast
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.interfaces.SimpleCallback
import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.FileParseResp
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.databinding.FragmentChatCropBinding
import com.ixvatia.common.utils.CommonClickUtils
import com.ixvatia.sse.data.MediaInfo
import com.ixvatia.sse.data.SSEAttachmentFileData
import com.ixvatia.sse.data.SSEReq
import com.ixvatia.wanyu.data.ChatInputBarTip
import com.ixvatia.wanyu.manager.FeatureManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import callbacks.ChatHostCallback
import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.ChatQuestionRefer
import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.chat.databinding.FragmentChatBinding
import com.ixvatia.chat.ui.chat.openremark.RecommendBotAdapter
import com.ixvatia.chat.ui.chat.v1.capability.ChatCapabilityTopFragment
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AnswerItemDelegate
import com.ixvatia.chat.ui.chat.vm.BotViewModel
import com.ixvatia.chat.ui.chat.vm.ChatViewModelV2
import com.ixvatia.chat.ui.chat.vm.ChatViewModelFactoryV2
import com.ixvatia.chat.ui.chat.vm.BotViewModelFactory
import com.ixvatia.chat.ui.chat.vm.ChatItemViewModelFactory
import com.ixvatia.chat.data.repository.ChatRepositoryImpl
import api.ChatApiService
import k10.Injector
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixvatia.chat.utils.BotPermissionUtils
import com.ixvatia.chat.widget.SpeechClickPromptPopupView
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.sse.data.ChatHistoryDirection
import com.ixvatia.sse.data.SseEventItem
import com.ixvatia.view.SuggestedQuestionLayout
import com.ixvatia.wanyu.data.login.LoginSource
import com.ixvatia.wanyu.speech.view.SpeechDelayButton
import com.ixvatia.common.utils.KeyboardUtils2
import kotlinx.coroutines.Job
import timber.log.Timber
import androidx.lifecycle.ViewModelProvider
import android.content.DialogInterface
import android.graphics.Rect
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.wp.exposure.RecyclerViewExposureHelper
import com.ixvatia.chat.analytics.ChatAnalytics
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatItemBase
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityAdapterH
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityAdapterTop
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityUnreadChecker
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.chat.ui.chat.view.ShareChatTitleDialog
import com.ixvatia.chat.ui.recent.RecentSessionViewModel
import com.ixvatia.chat.utils.ChatEyePlayUtil
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AiAbility
import com.ixvatia.model.chat.BotModel
import com.ixvatia.wanyu.data.Feedback
import share.ShareListener
import ext.ToastUtils2
import ext.DpUtils
import ext.ViewUtils
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.wy.coins.CoinManager
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.chat.data.chat.ChatDeleteTurnResp
import com.ixvatia.chat.data.chat.CoinCostResp
import com.ixvatia.chat.data.chat.ShareChatResp
import com.ixvatia.chat.ui.chat.v1.capability.ChatFileUploadFragment
import com.ixvatia.chat.ui.chat.v1.rv.RVAdapterDataObserver
import com.ixvatia.chat.ui.chat.vm.ChatPollingSource
import com.ixvatia.chat.ui.share.ShareChatImageActivity
import com.ixvatia.chat.utils.ChatCacheHelper
import com.ixvatia.chat.widget.insetsanimation.ImeChangeUtils
import com.ixvatia.common.view.feedback.FeedbackBottomDialog
import com.ixvatia.common.view.feedback.FeedbackType
import com.ixvatia.wanyu.event.createEmptyCardMessageEvent
import org.greenrobot.eventbus.EventBus
import com.ixvatia.wanyu.speech.view.SpeechButton
import com.ixvatia.wanyu.speech.view.SpeechResultListener
import ime.ImeVisibilityListener
import resource.Resource
import speechlog.SpeechLogger
import toast.ToastHelper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.ixvatia.chat.data.chat.ChatHistoryTranslate
import com.ixvatia.chat.data.chat.FileUploadAnalytics
import com.ixvatia.chat.data.chat.checkRefer
import com.ixvatia.chat.data.chat.setCardInfo
import com.ixvatia.chat.ui.chat.view.ChatCapabilitySelectPopup
import com.ixvatia.chat.ui.chat.vm.TurnQuery
import com.ixvatia.model.chat.CapabilityIds
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.sse.data.ChatHistoryErrorCode
import com.ixvatia.sse.data.SseAbility
import com.ixvatia.wanyu.data.BaseResponse
import ext.visible
import ext.gone
import ext.visibleOrGone
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.enums.PopupAnimation
import android.annotation.SuppressLint
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.ui.chat.vm.ChatViewModel
import com.ixvatia.model.chat.AbilityType
import config.FeatureFlags
import java.util.ArrayList
import com.ixvatia.chat.analytics.ChatAnalyticsReporter
import com.ixvatia.chat.ui.chat.v1.capability.AbilitySelectionLogger
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.sse.writer.ChatWriter
import com.ixvatia.wanyu.http.internal.HttpErrorHandler
import com.wp.exposure.IExposureStateChangeListener
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.chat.databinding.FragmentChatDisabledBinding
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityStore
import com.ixvatia.chat.utils.ChatCoinFeeStore
import com.ixvatia.chat.utils.ConversationIdStore
import com.ixvatia.model.chat.AbilityI
import sharechannel.ShareChannel
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.ruffian.library.widget.RTextView
import com.ixvatia.chat.widget.ChatInputLayout
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.router.chat.BotItemMapper
import recommend.RecommendBotRepository
import androidx.fragment.app.activityViewModels
import com.ixvatia.chat.data.chat.ChatWbData
import com.ixvatia.chat.ui.chat.v1.capability.AbilityStateHelper
import com.ixvatia.chat.ui.chat.view.HiddenCapabilityAttachPopup
import com.ixvatia.chat.ui.chat.vm.ChatItemViewModel
import com.ixvatia.chat.ui.whiteboard.WhiteboardActivity
import com.ixvatia.wanyu.manager.AppManager
import com.ixvatia.wanyu.manager.UserManager
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixvatia.chat.data.chat.AnswerStatus
import com.ixvatia.chat.data.chat.QuestionStatus
import com.ixvatia.chat.data.repository.SessionChangeType
import com.ixvatia.chat.ui.chat.YMarkwon
import com.ixvatia.chat.utils.ChatQuestionSender
import com.ixvatia.common.view.ChatHost
import com.ixvatia.model.chat.ModifyQueryReq
import com.ixvatia.utils.InsertionActionCallback
import com.ixvatia.utils.SelectionActionCallback
import androidx.core.widget.doAfterTextChanged
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import logger.AppLogger
import com.ixvatia.chat.event.ChatConversationEvent
import com.ixvatia.chat.ui.chat.v1.capability.CapabilityManager
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AItemVH
import com.ixvatia.chat.utils.ChatInputStore
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.wanyu.share.ShareManager
import logger.asAppLog
import eventbus.EventTracker
import uz.RouteNavigator
import uz.PageSource
import shareconfig.ShareConfig
import shareerror.ShareException
import login.LoginManager
import com.ixvatia.chat.data.chat.ChatActionReq
import com.ixvatia.chat.data.chat.ChatActionTurn
import com.ixvatia.chat.data.model.session.SessionShareData
import com.ixvatia.chat.databinding.FragmentChatV2TitleBinding
import com.ixvatia.chat.ui.chat.view.agentthink.AgentThinkingToolsPopup
import com.ixvatia.chat.widget.RecentSessionSharePopupView
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamWebPage
import com.ixvatia.sse.data.SqOtherBot
import com.ixvatia.wanyu.analytics.data.ShareActionName
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import com.ixvatia.chat.widget.ChatMorePopupView
import com.ixvatia.chat.widget.ExtendedChatMoreClickListener
import com.lxj.xpopup.impl.InputConfirmPopupView
import navigation.AppNavigator
import analytics.Analytics
import ext.hide
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.ClipboardUtils
import com.canhub.cropper.CropImageView
import com.ixvatia.chat.event.ChatConversationDeleteEvent
import login.provider
import com.ixvatia.common.utils.ProductConstants

/**
 * 聊天页面
 */
class ChatFragment : CommBindFragment<FragmentChatBinding>(), ChatView, ShareListener {

    /**
     * Companion members live once per process, so every ChatFragment instance reads and writes the
     * same conversation id, flags and keyboard switch. A value left behind by one page is what the
     * next page sees until it is overwritten.
     */
    companion object {
        /**
         * Delay in milliseconds that checkSessionDeleted waits before calling resetChat when the
         * page sits inside the home fragment, so the reset runs after the current callback has
         * returned.
         */
        private const val CHAT_REFRESH_DELAY = 100L

        /**
         * Shared across all instances of this fragment. Its initial value is an empty string.
         * Cleared to empty in onDestroy and set through setConversationId; an empty string means
         * no conversation is bound.
         */
        var currentCid: String = "" //当前对话id

        /**
         * Cleared to false at the start of onCreate and set only through setResumeFlag, so it
         * holds true only between a setResumeFlag(true) call and the next fragment creation.
         */
        var isFirstCreate: Boolean = false

        var needRefresh: Boolean = false

        /**
         * 是否恢复模式
         */
        private var isResumeMode: Boolean = false

        /**
         * Keyboard auto-show is suspended while a popup over the input is visible.
         */
        private var autoShowKeyboardEnabled: Boolean = true

        /**
         * 创建新的实例
         * Arguments go in through the Bundle so they are restored together with the fragment.
         */
        fun newInstance(args: Bundle): ChatFragment {
            // exitToHome also builds its replacement page through here, passing the Bundle from
            // ChatRouter.buildArgs, so onCreate can later read it back under the "chat_argument"
            // key.
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }

        fun setPendingInput(text: String) {
            // Writes the shared conversation id. setFragmentTag forwards here and getTag returns
            // the same field, so all three calls touch one value, the one setConversationId also
            // writes and onDestroy empties.
            currentCid = text
        }

        fun getTag(): String {
            // Returns whatever conversation id was last stored by setPendingInput, setFragmentTag
            // or setConversationId, or an empty string after onDestroy.
            return currentCid
        }

        fun setFragmentTag(tag: String) {
            // Only forwards to setPendingInput, so the tag and the shared conversation id are the
            // same value.
            setPendingInput(tag)
        }

        fun setResumeFlag(flag: Boolean) {
            // Stores into isFirstCreate, not into isResumeMode; onCreate resets the field to false
            // when a new fragment is created.
            isFirstCreate = flag
        }

        /**
         * 恢复标记
         */
        fun setFlag(flag:Boolean) {
            // Only this setter and isFlagSet touch the field, so the value stays until it is set
            // again, across all fragment instances.
            isResumeMode = flag
        }

        /**
         * 是否恢复
         */
        fun isFlagSet(): Boolean {
            return isResumeMode
        }

        fun setAutoShowKeyboard(enabled: Boolean) {
            // isShowEditTextPopup returns the inverse of this flag, so passing false here makes it
            // report true until the flag is enabled again.
            autoShowKeyboardEnabled = enabled
        }

        /**
         * A popup over the input (share, edit) is showing while keyboard auto-show is suspended.
         */
        fun isShowEditTextPopup(): Boolean = !autoShowKeyboardEnabled
    }


    /**
     * Sentence ids of the question and answer rows picked in select (share) mode.
     * onEnterSelectMode fills it with up to two ids, onChatItemChecked adds or removes pairs, and
     * every share button passes it to shareChat. Its size is pushed to the adapter through
     * setSelectedPosition.
     */
    internal val selectedSentenceIds = ArrayList<String>()

    /**
     * Fragment-scoped view model that owns chatDataList, sends questions, runs polling and emits
     * writer chunks on statusData. The JvmName gives the generated getter a JVM name apart from
     * the explicit getChatViewModel2() method, which would otherwise have the same signature.
     */
    @get:JvmName("chatViewModel2Field")
    private val chatViewModel2: ChatViewModelV2 by viewModels { ChatViewModelFactoryV2() }

    /**
     * Loads a bot by id for loadData and can turn a typed question into a bot switch
     * (loadBotFromQuestion, answered on botByContent). The JvmName keeps its getter apart from
     * getBotViewModel().
     */
    @get:JvmName("botViewModelField")
    private val botViewModel: BotViewModel by viewModels { BotViewModelFactory() }

    /**
     * Assigned in onCreate from the "chat_argument" parcelable, and read by almost every method
     * after that, so no member may run before onCreate has set it.
     */
    internal lateinit var pageArguments: ChatPageArguments

    /**
     * Starts as the bot from the page arguments. It is replaced when loadData fetches the full bot
     * and when botByContent returns a different bot for a typed question; title, models and
     * abilities are then rebuilt from the new value.
     */
    private lateinit var botItem: BotItem

    /**
     * Last deep-think payload seen on a Think chunk that carried a skip-button flag.
     * regenerateAnswer copies its agent, model and ability fields into the retry request;
     * onSkipThinkClick clears it.
     */
    private var deepThink: SseEventItem.DeepThink? = null

    /**
     * Turns true on the first non-null writer chunk and can be set through setDeepThinkEnabled.
     * While it is false, a typed question is first offered to botViewModel.loadBotFromQuestion,
     * which may swap bots instead of sending.
     */
    private var deepThinkEnabled = false

    /**
     * When the text being sent equals this value the question is marked as a Push refer and the
     * value is cleared, so the same text matches once.
     */
    private var lastText: String? = null

    /**
     * Current role of the input bar; only setChatState writes it, after rebinding the send button.
     * chatStateSnapshot keeps the state from before a query rewrite so a cancel or a finished
     * rewrite can go back to it.
     */
    private var chatState: ChatState = ChatState.normalKeyboard
    private var chatStateSnapshot: ChatState? = null

    /**
     * 设置上次会话数据
     */
    var recentSessionData: RecentSessionData? = null

    /**
     * 是否正在滑动
     */
    private var isScrolling = false
    /**
     * Zero until one of the share buttons sets it. The shareResultLive observer compares it with
     * 3, 4, 5, 6 and 7, so a value with no branch leaves the snapshot unused.
     */
    internal var pendingShareTarget: Int = 0

    /**
     * Page the chat was opened from; passed to ChatViewModel, ChatAnalyticsReporter and the speech
     * reporter.
     */
    internal lateinit var page: Page

    private var timestamp: Long = 0L

    /**
     * Child fragment shown in layoutTopContainer after a HAMBURGER AiAbility is picked. While it
     * is non-null, the capability list stays hidden, a blank typed question falls back to the hint
     * text, and file upload fragments get modifyHint false.
     */
    private var capabilityTopFragment: ChatCapabilityTopFragment? = null

    /**
     * 文件上传状态
     */
    private var parseSuccessState: FileUploadState.ParseSuc? = null

    /**
     * Job of the running query rewrite. rewriteQuery cancels the previous one before starting a
     * new one, and onCancelClick cancels it when the stop button is tapped in the rewriting state.
     */
    var refreshJob: Job? = null

    /**
     * True only between onEnterSelectMode and exitShareMode. While set, loaded history arrives
     * selectable, the input does not drive send-button states, and back leaves share mode first.
     */
    private var inputEnabled = false
    /**
     * Created in onCreate with the bot id, name, type and page, and replaceable through
     * setAnalytics; every report call is null-safe.
     */
    internal var analytics: ChatAnalytics2? = null
    private var inputDraft = ""

    /**
     * Dismissed and cleared when the share image screen returns RESULT_SHARED.
     */
    private var loadingPopup: BasePopupView? = null

    /**
     * Hides the jump-to-latest button when the finger lifts off the list. Returning false leaves
     * the event to the RecyclerView, so scrolling still works.
     */
    private val onInputTouch = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            requireBinding().historyEndView.hide()
        }
        false
    }

    /**
     * Receives the result of ShareChatImageActivity started through resultLauncher for the image
     * share target.
     */
    private val onShareResult = ActivityResultCallback<ActivityResult> { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // RESULT_OK rebuilds the list theme and redraws every row, as refreshAdapters does
            // after a font change.
            refreshAdapters()
        } else if (result.resultCode == ShareChatImageActivity.RESULT_PENDING) {
            // The failure text is shown only when it is not blank and is not the literal string
            // "null".
            val message = StringUtils.getString(R.string.chat_share_image_failed)
            if (!message.isNullOrBlank() && message.toString().lowercase() != "null") {
                ToastHelper.show(message)
            }
        } else if (result.resultCode == ShareChatImageActivity.RESULT_SHARED) {
            // After a finished share the page leaves select mode and drops any loading popup held
            // for it.
            exitShareMode()
            loadingPopup?.dismiss()
            loadingPopup = null
        }
    }

    /**
     * Shows the speech tip popup anchored at the tapped view; initActionButtons puts it on
     * speechLayout.
     */
    private val onSpeechPromptClick = View.OnClickListener { v ->
        showSpeechPrompt(v)
    }

    /**
     * Finishes the host activity; the disabled-bot overlay uses it for its close button.
     */
    private val onBackClick = View.OnClickListener {
        requireHostActivity().finish()
    }

    private val onRefreshClick = View.OnClickListener {
        // Used as the send button's click in idle states when speech is on. KeyboardToggleListener
        // ignores its argument and hides the soft input, so a tap switches input and closes the
        // keyboard.
        requireBinding().inputLayout.switchInput(false, KeyboardToggleListener(this))
    }

    /**
     * Sends a suggested question from the opening remarks as an Input refer with the
     * chat_open_related source.
     */
    private val onRelatedQuestionTap = { item: SuggestedQuestionLayout.SuggestedQuestion ->
        sendQuestion(item.sqData.text, ChatQuestionRefer.Input, querySource = ChatQuerySource.chat_open_related)
    }

    private val onRelatedQuestionClick = { item: SuggestedQuestionLayout.SuggestedQuestion ->
        sendQuestion(item.sqData.text, ChatQuestionRefer.Input, querySource = ChatQuerySource.chat_open_related)
    }

    private val onIgnoredView = View.OnClickListener {
    }

    private val onIgnoredClick = View.OnClickListener {
    }

    /**
     * Set on the root of the disabled-bot overlay; having a click listener makes that view take
     * taps, so touches do not reach the chat underneath.
     */
    private val onEmptyClick = View.OnClickListener {
    }

    /**
     * Attached to the opening remarks view. A press or drag there closes the soft keyboard;
     * returning false keeps the event flowing to the view's own handling.
     */
    private val conversationOnTap = View.OnTouchListener { v, event ->

        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            -> dismissInputFocus()
        }
        false
    }

    /**
     * Pull-down handler for older turns. If loadHistory returns false because no conversation
     * exists, the header is closed at once; otherwise the turn observer closes it when the page
     * arrives.
     */
    private val onLoadOlder = { refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout ->
        if (!loadHistory(direction = ChatHistoryDirection.UP_SCROLL))
            refreshLayout.finishRefresh()
    }

    /**
     * Load-more handler for newer turns. A false return from loadHistory closes the footer
     * immediately, since no request will come back to close it.
     */
    private val onLoadNewer = { refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout ->
        if (!loadHistory(direction = ChatHistoryDirection.DOWN_SCROLL))
            refreshLayout.finishLoadMore()
    }
    private var recentSession: RecentSessionData? = null
    private var isShareTitleDisabled = false
    /**
     * Card id taken from referCardId; launchQuery receives it as cardId, which makes the launched
     * question a CardRelative refer.
     */
    private var pendingText: String? = null

    // Eye button play utility
    private var eyePlayUtil: ChatEyePlayUtil? = null
    private var isHaveData = false
    private var itemTheme: ItemTheme? = null

    /**
     * 用于统计item列表曝光率的工具
     */
    private var exposureHelper: RecyclerViewExposureHelper<Any>? = null
    private var lastLoadTime: Long = 0L
    /**
     * One timestamp shared by onAbilityItemClick and onTopAbilityItemClick, so a tap on either
     * capability list blocks the other for clickInterval.
     */
    private var lastClickTime: Long = 0L
    /**
     * Top popup shown in select mode; exitShareMode dismisses and clears it.
     */
    private var shareTitlePopup: BasePopupView? = null
    private var sharePopup: BasePopupView? = null
    private var pendingTitle: String? = null
    private var startTime: Long = 0L
    /**
     * Id of the AiAbility currently applied, or empty. refreshCapabilities sets it, getAbilityList
     * passes it to the bot, and buildCapabilityIds sends it only when it is not blank.
     */
    private var aiAbilityId = ""
    /**
     * Minimum gap in milliseconds between two accepted capability taps.
     */
    private val clickInterval: Long = 600L
    /**
     * True when the page arguments came with a non-blank conversation id.
     */
    private var hasConversationId = false

    /**
     * Handles actions on single rows: like and dislike, favorite, delete, share snapshot, coin
     * cost and read badges. Its JvmName keeps the getter apart from getChatItemViewModel().
     */
    @get:JvmName("chatItemViewModelField")
    private val chatItemViewModel: ChatItemViewModel by viewModels { ChatItemViewModelFactory() }
    /**
     * Reset in onResume; onPause reports the time since then as the stay duration. Example:
     * resumed at 10,000 ms and paused at 25,000 ms reports "15000".
     */
    var createTime: Long = System.currentTimeMillis()
    /**
     * Last idle input mode, keyboard or voice. toggleSpeechMode returns to it after an answer
     * ends, errors or is banned.
     */
    internal var lastInputState: ChatState = ChatState.normalKeyboard

    private var resumeFromPopupOrEditor = false

    //自动显示键盘
    private var autoShowKeyboard: Boolean? = null
    /**
     * Last coin balance seen from CoinManager. The observer forwards only a changed value to the
     * adapter.
     */
    var coinBalance: Long = 0

    /**
     * Share channels built by initSharePanel from four channel names. The share helpers pick
     * entries by index 0 to 3, and onDestroy releases every one.
     */
    private var chatItemList: List<ShareChannel>? = null
    /**
     * Dismissed in exitShareMode.
     */
    private var popupView: BasePopupView? = null
    private var morePopupView: BasePopupView? = null

    /**
     * Null or empty means no conversation is bound yet. switchSession and setConversationId write
     * it, and only setConversationId also updates the shared currentCid. The first Ids chunk of a
     * new chat fills it from the stream.
     */
    private var conversationId: String? = null
    /**
     * Theme of the list rows, built from the bot; refreshAdapters rebuilds it. The opening remarks
     * read its font scale and line spacing, and the suggested questions appear only when it
     * exists.
     */
    private var adapterListener: ItemTheme? = null

    /**
     * Child fragment in layoutFileUploadContainer for file, image or camera abilities. Non-null
     * means an upload panel is open: hasFileUpload returns true, the capability list stays hidden,
     * and send waits for a parsed file.
     */
    private var fileUploadFragment: ChatFileUploadFragment? = null
    /**
     * Example: a recording stopped at 1,000 ms and a new start at 1,500 ms is 500 ms apart, below
     * the 800 ms gap onStart checks, so it returns without refreshing this time.
     */
    private var lastActionTime = 0L// 按钮防抖 上次点击时间

    /**
     * 是否包含历史消息
     */
    private var hasHistory: Boolean = false
    /**
     * Time of the last history cache write. Streaming chunks that are not milestones write again
     * only when more than 1,500 ms have passed since it.
     */
    private var lastActionTimeMillis: Long = 0

    /**
     * Read fresh on every access, so a bot swap or a changed placeholder takes effect at the next
     * read; it also serves as the default share description.
     */
    private val inputHint: String
        get() = getInputHintText()

    /**
     * Bot name used as the default title of a shared web page.
     */
    private val newConversationTitle: String
        get() = botItem.name
    /**
     * Built inline with a repository over ChatApiService. It serves timestamp-paged history,
     * turn-based pages and feedback submission; the JvmName keeps the getter apart from
     * getChatViewModel().
     */
    @get:JvmName("chatViewModelField")
    private val chatViewModel: ChatViewModel by viewModels { viewModelFactory { initializer { ChatViewModel(ChatRepositoryImpl(Injector.getService(ChatApiService::class.java))) } } }

    /**
     * Inflated from openRemarkStub on the first scrollToBottom that has content to show, then
     * reused. sendRequest hides it as soon as a question goes out.
     */
    private var openRemarkView: View? = null

    private var stateFlag = false
    /**
     * Created in loadData with the page the chat was opened from.
     */
    private var analyticsEventTracker: ChatAnalyticsReporter? = null


    /**
     * From isPopChatMode; it picks the close icon instead of the back arrow for the title bar.
     */
    private var closeMode = false

    /**
     * Key passed to AbilityStateHelper when model and toggle selections are read and saved, so
     * selections are kept per scene.
     */
    private var scene: String? = null

    /**
     * 键盘是否已经弹出过
     */
    private var hasShownKeyboard: Boolean = false

    private var attachPopup: BasePopupView? = null

    private var chatAnalytics: ChatAnalytics2? = null
    var isActive: Boolean = false

    @get:JvmName("agentThinkingToolsPopupField")
    private val agentThinkingToolsPopup by lazy { AgentThinkingToolsPopup(requireHostContext()) }

    /**
     * Link from the last successful share snapshot. Copy link and system share read it and do
     * nothing while it is null.
     */
    private var shareLink: String? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; launching happens later from the share observer.
     */
    internal val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onShareResult)

    private fun onInputFocused() {
        // Typing focus hides the jump-to-latest button so it does not sit over the keyboard area.
        requireBinding().historyEndView.hide()
    }

    /** Shows the share bar once it is measured: it slides up from one height below. */
    private fun showShareBar(shareRoot: View) {
        ViewUtils.visible(shareRoot)
        // Starting one full height down makes the bar begin just off its bottom edge; it then
        // slides to zero over 300 ms with a decelerating curve.
        shareRoot.translationY = shareRoot.height.toFloat()
        shareRoot.animate().translationY(0f).setDuration(300L).setInterpolator(DecelerateInterpolator()).start()
    }

    private fun updateTipsVisibility() {
        // Shown only when the tips text holds characters; an empty text hides it with gone.
        binding.tipsText.visibleOrGone(!binding.tipsText.text.isNullOrEmpty())
    }

    private fun refreshInputLayout() {
        // Rereads the hint from inputHint, which follows the bot's placeholder.
        binding.inputLayout.chatInput.hint = inputHint
    }

    /** Recording starts: the shadow covers the page until the speech ends or is cancelled. */
    private fun openCapability() {
        binding.shadowView.visible()
    }

    private fun setShareText(cid: String?) {
        // A null link makes the elvis return before anything is copied, so no toast appears and
        // the page stays in share mode.
        ClipboardUtils.copyText(shareLink ?: return)
        ToastHelper.show(StringUtils.getString(R.string.chat_share_channel_copy_link_suc))
        exitShareMode()
    }

    private fun setShareImage(cid: String?) {
        // With no link it returns before the chooser. Otherwise the link goes out as plain text
        // through the system chooser with no title, and share mode ends right after the chooser
        // starts.
        val text = shareLink ?: return
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
        exitShareMode()
    }

    private fun initActionButtons() {
        // Only the speech area gets a click handler here; the send and voice buttons get touch
        // listeners in setupViews.
        binding.speechLayout.setOnClickListener(onSpeechPromptClick)
    }

    /** No history and nothing to send: the bot's opening remarks are shown. */
    private fun showEmptyChat() {
        // scrollToBottom is where the opening remarks are built; false shows them at once without
        // the 200 ms fade-in.
        scrollToBottom(false)
    }

    /** The bot was replaced: title, models and abilities follow it. */
    private fun refreshBotInfo() {
        switchBot(botItem)
        restoreSelectedState()
        refreshOpenRemark(true)
    }

    private fun observeEvents() {
        // Closes the page when another screen deletes this same conversation. A null or empty id
        // in the event is ignored, so a page without a conversation is never closed this way.
        EventTracker.get("chat_conversation_delete", ChatConversationDeleteEvent::class.java)
            .observe(this) { event -> if (!event.cId.isNullOrEmpty() && event.cId == conversationId) requireHostActivity().finish() }
    }

    private fun refreshThinkState() {
        // Starts with the skip-think button hidden, which also resets the stored flag
        // refreshLocalArea reuses.
        updateSkipThinkButton(false)
    }

    private fun onSkipThinkClick() {
        // Dropping the payload means a later regenerate keeps the bot, model and abilities of the
        // earlier request instead of the deep-think ones.
        deepThink = null
        updateSkipThinkButton(false)
    }

    private fun peekDeepThink(): SseEventItem.DeepThink? = deepThink

    private fun onQuestionSent() {
        // After a send the list is no longer empty, so the capability list hides; the list then
        // scrolls to the new turn.
        refreshCapabilitiesVisible()
        binding.chatRecyclerView.scrollToLastWithDelay()
    }

    /** While an answer streams the selection is refused. */
    private fun onSelectionClick(chatItem: ChatItem): Boolean = checkIsAnswering()

    private fun onCropResult(fragment: ChatFragment, cropBinding: FragmentChatCropBinding, view: CropImageView, result: CropImageView.CropResult) {
        // Shows the cropped bitmap in the crop button and reveals the result area.
        cropBinding.cropButton.setImageBitmap(result.bitmap)
        ViewUtils.visible(cropBinding.resultLayout)
    }

    private fun onItemExposed(data: Any?, position: Int, inScreen: Boolean) {
        // Only rows that entered the screen and hold a ChatItem are reported, with their turn id
        // and adapter position.
        if (inScreen && data is ChatItem) analytics?.track("chat_item_show", mapOf("turn_id" to data.turnId, "position" to position))
    }

    /** Keeps the skip-think button in step with the list while the answer grows. */
    private fun refreshLocalArea() {
        // updateSkipThinkButton stores its argument in isScrolling, so passing isScrolling back
        // reapplies the last flag while rechecking whether the list is still at the bottom.
        updateSkipThinkButton(isScrolling)
    }

    private fun dispatchCallback(isCallBack: Boolean) {
        // Closes the top and upload capability fragments; the flag is passed to their close calls
        // unchanged.
        dismissCapabilityFragments(isCallBack)
    }

    /** Privacy mode keeps no abilities. */
    private fun resetForPrivacyMode() {
        requireBinding().inputLayout.setCapabilitiesVisible(false)
    }

    private fun updateCapabilityButton() {
        // In privacy mode the capability button is disabled; outside it the button is enabled.
        requireBinding().inputLayout.setCapabilityEnabled(!isPrivacyMode)
    }

    private fun refreshTitleBot() {
        switchBot(botItem)
    }

    private fun refreshTitleActions() {
        updateTtsIcon(requireBinding().titleBinding.ivTextToSpeech)
        updatePrivacyIcon()
    }

    private fun refreshBotModel(switched: Boolean) {
        // With no selected model nothing is reported. true reports a switch, false a display of
        // the current model.
        val model = getSelectedModel() ?: return
        if (switched) chatAnalytics?.reportModelSwitch(model) else chatAnalytics?.reportModelShow(model)
    }

    /** In select (share) mode, loaded history comes in selectable too. */
    private fun shouldFilterHistory(): Boolean = inputEnabled

    /**
     * Marks every row selectable through enableSelectStatus. The rows are changed in place and a
     * new mutable list is returned.
     */
    private fun filterHistory(datas: List<ChatData>): MutableList<ChatData> = enableSelectStatus(datas).toMutableList()

    private fun onTopCapabilityShown(item: AiAbility) {
        // Reported 50 ms after the top capability fragment is committed, once its container has
        // been shown.
        chatAnalytics?.reportAbilitySelected(item)
    }

    /** In share mode the input does not drive the send button. */
    private fun sendShareMessage(): Boolean = inputEnabled

    /**
     * The shadow view is shown when a recording starts and hidden on stop or cancel, so its
     * visibility doubles as the recording flag.
     */
    private fun isVoiceRecording(): Boolean = binding.shadowView.isVisible

    /** Questions not typed by the user (suggested, retried, pushed) close the keyboard. */
    private fun handleQuestionRefer(qRefer: ChatQuestionRefer) {
        if (qRefer != ChatQuestionRefer.Input) dismissInputFocus()
    }

    /** Sends the last question again for a fresh answer. */
    fun recordQuestionAnswer(question: ChatItem, answer: ChatItem) {
        regenerateAnswer(question, answer)
    }

    /**
     * Needs both isPrivacyAvailable and the page argument. After logout it reads false even while
     * the argument still says true.
     */
    val isPrivacyMode: Boolean
        get() {
            return isPrivacyAvailable && pageArguments.isPrivacyMode == true
    }

    var isDeepThinkEnabled = false
        private set

    /** The more menu's rows; a rename or delete comes back through [observeSessionChanges]. */
    private val mainTimer = object : ExtendedChatMoreClickListener<RecentSessionData?> {
        override fun onShareClick(data: RecentSessionData?, popup: ChatMorePopupView<RecentSessionData?>) {}
        override fun onEditClick(data: RecentSessionData?, popup: ChatMorePopupView<RecentSessionData?>) {
            // The more menu closes before anything else; a missing session stops here, so rename
            // needs a known session.
            popup.dismiss()
            data ?: return
            XPopup.Builder(requireHostActivity()).asCustom(InputConfirmPopupView(requireHostActivity(), 0).apply {
                setTitleContent(getString(com.ixvatia.common.R.string.chat_session_name), null, null)
                // Names are capped at 20 characters. A name that passes isValidSessionName goes
                // out with its leading spaces removed; trailing spaces stay.
                setMaxLength(20)
                inputContent = data.sessionTitle.orEmpty()
                setListener({ name ->
                    if (ChatMorePopupView.isValidSessionName(name)) getRecentSessionViewModel().renameSession(data, name!!.trimStart())
                }, null)
            }).show()
        }
        override fun onDeleteClick(data: RecentSessionData?, popup: ChatMorePopupView<RecentSessionData?>) {
            // The popup closes first, and the confirm dialog runs deleteSession only on confirm;
            // the result returns through sessionChangeResult.
            popup.dismiss()
            data ?: return
            XPopup.Builder(requireHostActivity()).asConfirm(
                getString(com.ixvatia.common.R.string.chat_session_delete_dialog_title), null, null, null,
                { getRecentSessionViewModel().deleteSession(data) }, null, false
            ).show()
        }
        override fun onFontSizeClick(data: RecentSessionData?, popup: ChatMorePopupView<RecentSessionData?>) {
            // Opens the font size settings; a change comes back as the chat_modify_font_size
            // event, which calls refreshAdapters.
            AppNavigator.openFontSizeSetting(requireHostActivity())
        }
        // false is passed through as the hidePop value reported with every share channel click.
        override fun onBotShareClick(data: RecentSessionData?, popup: ChatMorePopupView<RecentSessionData?>) = showBotSharePopup(false)
    }
    /**
     * Privacy mode is offered only to a logged-in user on a page where chat is not disabled.
     */
    val isPrivacyAvailable: Boolean
        get() = LoginManager.isLoggedIn() && pageArguments.disableChat != true

    /**
     * Despite its name, it shows the soft keyboard on the chat input, and only while the host
     * activity is alive and is the top activity.
     */
    fun hideKeyboardIfActive() {
        if (requireHostActivity().isFinishing) {
            return
        }
        if (requireHostActivity().isDestroyed) {
            return
        }
        // With no top activity known there is nothing to compare with, so the keyboard is left as
        // it is.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (topActivity == requireHostActivity()) {
            KeyboardUtils.showSoftInput(requireBinding().inputLayout.chatInput)
        }
    }

    private fun onLoginCodeChanged(loginCode: Int?) {
        // Only the value -1 rebuilds the list theme; null and every other code are ignored.
        if (loginCode != null && loginCode == -1) {
            refreshAdapters()
        }
    }

    private fun onLoginStateChanged(pair: Pair<*, *>) {
        // Both pair values must be Int and the second must not be the tourist login type. A
        // tourist login therefore keeps the page open.
        if (pair.first is Int && pair.second is Int && pair.second != LoginSource.Tourist.type) {
            // Inside the home fragment the page is replaced in place; as a standalone screen it
            // closes.
            if (pageArguments.inHomeFragment) {
                exitToHome()
            } else {
                val message = "登录成功，关闭当前页面"
                if (message.isNotBlank()) {
                    Timber.d(message)
                }
                requireHostActivity().finish()
            }
        }
    }

    private fun onLoginTypeChanged(loginType: Int?) {
        // Only phone-code and identity logins clean up the list; other login types leave the
        // prompts.
        if (loginType == LoginSource.PhoneCode.type || loginType == LoginSource.CyberIdentity.type) {
            // Drop the login prompt item types from the chat list once logged in
            requireBinding().chatRecyclerView.mAdapter.removeByItemTypes(listOf(5014, 5105))
            // Redraws only the like area of the rows, the area that depends on login.
            requireBinding().chatRecyclerView.refreshArea(AnswerItemDelegate.AreaType.likeArea)
            analytics?.reportLoginSuccess()
            requireBinding().loginPrompt.hide()
        }
    }

    private fun onRecommendBotClick(
        adapter: RecommendBotAdapter,
        view: View,
        position: Int
    ) {
        // A position without an item does nothing. The bot opens before the click is reported, and
        // this page closes afterwards in both cases.
        val botItem: BotItem = adapter.getItem(position) ?: return
        BotPermissionUtils.openBot(requireHostContext(), botItem)
        // Bots that need a permission are reported as a VIP click, others with their bot id.
        if (BotPermissionUtils.needPermission(botItem)) {
            analytics?.reportVipBotClick()
        } else {
            analytics?.reportBotClick(botItem.id)
        }
        requireHostActivity().finish()
    }

    /**
     * Bound to the send button in the answer state. The stream stops at once and read-aloud stops
     * 100 ms later; the last question and answer pair is reported as stopped when one exists.
     */
    private fun onSpeechButtonClick(button: SpeechDelayButton, v: View) {
        chatViewModel2.stopSseActive()
        v.postDelayed({
            chatFacade.stop()
        }, 100)
        val resendChatRecord = requireBinding().chatRecyclerView.mAdapter.getLastChatItemPair()
        resendChatRecord?.let { analytics?.reportStopAnswer(it.first, it.second) }
        // When the voice input button is showing, the stop button hides so the two are not shown
        // together.
        if (requireBinding().inputLayout.voiceInput.visibility == View.VISIBLE) {
            button.visibility = View.GONE
        }
    }

    private fun onSendButtonClick(button: SpeechDelayButton, v: View) {
        // The keyboard closes first. The typed text is trimmed, so a question made only of spaces
        // counts as blank below.
        KeyboardUtils2.hideKeyboard(button)
        val question = requireBinding().inputLayout.chatInput.text.toString().trim()
        // Plain sends run only when no upload panel is open and the top capability has no file
        // selected; otherwise the send needs a parsed file below.
        if (!hasFileUpload()) {
            val topFragment = capabilityTopFragment
            if (topFragment == null || !topFragment.isFileSelected()) {
                // With a top capability open, an empty input sends the current hint text as the
                // question.
                if (hasCapabilityTop()) {
                    sendQuestion(
                        question = question.ifBlank { requireBinding().inputLayout.chatInput.hint.toString() },
                        qRefer = ChatQuestionRefer.Input,
                        querySource = ChatQuerySource.chat_keyboard,
                    )
                    return
                }
                // Privacy mode sends the text as typed, skipping the bot-switch check; sendQuery
                // drops it if it is blank.
                if (isPrivacyMode) {
                    sendQuestion(
                        question = question,
                        qRefer = ChatQuestionRefer.Input,
                        querySource = ChatQuerySource.chat_keyboard,
                    )
                    return
                }
                if (question.isNotBlank()) {
                    // Before deep think is seen, the bot view model may claim the question as a
                    // bot switch and return true; the new bot then arrives on botByContent and
                    // nothing is sent here.
                    if (!deepThinkEnabled && botViewModel.loadBotFromQuestion(question)) {
                        return
                    }
                    // Text equal to lastText is sent as a Push refer and lastText is cleared, so
                    // the next identical text goes out as Input.
                    val qRefer = if (lastText == question) {
                        lastText = null
                        ChatQuestionRefer.Push
                    } else {
                        ChatQuestionRefer.Input
                    }
                    sendQuestion(
                        question = question,
                        qRefer = qRefer,
                        querySource = ChatQuerySource.chat_keyboard,
                    )
                }
                // A blank question with no top capability and no privacy mode sends nothing.
                return
            }
        }
        // The parse result is consumed by this send, whether or not it is present
        val parseSuccessState = this.parseSuccessState
        this.parseSuccessState = null
        // Without a parse result nothing is sent, so a tap while the file is still uploading does
        // nothing. With one, an empty input falls back to the hint text and MediaAttachmentUpdater
        // attaches the file.
        if (parseSuccessState != null) {
            sendQuestion(
                question = question.ifBlank { requireBinding().inputLayout.chatInput.hint.toString() },
                qRefer = ChatQuestionRefer.Input,
                querySource = ChatQuerySource.chat_keyboard,
                modifySseParams = MediaAttachmentUpdater(parseSuccessState.parseResp, parseSuccessState, this),
            )
        }
    }

    /**
     * Bound to the send button in the rewriting state. It cancels the rewrite, hides the stop
     * button when voice input shows, and returns to the state saved before the rewrite, or to
     * normalKeyboard.
     */
    private fun onCancelClick(button: SpeechDelayButton, v: View) {
        refreshJob?.cancel()
        if (requireBinding().inputLayout.voiceInput.visibility == View.VISIBLE) {
            button.visibility = View.GONE
        }
        setChatState(chatStateSnapshot ?: ChatState.normalKeyboard)
    }

    private fun showSpeechPrompt(v: View) {
        // The click is recorded before the prompt shows.
        CommonClickUtils.recordClick()
        SpeechClickPromptPopupView.showPrompt(v.context, v)
    }

    private fun fadeInView(view: View) {
        // The view is made visible at zero alpha first, so it does not flash fully opaque before
        // the 300 ms fade starts.
        view.visible()
        view.alpha = 0.0f
        view.animate().alpha(1.0f).setDuration(300L).start()
    }

    private fun fadeInLayout(layout: ConstraintLayout) {
        layout.visible()
        layout.alpha = 0.0f
        layout.animate().alpha(1.0f).setDuration(300L).start()
    }

    fun onAiAbilitySelected(item: AiAbility) {
        // A finishing or destroyed host activity stops the call before any view is touched.
        if (!ActivityUtils.isActivityAlive(requireHostActivity())) {
            return
        }
        binding.inputLayout.setCapabilityExpanded(false)
        analytics?.reportAiAbilitySelect(item)
        ViewUtils.visible(binding.inputLayout.layoutTopContainer)
        // The keyboard opens only when it is hidden and the voice input button is gone, so voice
        // mode is not forced back to typing.
        if (!KeyboardUtils.isSoftInputVisible(requireHostActivity())
            && binding.inputLayout.voiceInput.visibility == View.GONE
        ) {
            KeyboardUtils.showSoftInput(binding.inputLayout.chatInput)
        }
    }

    fun onInputFocusChange(view: View, hasFocus: Boolean) {
        // Losing focus does nothing here; gaining it hides the jump-to-latest button.
        if (hasFocus) {
            onInputFocused()
        }
    }

    /** True while an answer is streaming; sending, picking a capability or voting waits for it. */
    fun checkIsAnswering(): Boolean = chatState == ChatState.answer

    /** Starts over in place (home tab): no conversation, an empty list, the opening remark again. */
    fun resetChat() {
        // The stream stops before the shared chat list is emptied, and switchSession("") unbinds
        // the view model and analytics from the old conversation.
        chatViewModel2.stopSse()
        chatViewModel2.chatDataList.clear()
        switchSession("")
        // Cleared after switchSession because switchSession creates session data only for a
        // non-empty id.
        recentSessionData = null
        requireBinding().chatRecyclerView.mAdapter.submitList(emptyList())
        // true rebuilds the opening remarks, which scrollToBottom shows only for an empty list.
        refreshOpenRemark(true)
    }

    fun runRefresh() {
        // Same as resetChat.
        resetChat()
    }

    fun onAbilityItemClick(adapterH: CapabilityAdapterH, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item is ignored before the debounce clock is touched.
        val item = adapterH.getItem(position) ?: return
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore taps that arrive within the click interval
        if (currentTimeMillis - lastClickTime < clickInterval) {
            return
        }
        lastClickTime = currentTimeMillis
        CommonClickUtils.performClickFeedback()
        onAbilityClick(item, view)
        // The ability is marked clicked before its row is redrawn, so the redraw shows it without
        // the unread mark.
        CapabilityUnreadChecker.markAbilityClicked(item, true)
        adapterH.notifyItemChanged(position)
    }

    fun onFeedbackSubmit(botId: String, turnId: String, tags: List<Feedback>, feedDes: String) {
        // Only the type of each chosen tag goes to the server, with the free text as written.
        val types = tags.map { it.type }
        chatViewModel.feedTurn(getUserId(), botId, turnId, types, feedDes)
        ToastUtils2.showToast(requireHostContext(), com.ixvatia.common.R.string.bot_chat_report_suc)
    }

    fun onDeleteDialogShow(chatItem: ChatItem, position: Int) {
        // Marks the turn as selected while the delete dialog is open; cancel and dismiss clear it
        // again.
        binding.chatRecyclerView.mAdapter.updateSelectionStatus(chatItem.turnId, true, position)
    }

    fun onDeleteConfirm(
        bean: ChatData,
        chatItem: ChatItem,
        position: Int,
        questionItem: ChatItemBase?,
        answerItem: ChatItem?,
        dialog: DialogInterface,
        which: Int,
    ) {
        // Both ids come from the row's first chat item; either one being blank sends the delete
        // down the local path.
        val conversationId = bean.firstChatItem()?.conversationId
        val turnId = bean.firstChatItem()?.turnId
        // Messages known to the server are deleted remotely, others only locally
        if (!conversationId.isNullOrBlank() && !turnId.isNullOrBlank()) {
            getChatItemViewModel().deleteTurn(conversationId, turnId, position)
            AppLogger.info("net msg delete", "ChatFragment")
        } else {
            // Prepares a local delete for a turn the server does not know; the result comes back
            // through deleteResultLive like a remote delete.
            getChatItemViewModel().prepareDeleteTurn(chatItem, position)
            AppLogger.info("local msg delete", "ChatFragment")
        }
        // false marks the dialog as confirmed; onDeleteCancel reports the same pair with true.
        analytics?.reportDelete(questionItem, answerItem, false)
    }

    fun onTopAbilityItemClick(adapterTop: CapabilityAdapterTop, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Same guard as onAbilityItemClick, using the same lastClickTime, so taps on either list
        // count toward one 600 ms window.
        val item = adapterTop.getItem(position) ?: return
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore taps that arrive within the click interval
        if (currentTimeMillis - lastClickTime < clickInterval) {
            return
        }
        lastClickTime = currentTimeMillis
        CommonClickUtils.performClickFeedback()
        analytics?.reportAiAbilityClick(item)
        onAiAbilityClick(item, view, null)
        CapabilityUnreadChecker.markAiAbilityClicked(item, true)
        // The extra true is passed as a partial-update payload to the adapter.
        adapterTop.notifyItemChanged(position, true)
    }

    fun onDeleteCancel(
        questionItem: ChatItemBase?,
        answerItem: ChatItem?,
        chatItem: ChatItem,
        position: Int,
        dialog: DialogInterface,
        which: Int,
    ) {
        // Reports the cancel before clearing the selection mark.
        analytics?.reportDelete(questionItem, answerItem, true)
        binding.chatRecyclerView.mAdapter.updateSelectionStatus(chatItem.turnId, false, position)
    }

    fun onDeleteDialogDismiss(chatItem: ChatItem, position: Int, dialog: DialogInterface) {
        // Runs whenever the dialog goes away, after confirm or cancel too, so the selection mark
        // is always cleared.
        binding.chatRecyclerView.mAdapter.updateSelectionStatus(chatItem.turnId, false, position)
    }

    fun onShareWechatClick(view: View) {
        // Requests a snapshot of the selected sentences; the answer arrives on shareResultLive,
        // which reads pendingShareTarget to decide what to do with it.
        getChatItemViewModel().shareChat(selectedSentenceIds)
        // Each share target sets its own pendingShareTarget (3 to 6) before the share result comes back;
        // the value tells which target was chosen.
        pendingShareTarget = 3
        analytics?.reportShare("wechat", selectedSentenceIds)
    }

    fun onShareFriendCircleClick(view: View) {
        getChatItemViewModel().shareChat(selectedSentenceIds)
        // Value 4 routes the snapshot to shareChatResult.
        pendingShareTarget = 4
        analytics?.reportShare("friend_circle", selectedSentenceIds)
    }

    fun onShareCopyLinkClick(view: View) {
        getChatItemViewModel().shareChat(selectedSentenceIds)
        // Value 5 routes the snapshot to setShareText, which copies the link.
        pendingShareTarget = 5
        analytics?.reportShare("copy_link", selectedSentenceIds)
    }

    fun onShareSystemClick(view: View) {
        getChatItemViewModel().shareChat(selectedSentenceIds)
        // Value 6 routes the snapshot to setShareImage, which opens the system chooser.
        pendingShareTarget = 6
        analytics?.reportShare("system_share", selectedSentenceIds)
    }

    fun onShareCancelClick(view: View) {
        // Leaves select mode and hides the share panel without sharing.
        exitShareMode()
    }

    fun updateCropRect(cropBinding: FragmentChatCropBinding) {
        // Places a full-width band 140 dp tall around the vertical middle. Example: a 2,000 px
        // tall preview with dp2px(70) at 210 px gives top 790 and bottom 1,210.
        val centerY = cropBinding.photoPreview.height / 2
        cropBinding.photoPreview.cropRect = (
            Rect(0, centerY - DpUtils.dp2px(70), cropBinding.photoPreview.width, centerY + DpUtils.dp2px(70))
        )
    }

    fun onCropRectChanged(cropBinding: FragmentChatCropBinding, rect: Rect) {
        // The tag works as a once-per-crop flag: the first overlay move is reported, later moves
        // return here, and CropCloseClickListener clears the tag.
        if (cropBinding.photoPreview.tag == true) {
            return
        }
        cropBinding.photoPreview.tag = true
        analytics?.reportCropShow(cropBinding.root.provideData() as? ChatItem)
    }

    fun getAbilityList(): List<Ability> {
        // With no selected model an empty id is passed; a null list from the bot becomes an empty
        // list.
        return botItem.abilityList(getSelectedModel()?.id() ?: "", aiAbilityId).orEmpty()
    }

    fun showShareTitle() {
        // When titles are turned off nothing is shown and the host is not told about share mode.
        if (isShareTitleDisabled) {
            return
        }
        // The title popup can be closed only by its own cancel, which leaves share mode; back
        // presses and outside taps do not dismiss it.
        shareTitlePopup = XPopup.Builder(requireHostContext())
            .isDestroyOnDismiss(true)
            .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .hasStatusBarShadow(false)
            .enableDrag(false)
            .isClickThrough(false)
            .asCustom(ShareChatTitleDialog(requireHostContext(), object : ShareChatTitleDialog.CancelCallback {
                override fun onCancel() = exitShareMode()
            }))
            .show()
        // Inside the home screen the host is told to enter share mode too.
        if (pageArguments.inHomeFragment) {
            (requireHostActivity() as? ChatHostCallback)?.enterShareMode()
        }
    }

    override fun onBackPressed(): Boolean {
        val root = binding.cropBinding.root
        // The crop layer is closed first, through its back button so the same close steps run;
        // then share mode; otherwise false lets the host handle back.
        return if (root.visibility == View.VISIBLE) {
            binding.cropBinding.backButton.performClick()
            true
        } else if (inputEnabled) {
            exitShareMode()
            true
        } else {
            false
        }
    }

    /** The main screen hides its bottom bar while the crop layer or share (select) mode covers the page. */
    fun shouldHideBottomBar(): Boolean = binding.cropBinding.root.visibility == View.VISIBLE || inputEnabled

    fun getAiAbilityList(): List<AiAbility> {
        // AiAbilities follow the selected model id, or an empty id when none is selected.
        return botItem.aiAbilityList(getSelectedModel()?.id() ?: "").orEmpty()
    }

    fun getSelectedModel(): BotModel? {
        // The first selected model wins, or null when there are no models or none is selected.
        return getBotModels()?.firstOrNull { it.isSelected }
    }

    fun showSharePopup(showShare: Boolean) {
        // The input bar and tips hide while the share panel is shown; hiding the panel brings them
        // back.
        if (showShare) {
            ViewUtils.gone(binding.inputLayout.layoutRoot)
            ViewUtils.gone(binding.tipsText)
            ViewUtils.visible(binding.sharePopBinding.root)
            val shareRoot = binding.sharePopBinding.root
            // A measured panel slides up from one height below at once.
            if (shareRoot.measuredHeight > 0) {
                ViewUtils.visible(shareRoot)
                shareRoot.translationY = shareRoot.height.toFloat()
                shareRoot.animate().translationY(0f).setDuration(300L).setInterpolator(DecelerateInterpolator())
                    .start()
            } else {
                // Not measured yet: keep it invisible and show it once laid out
                ViewUtils.invisible(shareRoot)
                // Before measurement the height is zero, so the panel waits invisible and
                // showShareBar runs after the next layout pass, when the real height is known.
                shareRoot.post { showShareBar(shareRoot) }
            }
            (requireHostActivity() as? ChatActivity)?.setNavigationBarColorRes(com.ixvatia.share.R.color.share_bottom_pop_bg)
        } else {
            ViewUtils.visible(binding.inputLayout.layoutRoot)
            // Tips return only if their text is not empty.
            updateTipsVisibility()
            ViewUtils.gone(binding.sharePopBinding.root)
            (requireHostActivity() as? ChatActivity)?.setNavigationBarColorRes(com.ixvatia.chat.R.color.chat_page_bg)
        }
    }

    fun getBotModels(): List<BotModel>? {
        // The bot's model list, or null when it has none.
        return botItem.modelList()
    }

    fun getRecentSessionViewModel(): RecentSessionViewModel {
        // ViewModelProvider with this fragment as owner returns the same instance on each call, so
        // the observers and the actions here share one RecentSessionViewModel.
        return ViewModelProvider(this)[RecentSessionViewModel::class.java]
    }

    fun setupViews() {
        // Called from loadData, either at once or after the bot was fetched, so botItem is
        // complete when the views bind.
        initTitleBar()
        // A disabled chat hides read-aloud, new chat and the whole input bar.
        if (pageArguments.disableChat == true) {
            binding.titleBinding.ivTextToSpeech.gone()
            binding.titleBinding.ivTextNewChat.gone()
            binding.inputLayout.gone()
        }
        binding.loginPrompt.apply {
            setAnalytics(analytics)
            reportExposure()
        }
        showInputBarTips()
        // Selections are restored before the model list is read, so the title picks the saved
        // model.
        restoreSelectedState()

        val models = getBotModels()
        val defaultModel = models?.find {
            it.id() == getSelectedModel()?.id()
        }
        // Bound after the title has been laid out, using the model that restoreSelectedState
        // marked as selected.
        binding.titleBinding.tvTitle.post {
            bindTitleBar(defaultModel, models, binding.titleBinding)
        }
        refreshInputLayout()
        // The theme has to exist before setupAdapter, which receives it.
        adapterListener = ItemTheme(botItem)
        binding.chatRecyclerView.mAdapter.setChatPageHelper(this)
        binding.chatRecyclerView.mAdapter.setupAdapter(botItem, pageArguments, adapterListener!!)
        binding.chatRecyclerView.mAdapter.setAnalyticsTracker(analytics)
        // Tapping the error mark of a question resends it through retryQuestion.
        binding.chatRecyclerView.mAdapter.addOnItemChildClickListener(R.id.questionErr, { adapter, _, position ->
            (adapter.getItem(position) as? QuestionData)?.let { retryQuestion(it) }
        })
        // After each data change, the capability button is enabled only while share channels exist
        // and the last answer is finished, and the capability list visibility is rechecked.
        binding.chatRecyclerView.mAdapter.registerAdapterDataObserver(RVAdapterDataObserver {
            binding.inputLayout.setCapabilityEnabled(!chatItemList.isNullOrEmpty() && binding.chatRecyclerView.mAdapter.isAnswerFinished())
            refreshCapabilitiesVisible()
        })
        binding.historyEndView.setOnClickListener {
            // Refetches the newest page only when a middle page is shown; otherwise the tap does
            // nothing.
            jumpToLatestMessage()
        }
        binding.chatRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.itemCount
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                // Any row below the last visible one means newer content is off screen, so the
                // jump button shows.
                if (lastVisiblePosition < itemCount - 1) {
                    // 还有更下面的item，显示按钮
                    binding.historyEndView.show()
                } else {
                    // 获取最后一个 item 的底部位置
                    val lastView = layoutManager.findViewByPosition(lastVisiblePosition)
                    // Without a view for the last position the button keeps its current state.
                    if (lastView != null) {
                        val itemBottom = lastView.bottom
                        val recyclerHeight = recyclerView.height
                        // Example: a last row ending at 2,000 px in an 1,800 px list leaves 200 px
                        // hidden; with a distancePx of 150 the button shows, with 250 it hides.
                        val space = itemBottom - recyclerHeight
                        if (space >= binding.historyEndView.distancePx) {
                            binding.historyEndView.show()
                        } else {
                            binding.historyEndView.hide()
                        }
                    }
                }
            }
        })

        val speechResultListener: SpeechResultListener = object : SpeechResultListener {
            override fun onStop(type: SpeechLogger.SpeechSize) {
                // The recording shadow hides and the time is noted for the 800 ms start guard.
                binding.shadowView.gone()
                lastActionTime = System.currentTimeMillis()
            }

            override fun onFinalResult(msg: String) {
                if ((SpeechLogger.tag() + " " + msg).isNotBlank()) {
                    Timber.d(SpeechLogger.tag() + " " + msg)
                }
                // A result that arrives while an answer streams is dropped instead of queued.
                if (checkIsAnswering()) {
                    return
                }
                // Voice questions go out as a Voice refer; the source says whether they were
                // spoken on the home screen or on the chat page.
                sendQuestion(
                    msg, ChatQuestionRefer.Voice,
                    querySource = if (pageArguments.inHomeFragment) {
                        ChatQuerySource.main_voice
                    } else ChatQuerySource.chat_voice,
                )
            }

            override fun onStart(type: SpeechLogger.SpeechSize) {
                // The shadow is shown before the guard. A start within 800 ms of the last stop or
                // cancel returns without updating lastActionTime, so the guard measures from the
                // earlier event.
                binding.shadowView.visible()
                if (System.currentTimeMillis() - lastActionTime < 800L) {
                    if ("SpeechLayout使用频率太快了".isNotBlank()) {
                        Timber.d("SpeechLayout使用频率太快了")
                    }
                    return
                }
                lastActionTime = System.currentTimeMillis()
            }

            override fun onSpeechCancel(type: SpeechLogger.SpeechSize) {
                // Same clean-up as onStop: shadow hidden and time noted.
                binding.shadowView.gone()
                lastActionTime = System.currentTimeMillis()
            }
        }
        // Must be set before any recording starts, since the touch listener below drives the same
        // layout.
        binding.speechLayout.mResultListener = speechResultListener

        binding.speechLayout.initReporter(pageArguments.referPage, page)
        binding.speechLayout.setBackgroundColor(
            ColorUtils.getColor(com.ixvatia.common.R.color.page_bg_color_gray)
        )

        val speechTouchListener: SpeechButton.TouchListener = object : SpeechButton.TouchListener {
            override fun onStartSpeech(type: SpeechLogger.SpeechSize) {
                // No recording starts while an answer streams.
                if (checkIsAnswering()) {
                    return
                }
                openCapability()
                // Read-aloud stops before recording so the microphone does not pick it up.
                chatFacade.stop()
                binding.speechLayout.startRecording(type)
            }

            override fun onReadyToCancel() {
                binding.speechLayout.showCancelState()
            }

            override fun onEndSpeech(type: SpeechLogger.SpeechSize) {
                binding.speechLayout.stopRecording(type)
            }

            override fun onCancelSpeech(type: SpeechLogger.SpeechSize) {
                binding.speechLayout.cancelRecording(type)
            }

            override fun onContinueSpeech() {
                binding.speechLayout.showNormalState()
            }
        }
        // Both buttons share one touch listener, so a long press on either records the same way.
        binding.inputLayout.voiceInput.setTouchListener(speechTouchListener)
        binding.inputLayout.chatSend.setTouchListener(speechTouchListener)
        // As on the main screen's send button: a quick tap is the button's click (send, stop, ...) that setChatState
        // sets; only a press held past 300 ms talks. With no delay every press started a recording and no tap sent.
        binding.inputLayout.chatSend.setDelayMillis(300L)
        // 观察点赞状态
        chatItemViewModel.feedResultLive.observe(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    // The server result is applied to the row only on success. The item is looked
                    // up by the stored position, and a removed row stops the observer.
                    if (resource.isSuccess()) {
                        chatItemViewModel.position?.let { position ->
                            val curData = binding.chatRecyclerView.mAdapter.getItem(position)
                            curData ?: return@observe
                            val chatItem = curData.curChatItem()
                            if (chatItemViewModel.clickLike == true) {
                                // Like toggles between 1 and 0: 1 becomes 0, anything else becomes
                                // 1.
                                chatItem.feedback = if (chatItem.feedback == 1) 0 else 1
                            } else if (chatItemViewModel.clickLike == false) {
                                // Dislike toggles between 2 and 0. Example: 0 becomes 2 and the
                                // feedback dialog opens; 2 becomes 0 and no dialog opens.
                                chatItem.feedback = if (chatItem.feedback == 2) 0 else 2
                                if (chatItem.feedback == 2) {
                                    // 弹出负反馈窗口
                                    val turnId = chatItem.turnId
                                    // Turn id and bot id are read before the dialog, so a later
                                    // bot swap does not change which bot the feedback goes to.
                                    val id = botItem.id
                                    FeedbackBottomDialog.show(
                                        requireHostContext(),
                                        com.ixvatia.common.R.string.bot_chat_feed_turn_title,
                                        FeedbackType.Dislike,
                                        object : FeedbackBottomDialog.SubmitCallback {
                                        override fun onSubmit(tags: List<Feedback>, feedDes: String) {
                                            chatViewModel.feedTurn(
                                                getUserId(), id, turnId, tags.map { it.type }, feedDes
                                            )
                                            requireHostContext().showToast(com.ixvatia.common.R.string.bot_chat_feed_turn_suc)
                                        }
                                    })
                                }
                            }
                            // The likeArea payload redraws only the buttons, not the whole answer.
                            binding.chatRecyclerView.mAdapter.notifyItemChanged(
                                position,
                                AnswerItemDelegate.AreaType.likeArea
                            )
                        }
                    } else {
                        resource.showToast()
                    }
                }

                is Resource.Error -> {
                    resource.showToast()
                }

                else -> {}
            }
        }

        // 观察收藏状态
        chatItemViewModel.actionResultLive.observe(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    if (resource.isSuccessful()) {
                        // The adapter position comes from the response extra; without one nothing
                        // updates.
                        val position = (resource.extra() as? Int) ?: return@observe
                        val curData = binding.chatRecyclerView.mAdapter.getItem(position)
                            ?: return@observe
                        val chatItem = curData.curChatItem()
                        // The success toast shows only when the answer was not favorited before,
                        // so removing a favorite is silent.
                        if (chatItem.isFavorited() != 1) {
                            requireHostContext().showToast(R.string.bot_chat_favorite_suc)
                        }
                        // Flips the local favorite state before the like area is redrawn.
                        chatItem.favoritedActionSuc()
                        binding.chatRecyclerView.mAdapter.notifyItemChanged(
                            position,
                            AnswerItemDelegate.AreaType.likeArea
                        )

                        // Tells other screens about the change through an empty card message on
                        // the event bus.
                        EventBus.getDefault().post(createEmptyCardMessageEvent())
                    } else {
                        // A failed action shows the server message unless it is blank or the
                        // literal text "null".
                        val msg = resource.response().msg

                        if (!TextUtils.isEmpty(msg) && !msg.isNullOrBlank() && msg.lowercase(
                                Locale.ROOT
                            ) != "null"
                        ) {
                            ToastHelper.show(msg)
                        }
                    }
                }

                is Resource.Error -> {
                    resource.showToast()
                }

                else -> {}
            }
        }
        chatItemViewModel.deleteResultLive.observe(this) { resource ->
            val state = resource is Resource.Loading
            // Stays true unless a Success says otherwise or an Error arrives.
            var isSuccess = true
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Success -> {
                    isSuccess = resource.isSuccess()
                    hideLoadingView()
                    if (isSuccess) {
                        val hasMore = (resource.response().data as ChatDeleteTurnResp).hasMore
                        // Only an explicit false ends the page; a null hasMore keeps it.
                        if (hasMore == false) {
                            exitToHome()
                        }
                    } else {
                        resource.showToast()
                    }
                }

                is Resource.Error -> {
                    resource.showToast()
                    hideLoadingView()
                    isSuccess = false
                }

                else -> {}
            }
            // The tag carries the turn id and the selected position. A missing id becomes empty
            // and a missing position -1.
            if (!state && resource.tag is Pair<*, *>) {
                val (turnIdAny, selectPositionAny) = resource.tag as Pair<*, *>
                val turnId = turnIdAny as? String ?: ""
                val selectPosition = selectPositionAny as? Int ?: -1
                // Rows are looked up before removal, so the report still has the question and
                // answer.
                val answer = binding.chatRecyclerView.mAdapter.findAnswerByTurnId(turnId)
                val query = binding.chatRecyclerView.mAdapter.findQuestionByTurnId(turnId)
                analytics?.reportDeleteTurn(
                    query?.curChatItem(),
                    answer?.curChatItem(),
                    isSuccess
                )

                binding.chatRecyclerView.mAdapter.updateSelectionStatus(
                    turnId, false, selectPosition
                )
                if (isSuccess) {
                    // If read-aloud is on one of the deleted answer's sentences, it stops before
                    // the rows are removed.
                    if (chatFacade.isPlaying() && answer != null) {
                        answer.chats()?.forEach { chat ->
                            if (chatFacade.currentSentenceId() == chat.sentenceId) {
                                chatFacade.stop()
                            }
                        }
                    }
                    val deleteSuccessText = StringUtils.getString(R.string.common_delete_success)
                    if (!deleteSuccessText.isNullOrBlank() && deleteSuccessText.lowercase(Locale.ROOT) != "null") {
                        ToastHelper.show(deleteSuccessText)
                    }
                    // Rows are removed only after a successful delete; a failure keeps them and
                    // only clears the mark.
                    binding.chatRecyclerView.mAdapter.removeTurnItems(turnId, selectPosition)
                }
            }
        }

        ImeChangeUtils.registerImeChangeCallback(binding.root,
            object : ImeVisibilityListener {
                override fun onImeVisibilityChanged(shown: Boolean) {
                    if (shown) {
                        if ("SoftInputChanged>>>完全展开".isNotBlank()) {
                            Timber.d("SoftInputChanged>>>完全展开")
                        }
                    } else {
                        if ("SoftInputChanged>>>完全收起".isNotBlank()) {
                            Timber.d("SoftInputChanged>>>完全收起")
                        }
                        // A closed keyboard also drops input focus, so the focus listener fires
                        // again on the next tap.
                        binding.inputLayout.chatInput.clearFocus()
                    }
                }

                override fun onImeHeightChanged(isShowing: Boolean, progress: Int) {
                    if (isShowing) {
                        if (("SoftInputChanged>>>键盘正在上升，当前进度: " + progress).isNotBlank()) {
                            Timber.d("SoftInputChanged>>>键盘正在上升，当前进度: $progress")
                        }
                        // While the keyboard rises, a list already at the bottom is kept pinned to
                        // the last row and the jump button is reset.
                        if (binding.chatRecyclerView.mRVAtBottom) {
                            binding.historyEndView.hide()
                            binding.historyEndView.reset()
                            binding.chatRecyclerView.scrollToLastWithDelay(0L, 0L)
                        }
                    } else {
                        if (("SoftInputChanged>>>键盘正在下降，当前进度: " + progress).isNotBlank()) {
                            Timber.d("SoftInputChanged>>>键盘正在下降，当前进度: $progress")
                        }
                    }
                }

                override fun onImeAnimationStart(isShowing: Boolean) {
                    if (isShowing) {
                        // Same pinning when the rise starts, so the last row does not slide under
                        // the keyboard.
                        if (binding.chatRecyclerView.mRVAtBottom) {
                            binding.historyEndView.hide()
                            binding.historyEndView.reset()
                            binding.chatRecyclerView.scrollToLastWithDelay(0L, 0L)
                        }
                        // Tips hide while the keyboard is up.
                        binding.tipsText.gone()
                    } else {
                        // A closing keyboard also closes the top and upload capability panels.
                        dismissCapabilityFragments(false)
                    }
                }
            })
        // The list forwards touches to onInputTouch, which hides the jump button and never
        // consumes the event.
        binding.chatRecyclerView.setOnTouchListener { view, event ->
            onInputTouch.onTouch(view, event)
        }

        chatItemViewModel.shareResultLive.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isSuccess()) { // 生成快照OK
                        // Stored before any branch because the copy-link and system-share targets
                        // read shareLink rather than the response.
                        shareLink = (resource.response().data as ShareChatResp).getShareUrl()
                        // The question and answer text of the snapshot, each empty when missing,
                        // give the title and description for target 3.
                        val type = (resource.response().data as ShareChatResp).query.orEmpty() to (resource.response().data as ShareChatResp).answer.orEmpty()
                        // pendingShareTarget picks what the snapshot is used for; each value is matched by
                        // its own branch and values without a branch do nothing with it.
                        if (pendingShareTarget == 3) {
                            shareWithQaPair(resource.response().data as ShareChatResp, type)
                        }
                        if (pendingShareTarget == 4) {
                            shareChatResult(resource.response().data as ShareChatResp)
                        }
                        if (pendingShareTarget == 5) {
                            setShareText(conversationId)
                        }
                        if (pendingShareTarget == 7) { // 分享图片
                            val shareChatResp = resource.response().data as ShareChatResp
                            // Target 7 opens the image screen only when the server generated the
                            // image; otherwise its failure text shows unless blank or "null".
                            if (shareChatResp.checkGenerateImageSuc()) {
                                val intent =
                                    Intent(requireHostActivity(), ShareChatImageActivity::class.java)
                                intent.putExtra("url", shareChatResp.getShareImageUrl())
                                resultLauncher.launch(intent)
                                requireHostActivity().overridePendingTransition(0, 0) //不要动画
                            } else {
                                shareChatResp.generateImageFailMsg?.let {
                                    if (it.isNotBlank() && it.lowercase(Locale.ROOT) != "null") {
                                        ToastHelper.show(it)
                                    }
                                }
                            }
                        }
                        if (pendingShareTarget == 6) {
                            setShareImage(conversationId)
                        }
                    } else {
                        resource.showToast()
                    }
                }

                is Resource.Error -> {
                    resource.showToast()
                    hideLoadingView()
                }

                else -> {

                }
            }
        }
        // Tied to the view lifecycle, so the observer goes away with the view.
        chatItemViewModel.coinCostResultLive.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isSuccess()) {
                        // The chat item the cost was paid for travels in the extra; without it
                        // nothing updates.
                        val chatItem = resource.extra() as? ChatItem ?: return@observe
                        chatItem.coin?.status = (resource.response().data as CoinCostResp).status
                        // The coin count is refreshed, and only that item's coin area is notified.
                        chatViewModel2.refreshCoin()
                        binding.chatRecyclerView.mAdapter.notifyCoinsChangedFor(chatItem)
                    }
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.showToast()
                }

                else -> {}
            }
        }

        // Also tied to the view lifecycle; only a change from the stored balance is passed to the
        // adapter.
        CoinManager.getCoinCountLiveData().observe(viewLifecycleOwner) { updatedBalance ->
            if (updatedBalance != coinBalance) {
                coinBalance = updatedBalance!!
                binding.chatRecyclerView.mAdapter.notifyCoinChanged(updatedBalance)
            }

        }
        // Input listeners go first so the send button is bound before history loads and chunks
        // arrive.
        initInputListeners()
        initSharePanel()
        // When reading ends, the finished row is redrawn on the view's thread; view?.post skips it
        // if the view is already gone.
        chatFacade.onReadingEnded = { id -> view?.post { markTtsRow(id) } }
        observeChatData()
        initActionButtons()
        observeSessionChanges()
        // The do-while(false) body runs exactly once. With auto-show on and either no opening
        // remarks or super opening remarks present, the flag is consumed, and the keyboard opens
        // 300 ms later only if the last input mode was keyboard.
        do {
            if (autoShowKeyboard == true) {
                if (botItem.openingRemarksIsNull()
                    || botItem.extra?.openingRemarks != null
                ) {
                    autoShowKeyboard = false
                    if (ChatInputStore.lastChatState() == ChatState.normalKeyboard) {
                        binding.inputLayout.chatInput.postDelayed({ hideKeyboardIfActive() }, 300L)
                    }
                }
            }
        } while (false)

        // The view model's list is the one source of rows; the cache is appended to it and the
        // same list is handed to the adapter.
        val globalChatData = chatViewModel2.chatDataList
        if ((conversationId.isNullOrBlank()) && globalChatData.isNotEmpty()) {
            if ("新建chatPage，conversationId为空，但globalChatData不为空".isNotBlank()) {
                Timber.d("新建chatPage，conversationId为空，但globalChatData不为空")
            }
        }

        // A saved question is restored with the cursor at its end.
        if (pageArguments.isSaveInputQuestion) {
            val savedQuestion = ChatInputStore.savedQuestion()
            if (savedQuestion.isNotBlank()) {
                binding.inputLayout.chatInput.setText(savedQuestion)
                binding.inputLayout.chatInput.setSelection(savedQuestion.length)
            }
        }

        var turnMode = false

        // Both a conversation id and a turn id mean the page opens on that turn instead of the
        // newest one.
        if (!conversationId.isNullOrEmpty() && !pageArguments.turnId.isNullOrEmpty()) {
            turnMode = true
        }
        // 如果不需要缓存数据则加载本地数据
        if (!turnMode) {
            // Outside turn mode the cached history for this bot and conversation is added before
            // anything is fetched; the log records the last item's polling and status flags.
            val cacheChatHistory = ChatCacheHelper.getChatHistory(botItem.id, conversationId)
            if (cacheChatHistory.isEmpty()) {
                if ("PageOpen cacheChatHistory: emptyList".isNotBlank()) {
                    Timber.i("PageOpen cacheChatHistory: emptyList")
                }
            } else {
                val lastItem = cacheChatHistory.last().curChatItem()
                if (("PageOpen cacheChatHistory: answerIsPolling-${lastItem.answerIsPolling}, " +
                            "answerFinishStatus-${lastItem.answerFinishStatus}, answerStatus-${lastItem.answerStatus}"
                            ).isNotBlank()
                ) {
                    Timber.i(
                        "PageOpen cacheChatHistory: answerIsPolling-${lastItem.answerIsPolling}, " +
                                "answerFinishStatus-${lastItem.answerFinishStatus}, answerStatus-${lastItem.answerStatus}"
                    )
                }
            }
            globalChatData.addAll(cacheChatHistory)
        }

        // 数据先写入rv内（加载记录、历史本地缓存）
        binding.chatRecyclerView.mAdapter.submitList(globalChatData)

        // With rows on screen, the jump button may be enabled after 2 seconds.
        if (globalChatData.isNotEmpty()) {
            binding.historyEndView.postReadyAfter(2000L)
        }

        val query = pageArguments.query
        // The order matters: a turn jump wins, then a launched query, then a shared id without a
        // conversation, then a welcome push, then restoring the conversation, and only then the
        // empty opening remarks.
        if (turnMode) { // 有缓存数据时
            loadHistory(false, ChatHistoryDirection.JUMP, pageArguments.turnId)
        } else {
            if (query != null) {
                // The launched query is formatted first; pendingText goes in as the card id.
                launchQuery(
                    query.querySource,
                    AppManager.formatQuery(query.query),
                    query.rewriteQuery,
                    pendingText,
                    pageArguments.referCardType
                )
            } else {
                // A share id is used only when no conversation is bound yet.
                if (conversationId.isNullOrEmpty() && !pageArguments.shareId.isNullOrEmpty()) {
                    fetchSharedConversation(pageArguments.shareId ?: "")
                } else if (!pageArguments.pushWelcome.isNullOrBlank()) {
                    // A welcome without a conversation shows at once; with one, the history is
                    // fetched first and the first-page observer adds the welcome.
                    if (conversationId.isNullOrEmpty()) {
                        showWelcomeMessage(pageArguments.pushWelcome, null)
                    } else {
                        fetchMessages(false)
                    }
                } else if (!conversationId.isNullOrEmpty()) { // 恢复场景
                    // 数据为空、重置列表的直接拉历史
                    if (globalChatData.isEmpty()) {
                        // An empty list means nothing was cached, so the first page is fetched.
                        fetchMessages(false)
                    } else {
                        binding.chatRecyclerView.scrollToLastWithDelay()
                        if ("chat有缓存tryChatPolling".isNotBlank()) {
                            Timber.d("chat有缓存tryChatPolling")
                        }
                        // If the last cached sentence is the one the caller said was finished,
                        // there is nothing to poll and the newest page is fetched.
                        if (pageArguments.lastFinishedSentenceId == globalChatData.lastOrNull()?.curChatItem()?.sentenceId) {
                            if ("本地最后一个Sentence已结束，不需tryChatPolling".isNotBlank()) {
                                Timber.d("本地最后一个Sentence已结束，不需tryChatPolling")
                            }
                            fetchMessages(false)
                        } else {
                            // Otherwise polling is tried; if it does not start, the page falls
                            // back to a fetch.
                            val ret = chatViewModel2.tryChatPolling(ChatPollingSource.PageOpen)
                            if (!ret) {
                                fetchMessages(false)
                            }
                        }
                    }
                } else {
                    showEmptyChat()
                }
            }
        }
        getBotViewModel().botByContent.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoadingView()
                }

                is Resource.Success -> {
                    hideLoadingView()
                    if (resource.isSuccess()) {
                        // On a bot switch from a typed question, the input is cleared and title,
                        // models and abilities follow the new bot.
                        binding.inputLayout.chatInput.setText("")
                        botItem = resource.response().data as BotItem
                        refreshBotInfo()
                    } else {
                        resource.showToast()
                    }
                }

                is Resource.Error -> {
                    hideLoadingView()
                    resource.showToast()
                }

                else -> {}
            }
        }

        observeEvents()
        refreshThinkState()
        // The skip button only clears the stored payload and hides itself.
        binding.skipThinkButton.setOnClickListener {
            onSkipThinkClick()
        }
    }
    private fun updateSkipThinkButton(show: Boolean) {
        // The flag is stored so refreshLocalArea can reapply it; the button shows only when the
        // flag is set and the list sits at the bottom.
        isScrolling = show
        binding.skipThinkButton.visibleOrGone(show && binding.chatRecyclerView.mRVAtBottom)
    }

    /**
     * 正在回答时弹出提示并返回 true
     */
    private fun checkNewConversationHint(): Boolean {
        // Returns true and shows a hint while an answer streams; callers stop their action then.
        if (chatState == ChatState.answer) {
            ToastUtils2.showToast(requireHostContext(), R.string.bot_chat_new_conversation_hint)
            return true
        }
        return false
    }

    fun showModelList(atView: View, hasShadowBg: Boolean = true) {
        // With no models no popup opens. It opens 10 dp below the anchor, and without a shadow
        // taps pass through to the page.
        val dataList = getBotModels()
        if (dataList.isNullOrEmpty()) return
        XPopup.Builder(requireHostContext())
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(hasShadowBg) // 显示背景
            .offsetY(DpUtils.dp2px(10))
            .isClickThrough(!hasShadowBg)
            .isDestroyOnDismiss(true)
            .atView(atView)
            .setPopupCallback(PopupAlphaListener(atView))
            .asCustom(
                ChatCapabilitySelectPopup(
                    context = requireHostContext(),
                    isColorFilter = false,
                    capabilities = dataList,
                    callback = { selectedModelId ->
                        "clickTitleBarModel selectedModelId: $selectedModelId".takeIf { it.isNotBlank() }
                            ?.let { Timber.d(it) }
                        if (selectedModelId != null) {
                            // A null selection, from dismissing the popup, changes nothing.
                            selectModel(selectedModelId)
                        }
                    },
                ),
            ).show()
    }

    fun getBotItem(): BotItem = botItem
    /** Read-aloud of answers with its on/off switch. */
    internal val chatFacade by lazy { ChatTtsController() }
    fun getInputHintText(): String {
        // The bot's placeholder wins only when it is launched and has text; otherwise the default
        // hint string is used.
        val placeholder = botItem.operateExtra?.placeholder?.takeIf {
            it.isLaunch() && !it.text.isNullOrBlank()
        }
        return placeholder?.text ?: StringUtils.getString(R.string.bot_chat_hint)
    }
    /**
     * Speech switch read from the feature flags with true as the default.
     */
    private fun getEnabledFlag(): Boolean = FeatureFlags.isSpeechEnabled(true)

    fun regenerateAnswer(question: ChatItem, answer: ChatItem) {
        // The view model's list is replaced with the rows on screen before the stream stops, so
        // both agree on what the retry builds on.
        getChatViewModel2().chatDataList.apply { clear(); addAll(binding.chatRecyclerView.mAdapter.items) }
        getChatViewModel2().stopSse()
        // Waits 100 ms, stops read-aloud, then waits 200 ms more, so the retry goes out about 300
        // ms after the stream was stopped.
        lifecycleScope.launch {
            delay(100)
            chatFacade.stop()
            delay(200)
            val refer = ChatQuestionRefer.Retry(
                turnId = question.turnId,
                sentenceId = question.sentenceId,
            )
            // 优先复用回答或问题上的请求参数，没有时按问题重新构建
            val preReq = answer.sseReq ?: question.sseReq
            // The answer's request is preferred over the question's. The copy gets extendSelected
            // from its source again after copy.
            val sseReq = preReq?.copy()?.let {
                it.extendSelected = preReq.extendSelected
                it
            } ?: SSEReq(
                botItem.id,
                botItem.alias ?: "",
                question.contents ?: "",
            )
            // Marks the request as a retry of this turn and sentence.
            sseReq.checkRefer(refer)
            val aiAbility = peekDeepThink()
            // Ability fields are taken from peekDeepThink() only when a deep-think event is held;
            // otherwise the retry keeps the bot, model and abilities of the earlier request.
            if (aiAbility != null) {
                sseReq.botId = aiAbility.agentId
                sseReq.modelId = aiAbility.modelId
                sseReq.aiAbility = aiAbility.aiAbility
                sseReq.abilities = aiAbility.abilities
            }

            // Goes through sendQuery, so blank text is dropped and a too-long text only shows a
            // toast.
            sendQuery(
                question.contents?:"",
                refer,
                sseReq,
                ChatQuerySource.chat_regenerate,
            )

            analytics?.reportRegenerate(
                question,
                answer,
            )
        }
    }

    fun cacheChatHistory() {
        // The time is stamped first so the 1,500 ms throttle in onStreamStateChanged counts from
        // this write.
        lastActionTimeMillis = System.currentTimeMillis()
        val chatDataList = getChatViewModel2().chatDataList
        // Saved under the bot id and the conversation id, or an empty id when no conversation
        // exists yet.
        ChatCacheHelper.saveChatHistory(botItem.id,conversationId?:"", chatDataList)
        if (chatDataList.isEmpty()) {
            "cacheChatHistory: empty".takeIf { it.isNotBlank() }?.let { Timber.i(it) }
        } else {
            val lastAnswer = chatDataList.last().curChatItem()
            "cacheChatHistory: answerIsPolling-${lastAnswer.answerIsPolling}, answerFinishStatus-${lastAnswer.answerFinishStatus}, answerStatus-${lastAnswer.answerStatus}".takeIf { it.isNotBlank() }?.let { Timber.i(it) }
        }
    }

    private fun handleConversationSuccess(
        data: Resource.Success<BaseResponse<ChatConversationItem?>>,
        loadExt: TurnQuery?,
    ) {
        // Called for turn responses that were not successful. In jump mode a missing turn or
        // conversation means the session is gone, and checkSessionDeleted resets or closes the
        // page.
        if (loadExt?.direction == ChatHistoryDirection.JUMP.value) {
            val errorCode = data.code
            if (errorCode == ChatHistoryErrorCode.TURN_NOT_EXIST.value ||
                errorCode == ChatHistoryErrorCode.CONVERSATION_NOT_EXIST.value
            ) {
                "聊天历史加载失败，跳转模式下错误码：$errorCode".takeIf { it.isNotBlank() }?.let { Timber.d(it) }
                checkSessionDeleted()
            }
        }
    }

    internal fun sendQuestion(
        question: String,
        qRefer: ChatQuestionRefer,
        rewriteQuery: String? = null,
        querySource: ChatQuerySource,
        aiAbility: SseAbility? = null,
        modifySseParams: ((from: ChatItem, answer: ChatItem, sseReq: SSEReq) -> Unit)? = null,
    ) {
        // Each send builds a new request from the current bot, not from any earlier one.
        val sseReq = SSEReq(
            botItem.id,
            botItem.alias ?: "",
            question,
            rewriteQuery = rewriteQuery,
        ).checkRefer(qRefer).also {
            it.aiAbility = aiAbility
            it.extendSelected = capabilityTopFragment?.getExtendSelected()
            // Related questions from ice-breaking get a relatedFrom tag; every related question
            // carries the turn it came from.
            if(qRefer is ChatQuestionRefer.ChatRelated && qRefer.fromIceBreaking){
                it.relatedFrom = "icebreaking"
            }
            if (qRefer is ChatQuestionRefer.ChatRelated) {
                it.hisTurnId = qRefer.turnId
            }
            // The card held by the list goes on the request; sendQuery clears it afterwards.
            it.setCardInfo(binding.chatRecyclerView.cardChat4CardId, binding.chatRecyclerView.cardChat4CardType)
        }
        sendQuery(question, qRefer, sseReq, querySource, modifySseParams)
        // Runs even when sendQuery stopped early on blank or too-long text, so the list may still
        // scroll and the capability list recheck.
        onQuestionSent()
    }

    private fun buildCapabilityIds(): CapabilityIds = CapabilityIds().also { ids ->
        ids.modelId = getSelectedModel()?.id()
        if (aiAbilityId.isNotBlank()) {
            ids.aiAbilityId = aiAbilityId
        }
        val selected = getAbilityList()?.filter { it.isSelected }
        ids.abilityId = selected
            ?.mapNotNull { it.id() }
            ?.let { ArrayList(it) }
    }

    private fun handleConversationResponse(
        data: BaseResponse<ChatConversationItem?>,
        loadExt: TurnQuery?,
    ) {
        "ChatHistory 获取成功".takeIf { it.isNotBlank() }?.let { Timber.d(it) }
        // The single conversation item is wrapped in a list; null data gives an empty list.
        val items = listOfNotNull(data.data)
        val (messages, needClearCache) = ChatHistoryTranslate.translate(items)
        // When the translation asks for a cache clear, the coin count is refreshed instead.
        if (needClearCache) {
            chatViewModel2.refreshCoin()
        }
        // In select mode the new rows arrive already selectable.
        updateChatList(
            if (inputEnabled) enableSelectStatus(messages) else messages,
            loadExt,
        )
    }

    private fun setCapabilityTitle(capabilityName: String?) {
        // A blank name leaves the title as it is.
        if (capabilityName.isNullOrBlank()) return
        val appName = getString(R.string.app_name)
        // Example: an app name "App" and capability "Pro" give "App Pro", with the first 3
        // characters black and bold and the rest in the default style.
        val fullText = "$appName $capabilityName"
        val spannable = SpannableString(fullText).also { s ->
            s.setSpan(
                ForegroundColorSpan(
                    requireHostContext().getColor(com.ixvatia.common.R.color.color_black_normal)
                ),
                0,
                appName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            s.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                appName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        binding.titleBinding.tvTitle.text = spannable
    }

    override fun captureScreenshot(bean: ChatData, chatItem: ChatItem, position: Int) {
        // The whole root is drawn into a bitmap of its own size, so the crop view starts from
        // exactly what is on screen.
        val fullBitmap = binding.root.let { root ->
            Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also {
                root.draw(Canvas(it))
            }
        }
        val cropBinding = binding.cropBinding
        // The home host is told before the crop layer shows.
        if (pageArguments.inHomeFragment) (requireHostActivity() as? ChatHostCallback)?.onScreenshotStart()
        cropBinding.root.visible()
        // The chat item is bound to the crop root, where the crop reports read it back through
        // provideData.
        cropBinding.root.setExposureBindData(chatItem)
        cropBinding.photoPreview.setImageBitmap(fullBitmap)
        // The crop rect is set after layout, when the preview has its height.
        cropBinding.photoPreview.post { updateCropRect(cropBinding) }
    }

    fun recordFileUpload(data: FileUploadAnalytics) {
        analytics?.onFileUpload(data)
    }

    fun setChatState(state: ChatState, forceRefresh: Boolean = false) {
        // The same state returns early unless forceRefresh, which is used to rebind the button
        // after a mode change.
        if (!forceRefresh && state == chatState) {
            return
        }
        Timber.d("当前状态：$state")
        when (state) {
            ChatState.input -> {
                val chatSend = binding.inputLayout.chatSend
                binding.inputLayout.voiceInput.stopAnim()
                binding.inputLayout.chatSend.stopAnim()
                chatSend.background =
                    binding.inputLayout.getDrawableById(R.drawable.icon_chat_input_send_active_v2)
                // In the input state the button sends the text.
                chatSend.setOnClickListener {
                    onSendButtonClick(chatSend, it)
                }
            }

            ChatState.unsendable -> {
                val chatSend = binding.inputLayout.chatSend
                binding.inputLayout.voiceInput.stopAnim()
                binding.inputLayout.chatSend.stopAnim()
                chatSend.background =
                    binding.inputLayout.getDrawableById(R.drawable.icon_chat_input_send_default_v2)
                // In the unsendable state the button shows the default send look and does nothing
                // on tap.
                binding.inputLayout.updateSendState(true)
                chatSend.setOnClickListener {
                    onIgnoredClick.onClick(it)
                }

            }
            ChatState.answer -> {
                val chatSend = binding.inputLayout.chatSend
                chatSend.background = binding.inputLayout.getDrawableById(R.drawable.icon_chat_stop_v2)
                binding.inputLayout.voiceInput.stopAnim()
                binding.inputLayout.chatSend.stopAnim()
                // During an answer the button stops the stream and is forced visible even when
                // voice input shows.
                chatSend.setOnClickListener {
                    onSpeechButtonClick(chatSend, it)
                }
                if (chatSend.visibility != View.VISIBLE){
                    chatSend.visibility = View.VISIBLE
                }
            }
            ChatState.rewriting -> {
                val chatSend = binding.inputLayout.chatSend
                binding.inputLayout.voiceInput.stopAnim()
                binding.inputLayout.chatSend.stopAnim()
                chatSend.background = binding.inputLayout.getDrawableById(R.drawable.icon_chat_stop_v2)
                // During a rewrite the same stop look cancels the rewrite instead.
                chatSend.setOnClickListener {
                    onCancelClick(chatSend, it)
                }
                if (chatSend.visibility != View.VISIBLE){
                    chatSend.visibility = View.VISIBLE
                }
            }

            else -> {
                // Idle states apply only when the input is blank and no file is parsed; any text
                // or a parsed file turns the request into input.
                if (binding.inputLayout.chatInput.text.toString().isBlank() && parseSuccessState == null) {
                    // Text made only of spaces is cleared when returning to keyboard mode.
                    if (state == ChatState.normalKeyboard
                        && binding.inputLayout.chatInput.text.toString().isBlank()
                        && binding.inputLayout.chatInput.text.toString().isNotEmpty()
                    ) {
                        binding.inputLayout.chatInput.setText("")
                    }
                    // With speech on, the button switches to voice with a pulsing animation after
                    // 300 ms, and it hides when the voice input button is visible.
                    if (getEnabledFlag()) {
                        val chatSend = binding.inputLayout.chatSend
                        chatSend.setOnClickListener {
                            onRefreshClick.onClick(it)
                        }
                        chatSend.background =
                            binding.inputLayout.getDrawableById(R.drawable.icon_chat_input_speech_white_v2)
                        binding.inputLayout.voiceInput.setAnimDelay(300)
                        binding.inputLayout.voiceInput.startAnim()
                        binding.inputLayout.chatSend.setAnimDelay(300)
                        binding.inputLayout.chatSend.startAnim()
                        if (binding.inputLayout.voiceInput.visibility == View.VISIBLE){
                            chatSend.visibility =View.GONE
                        }
                    } else {
                        // With speech off the button shows the default look, ends as an
                        // onIgnoredView tap, and animations stop.
                        val chatSend = binding.inputLayout.chatSend
                        chatSend.setOnClickListener {
                            showSpeechPrompt(it)
                        }
                        chatSend.background =
                            binding.inputLayout.getDrawableById(R.drawable.icon_chat_input_send_default_v2)
                        chatSend.setOnClickListener(onIgnoredView)
                        binding.inputLayout.voiceInput.stopAnim()
                        binding.inputLayout.chatSend.stopAnim()
                        binding.inputLayout.updateSendState(false)
                    }
                } else {
                    // The redirect sets the input state and stores it, so this call returns
                    // without storing its own state.
                    setChatState(ChatState.input)
                    return
                }
            }
        }
        chatState = state
        // The idle input mode (keyboard or voice) is kept for the next chat page.
        if (state == ChatState.normalKeyboard || state == ChatState.normalSpeech) {
            ChatInputStore.saveChatState(state)
            lastInputState = state
        }
        // New chat is disabled for the whole answer and enabled in every other state.
        if (state == ChatState.answer){
            binding.titleBinding.ivTextNewChat.isEnabled  = false
        }else{
            binding.titleBinding.ivTextNewChat.isEnabled = true
        }
    }


    fun setInputHint(hint: String? = null, clearInput: Boolean = false) {
        var hintText = hint
        // A null hint falls back to the bot's placeholder or the default text.
        if (hint == null) {
            hintText = getInputHintText()
        }
        binding.inputLayout.chatInput.hint = hintText
        if (clearInput){
            binding.inputLayout.chatInput.setText("")
        }
    }

    fun sendRequest(
        cId: String?,
        req: SSEReq,
        qaTriple: Triple<ChatItem, ChatItem, String>,
        mBotItem: BotItem
    ) {
        // A sent question removes the opening remarks.
        openRemarkView?.gone()
        // On the home screen a bot without models shows its name in the title.
        if (pageArguments.inHomeFragment) {
            if (getBotModels().isNullOrEmpty()) {
                binding.titleBinding.layoutTitleName.visible()
            }
        }
        chatFacade.stop()
        val sendTypeList = listOf(ChatQuerySource.chat_related, ChatQuerySource.chat_regenerate)
        // Related and regenerated questions keep their own model and abilities unless the request
        // has none; every other send takes the current selection.
        if (!sendTypeList.contains(qaTriple.first.querySource) || (req.modelAndAbilityIsEmpty() && req.capabilities == null)) {
            val capabilities = buildCapabilityIds()
            req.modelId = capabilities.modelId
            req.aiAbility = capabilities.aiAbilityId?.let { SseAbility(it) }
            req.abilities = capabilities.abilityId?.map { SseAbility(it) }
        }
        // Both question and answer keep the request, which regenerate reads back later.
        qaTriple.first.sseReq = req
        qaTriple.second.sseReq = req
        req.thirdBindAB = FeatureFlags.isNewSetBind
        // Anonymous chat is tied to isPrivacyMode; the same check makes getCameraAbilities
        // return null.
        req.anonymousChat = isPrivacyMode

        // The view model builds the stream; chunks come back on statusData.
        chatViewModel2.sendQuestionMsg(cId, req, qaTriple, mBotItem)
    }

    fun launchQuery(
        querySource: ChatQuerySource,
        query: String?,
        rewriteQueryText: String?,
        cardId: String?,
        cardType: Int?,
    ) {
        // Any stream is stopped and the launch waits 100 ms before sending.
        lifecycleScope.launch {
            chatViewModel2.stopSse()
            delay(100)
            if (!query.isNullOrBlank()) {
                // A card id makes the question a CardRelative refer.
                val chatQuestionRefer = if (cardId.isNullOrBlank()) {
                    ChatQuestionRefer.Input
                } else {
                    ChatQuestionRefer.CardRelative(cardId)
                }
                val sseReq = SSEReq(
                    botId = botItem.id,
                    // it can be null
                    model = botItem.alias ?: "",
                    query = query,
                    cardId = cardId,
                    cardType = cardType,
                    rewriteQuery = rewriteQueryText ?: ""
                ).checkRefer(chatQuestionRefer)
                sendQuery(query, chatQuestionRefer, sseReq, querySource)
            } else {
                // Without a query, the keyboard opens in keyboard mode and the card waits in the
                // list for the next question the user sends.
                if (chatState == ChatState.normalKeyboard) {
                    KeyboardUtils.showSoftInput(binding.inputLayout.chatInput)
                }
                binding.chatRecyclerView.cardChat4CardId = cardId
                binding.chatRecyclerView.cardChat4CardType = cardType
            }
        }
    }


    // Abilities and AI abilities marked for the camera; null in anonymous chat
    fun getCameraAbilities(): Pair<ArrayList<Ability>, ArrayList<AiAbility>>? {
        if (isPrivacyMode) {
            return null
        }
        // Top-level abilities marked for the camera are taken as they are.
        val abilityList = ArrayList<Ability>()
        val aiAbilityList = ArrayList<AiAbility>()
        getAbilityList()?.forEach { ability ->
            if (ability.isInCamera() == true) {
                abilityList.add(ability)
            } else if (ability.type() == AbilityType.MEDIA_GATHER) {
                // A MEDIA_GATHER ability not itself marked adds only its marked children. A marked
                // MEDIA_GATHER ability is added itself and its children are not checked.
                ability.subAbilityList?.forEach { ability ->
                    if (ability.isInCamera() == true) {
                        abilityList.add(ability)
                    }
                }
            }
        }
        getAiAbilityList()?.forEach {
            if (it.isInCamera() == true) {
                aiAbilityList.add(it)
            }
        }
        // Without privacy mode the pair is always returned, even when both lists are empty.
        return Pair(abilityList, aiAbilityList)
    }



    /**
     * Entering select mode is refused while an answer streams. Then the overlay hides, the
     * keyboard closes, share mode turns on and the share title popup shows.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onEnterSelectMode(bean: ChatData, chatItem: ChatItem, position: Int) {
        if (onSelectionClick(chatItem)) {
            return
        }
        binding.chatOverlay.hide()
        dismissInputFocus()
        inputEnabled = true
        showSharePopup(true)
        binding.chatRecyclerView.mAdapter.setSelectionEnabled(inputEnabled)

        analytics?.reportEnterSelectMode()
        showShareTitle()

        // A tapped question pairs with the answer after it, and a tapped answer with the question
        // before it.
        var curBean: ChatItemBase? = null
        var nextBean: ChatItemBase? = null

        when (bean) {
            is QuestionData -> {
                val answerData = binding.chatRecyclerView.mAdapter.getAnswerAfter(position)
                curBean = chatItem
                nextBean = answerData?.curChatItem()
            }

            is AnswerData -> {
                val questionData = binding.chatRecyclerView.mAdapter.getQuestionBefore(position)
                nextBean = chatItem
                curBean = questionData?.curChatItem()
            }
        }
        // The list starts fresh with up to two ids, question first.
        selectedSentenceIds.clear()
        curBean?.sentenceId?.let {
            selectedSentenceIds.add(it)
        }
        nextBean?.sentenceId?.let {
            selectedSentenceIds.add(it)
        }

        Timber.d("进入选择模式-sentenceIds :$selectedSentenceIds")
        // The adapter receives the count of selected ids.
        binding.chatRecyclerView.mAdapter.setSelectedPosition(selectedSentenceIds.size)
        // One id or two go to the adapter, with an empty string standing for a missing second.
        if (selectedSentenceIds.size == 1) {
            binding.chatRecyclerView.mAdapter.updateShowStatusBySentence(1, selectedSentenceIds[0], "")
        }
        if (selectedSentenceIds.size == 2) {
            binding.chatRecyclerView.mAdapter.updateShowStatusBySentence(1, selectedSentenceIds[0], selectedSentenceIds[1])
        }
        val position = binding.chatRecyclerView.mAdapter.indexOfTurnId(chatItem.turnId)
        position?.let {
            // The turn scrolls to the top so the selection is in view.
            binding.chatRecyclerView.scrollToPositionTop(it)
        }


    }

    
    fun loadHistory(isAppendData: Boolean = true, direction : ChatHistoryDirection, localTurnId: String? = null): Boolean {
        // Privacy mode pages by timestamp through fetchMessages and turns the pull-down off.
        if (isPrivacyMode) {
            setRefreshEnabled(false)
            return fetchMessages(isAppendData)
        }
        val id = conversationId
        // With no conversation nothing is requested and false goes back to the caller.
        if (id.isNullOrEmpty()) {
            return false
        }

        val turnId = when (direction) {
            ChatHistoryDirection.JUMP -> localTurnId
            // Scrolling up pages from the turn id of the first (oldest) adapter item.
            ChatHistoryDirection.UP_SCROLL -> {
                val data = binding.chatRecyclerView.mAdapter.items.firstOrNull()
                data?.extractTureId()
            }

            // A non-appending down scroll sends a null turn id; appending pages from the last
            // (newest) item's turn id.
            ChatHistoryDirection.DOWN_SCROLL ->
                if (!isAppendData) {
                    null
                } else {
                    val data = binding.chatRecyclerView.mAdapter.items.lastOrNull()
                    data?.extractTureId()
                }
        }
        // A jump asks for the turn itself as well; other directions page around it.
        chatViewModel.loadTurns(
            conversationId = id,
            turnId = turnId,
            direction = direction.value,
            isIncludeCurTurn = direction == ChatHistoryDirection.JUMP,
            isAppendData = isAppendData
        )
        // true means a request went out, so the caller waits for its result to close the header or
        // footer.
        return true
    }

    fun loadInputTips() {
        val tips = FeatureManager.getChatInputBarTips()
        // The tips are shuffled on each call, so their order changes between visits.
        var collectionList = tips?.shuffled()
        lifecycleScope.launch {
            aiBottomTipLoop(collectionList, this@ChatFragment)
        }

    }





    fun selectModel(selectModelId: String) {
        // Returns with no current model, an unknown id, or a model already selected.
        val prevModel = getSelectedModel() ?: return
        val selectedModel = getBotModels()?.find { it.id() == selectModelId } ?: return
        if (selectedModel.isSelected) {
            return
        }
        // Both models are saved, then the switch is reported and the lists are rebuilt for the new
        // model.
        switchBotModel(prevModel, selectedModel)
        analytics?.reportModelSwitch(selectedModel)

        restoreSelectedState()

    }

    fun startNewChat() {
        // The home screen resets in place; a standalone page opens a new chat with the same bot
        // and privacy mode, without animation, and closes.
        if (pageArguments.inHomeFragment) {
            resetChat()
        } else {
            val chatArguments = ChatPageArguments(
                botItem,
                Page.chat,
                isPrivacyMode = isPrivacyMode
            )
            ChatRouter.openChat(requireHostContext(), chatArguments, animType = "notAnim")
            requireHostActivity().finish()
        }
    }

    fun switchSession(cId: String) {
        // An empty id unbinds the view model and analytics from any conversation.
        conversationId = cId

        // 更新 ViewModel
        chatViewModel2.sessionId = cId
        chatViewModel2.botChatId = botItem.id

        // 更新分析埋点信息
        analytics?.setConversationId(cId)

        // 缓存会话信息
        if (!conversationId.isNullOrEmpty() && recentSessionData?.sessionId != cId) {
            recentSessionData =
                RecentSessionData(
                    sessionId = conversationId,
                    botId = botItem.id
                )
        }
    }

    override fun loadData() {
        // The view models get the page, analytics and privacy mode before any view is bound.
        chatViewModel.page = page
        analytics?.updatePendingText(pendingText)
        chatViewModel2.analyticsTracker = analytics
        chatViewModel2.privacyMode = isPrivacyMode
        analyticsEventTracker = ChatAnalyticsReporter(page)

        // An empty name means only the id is known; the bot is fetched first and views bind when
        // it arrives. Failure shows a hint and closes the page.
        if (botItem.name.isEmpty()) {
            botViewModel.botById.observe(viewLifecycleOwner) { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        showLoadingView()
                    }

                    is Resource.Success -> {
                        hideLoadingView()
                        if (resource.isSuccess()) {
                            botItem = resource.response.data
                            setupViews()
                        } else {
                            val hint = StringUtils.getString(R.string.chat_disabled_hint)
                            if (!hint.isNullOrBlank() && hint.lowercase() != "null") {
                                ToastHelper.show(hint)
                            }
                            requireHostActivity().finish()
                        }
                    }

                    is Resource.Error -> {
                        hideLoadingView()
                        resource.handleError()
                        requireHostActivity().finish()
                    }
                }
            }
            botViewModel.loadBotById(botItem.id)
        } else {
            setupViews()
        }

        binding.apply {
            // 设置Crop页面UI
            cropBinding.apply {
                // The crop buttons get larger touch areas: 36 dp for back and 18 dp for complete.
                backButton.expandTouchArea(DpUtils.dp2px(36f))
                completeText.expandTouchArea(DpUtils.dp2px(18f))

                // The crop root takes taps so they do not fall through to the chat.
                root.setOnClickListener(DebounceClickListener(root))

                // 监听Crop框移动
                photoPreview.setOnSetCropOverlayMovedListener { rect ->
                    rect?.let { onCropRectChanged(this@apply, it) } // 响应Crop框移动事件
                }

                // 监听Crop图片完成
                photoPreview.setOnCropImageCompleteListener { view, result ->
                    onCropResult(this@ChatFragment, this@apply, view, result) // 响应Crop图片完成事件
                }

                // 监听Crop框UI点击
                backButton.setOnClickListener(CropCloseClickListener(target = backButton, fragment = this@ChatFragment, binding = this))
                completeText.setOnClickListener(CropResetClickListener(target = completeText, binding = this, fragment = this@ChatFragment))
            }

            binding.chatRecyclerView.run {
                // Rows are tracked for exposure, and each change goes to onItemExposed.
                exposureHelper = RecyclerViewExposureHelper(this, 1, this@ChatFragment, null, IExposureStateChangeListener<Any> { data, position, inScreen ->
                    onItemExposed(data, position, inScreen)
                })
            }

        }
    }

    /**
     * 请求历史消息
     */
    fun fetchMessages(isAppendData: Boolean): Boolean {
        var prevPoint: String? = null
        // The first page has no cursor. Later pages use the oldest row's first chat timestamp, or
        // its current item's timestamp when the first is missing.
        if (binding.chatRecyclerView.mAdapter.items.isNotEmpty() && isAppendData) { // 不是第一页
            val oldestItem = binding.chatRecyclerView.mAdapter.items.first()
            // 以当前会话第一个聊天消息的 timestamp 为游标点拉取更多历史
            prevPoint = oldestItem.firstChatItem()?.timestamp
                ?: oldestItem.curChatItem().timestamp
        }

        val cid = conversationId
        // Without a conversation there is nothing to fetch and false goes back.
        if (cid.isNullOrEmpty()) return false
        chatViewModel.loadHistory(cid, prevPoint, isAppendData)

        return true
    }

    fun onFileUploadStateChanged(state: FileUploadState?) {
        // A parsed file enables send. A preload scrolls to the end; null clears the parse. Every
        // other state, null included, disables send.
        when (state) {
            is FileUploadState.ParseSuc -> {
                parseSuccessState = state
                setChatState(ChatState.input)
            }
            else -> {
                if (state is FileUploadState.PreLoading) {
                    binding.chatRecyclerView.scrollToLastWithDelay(0L)
                } else if (state == null) {
                    parseSuccessState = null
                }
                setChatState(ChatState.unsendable)
            }
        }
    }

    fun dismissCapabilityFragments(isCallBack: Boolean) {
        // 关闭顶部 Fragment
        capabilityTopFragment?.let { topFragment ->
            topFragment.close(isCallBack)
            // The fields are cleared after closing so hasFileUpload and hasCapabilityTop turn
            // false.
            capabilityTopFragment = null
        }

        // 关闭底部上传 Fragment
        fileUploadFragment?.let { uploadFragment ->
            parseSuccessState = null
            uploadFragment.close(isCallBack)
            fileUploadFragment = null
        }
    }

    fun isSentenceMissing(chatItem: ChatItem, showToast: Boolean): Boolean {
        // A row without a sentence id cannot be handled; the hint shows only when asked.
        val isMissing = chatItem.sentenceId.isNullOrBlank()
        if (isMissing && showToast) {
            val hint = StringUtils.getString(R.string.chat_item_not_support_handle_msg)
            if (!hint.isNullOrBlank() && hint.lowercase() != "null") {
                ToastHelper.show(hint)
            }
        }
        return isMissing
    }

    fun onStreamStateChanged(twState: ChatWriter.WriterChunk?) {
        // 状态发生了变化
        if (twState == null) {
            binding.chatRecyclerView.refreshArea()
            return
        }

        // Any real chunk marks deep think as seen, which ends the bot-switch check on later sends.
        deepThinkEnabled = true

        when (twState) {
            is ChatWriter.WriterChunk.Noop -> {
                // Noop starts the answer state, the eye animation and a full redraw.
                setChatState(ChatState.answer)
                eyePlayUtil?.playWritingAnimation()
                binding.chatRecyclerView.refreshArea(AnswerItemDelegate.AreaType.all, true)
            }
            is ChatWriter.WriterChunk.Connect -> {
            }
            is ChatWriter.WriterChunk.Search -> {
                Timber.d("Status.search: ")
                setChatState(ChatState.answer)
                binding.chatRecyclerView.refreshArea(AnswerItemDelegate.AreaType.all)
            }
            is ChatWriter.WriterChunk.Ids -> {
                // 会话 ID 为空时从 session 事件获取
                if (conversationId.isNullOrEmpty()) {
                    switchSession(twState.conversationId ?: "")
                    getBotModels()?.let { list ->
                        for (model in list) {
                            if (model.isSelected) AbilitySelectionLogger.recordModel(botItem.id, model, twState.conversationId)
                        }
                    }
                    getAbilityList()?.let { list ->
                        for (ability in list) {
                            if (ability.isSelected) AbilitySelectionLogger.recordAbility(botItem.id, ability, twState.conversationId)
                        }
                    }
                }

                setChatState(ChatState.answer)
                binding.chatRecyclerView.mAdapter.notifyLastItemChanged()
            }
            is ChatWriter.WriterChunk.Start -> {
                setChatState(ChatState.answer)
                Timber.d("Status.start: message开始马上开始输出")
            }
            is ChatWriter.WriterChunk.ServerEventIndex -> {

            }
            is ChatWriter.WriterChunk.Think -> {
                // Only a chunk with a skip flag changes the button, and its payload is kept for
                // regenerate.
                twState.deepThink.skipButtonVisible?.let {
                    updateSkipThinkButton(it)
                    deepThink = twState.deepThink

                    if (it) {
                        // The report carries the last answer's turn id, or an empty id when there
                        // is none.
                        var turnId = ""
                        binding.chatRecyclerView.mAdapter.getLastAnswer()?.curChatItem()?.turnId?.let { id ->
                            turnId = id
                        }

                        analytics?.reportSkipThinkShown(turnId)
                    }
                }
            }
            is ChatWriter.WriterChunk.AgentThinking -> {
                setChatState(ChatState.answer)
                binding.chatRecyclerView.refreshArea(AnswerItemDelegate.AreaType.all)
                // The thinking popup is updated only while it is showing.
                if (agentThinkingToolsPopup.isShow) agentThinkingToolsPopup.updateThinking(twState.thinking)
            }
            is ChatWriter.WriterChunk.Message -> {
                Timber.d("Status.message: message输出中...局部刷新RV")
                setChatState(ChatState.answer)
                binding.chatRecyclerView.refreshArea(AnswerItemDelegate.AreaType.all)
                // The skip button is rechecked as the answer grows and the list leaves or returns
                // to the bottom.
                refreshLocalArea()
            }
            is ChatWriter.WriterChunk.MessageEnd -> {
                Timber.d("Status.messageEnd: message结束，显示loading")
                setChatState(ChatState.answer)
                binding.chatRecyclerView.refreshArea(AnswerItemDelegate.AreaType.all)
            }
            is ChatWriter.WriterChunk.End -> {
                Timber.d("Status.end: 打字机结束")
                // The end returns the input bar to the last idle mode and hides the skip button.
                toggleSpeechMode()
                eyePlayUtil?.stop()
                binding.chatRecyclerView.mAdapter.notifyLastItemChanged()
                binding.chatRecyclerView.refreshArea()
            }
            is ChatWriter.WriterChunk.Banned -> {
                Timber.d("Status.banned")
                // A banned answer also stops read-aloud.
                chatFacade.stop()
                toggleSpeechMode()
                eyePlayUtil?.stop()
                binding.chatRecyclerView.refreshArea()
            }
            is ChatWriter.WriterChunk.Error -> {
                Timber.d("Status.error")
                toggleSpeechMode()
                eyePlayUtil?.stop()
                binding.chatRecyclerView.refreshArea()
                // Two error codes get their own handling; every other code gets only the redraw
                // above.
                when (twState.errorCode) {
                    5107 -> {
                        HttpErrorHandler.handleError(5107, twState.message)
                    }
                    9004 -> {
                        twState.message?.let { errorMessage ->
                            ToastHelper.show(errorMessage)
                        }
                    }
                }
            }
            else -> {}
        }

        // Search, Noop, Connect and Start are not cached. Ids, End, Error and Banned always are.
        // Every other chunk is cached only when more than 1,500 ms have passed, so a 100 ms stream
        // writes about once every 1.5 s.
        with(twState) {
            when (this) {
                is ChatWriter.WriterChunk.Search,
                is ChatWriter.WriterChunk.Noop,
                is ChatWriter.WriterChunk.Connect,
                is ChatWriter.WriterChunk.Start -> return@with
                is ChatWriter.WriterChunk.Ids,
                is ChatWriter.WriterChunk.End,
                is ChatWriter.WriterChunk.Error,
                is ChatWriter.WriterChunk.Banned -> {
                    cacheChatHistory()
                }
                else -> {
                    if (System.currentTimeMillis() - lastActionTimeMillis > 1500) {
                        cacheChatHistory()
                    }
                }
            }
        }
    }

    fun updateUnreadBadge() {
        val ids = buildCapabilityIds()
        val feeIds = ids.ids()
        // Example: fees 2, -1 and 3 sum to 5, since negatives are dropped, and the badge shows
        // "5".
        val uncheckedFee = feeIds
            .mapNotNull { ChatCoinFeeStore.feeForId(it) }
            .filter { it >= 0 }
            .sum()

        // A zero sum falls back to the bot's default fee, or 0 when it is missing or negative.
        val coinFee = if (uncheckedFee != 0) {
            uncheckedFee
        } else {
            val modelId = botItem.id
            ChatCoinFeeStore.defaultFee(modelId)?.takeIf { it >= 0 } ?: 0
        }
        // A zero fee shows an empty badge.
        val unreadCount = if (coinFee > 0) coinFee.toString() else ""
        requireBinding().inputLayout.setUnreadCount(unreadCount)
    }

    override fun onChatItemChecked(
        bean: ChatData,
        chatItem: ChatItem,
        position: Int,
        isChecked: Boolean,
    ) {
        var selectedSentenceId: String? = null
        var allChatItems: ChatItemBase? = null

        // A question row selects its answer's sentence too; an answer row selects its question's.
        if (bean is QuestionData) {
            val answerData = requireBinding().chatRecyclerView.mAdapter.getAnswerAfter(position)
            selectedSentenceId = answerData?.curChatItem()?.sentenceId
            allChatItems = chatItem
        } else if (bean is AnswerData) {
            selectedSentenceId = chatItem.sentenceId
            allChatItems = requireBinding().chatRecyclerView.mAdapter.getQuestionBefore(position)?.curChatItem()
        }

        val currentSentenceId = selectedSentenceId
        val allSentenceId = allChatItems?.sentenceId

        // Unchecking removes both ids; checking adds both.
        if (!isChecked) {
            if (!currentSentenceId.isNullOrBlank()) {
                selectedSentenceIds.remove(currentSentenceId)
            }
            if (!allSentenceId.isNullOrBlank()) {
                selectedSentenceIds.remove(allSentenceId)
            }
        }

        if (isChecked) {
            if (!currentSentenceId.isNullOrBlank()) {
                selectedSentenceIds.add(currentSentenceId)
            }
            if (!allSentenceId.isNullOrBlank()) {
                selectedSentenceIds.add(allSentenceId)
            }
        }

        // The adapter receives the new count after each change.
        requireBinding().chatRecyclerView.mAdapter.setSelectedPosition(selectedSentenceIds.size)

        val index = if (isChecked) 2 else 1
        // With both ids the pair is shown; with only the current id, the second is empty.
        if (currentSentenceId != null && allSentenceId != null) {
            requireBinding().chatRecyclerView.mAdapter.updateShowStatusBySentence(index, currentSentenceId, allSentenceId)
            Timber.d("当前点击模式-sentenceIds :$selectedSentenceIds")
        } else if (!currentSentenceId.isNullOrBlank()) {
            requireBinding().chatRecyclerView.mAdapter.updateShowStatusBySentence(index, currentSentenceId, "")
            Timber.d("当前点击模式-sentenceIds :$selectedSentenceIds")
        }
    }

    fun reportInputAnalytics(qRefer: ChatQuestionRefer) {
        val params = LinkedHashMap<String, String>()
        // Typed input is "type", and an empty input is "default"; voice, related and retry have
        // their own values; other refers send an empty value.
        val inputWay = when (qRefer) {
            ChatQuestionRefer.Input -> {
                if (requireBinding().inputLayout.chatInput.text?.isNotBlank() == true) "type" else "default"
            }
            ChatQuestionRefer.Voice -> "voice_input"
            is ChatQuestionRefer.ChatRelated -> "related_question"
            is ChatQuestionRefer.Retry -> "regenerate"
            else -> ""
        }
        params["inputway"] = inputWay

        val ids = buildCapabilityIds()
        params["model_id"] = ids.modelId ?: ""
        params["ai_ability_id"] = ids.aiAbilityId ?: ""
        params["ability_ids"] = ids.abilityId?.toString() ?: ""

        val uploadMode = fileUploadFragment?.uploadMode
        // The open upload panel decides the input value; no panel sends an empty value.
        params["capability_input"] = when (uploadMode) {
            ChatFileUploadFragment.MODE_IMAGE -> "photograph"
            ChatFileUploadFragment.MODE_FILE -> "file"
            ChatFileUploadFragment.MODE_CAMERA -> "photo"
            else -> ""
        }
        analytics?.report(params)
    }

    fun selectAbility(item: AbilityI, selectImageOrFileUri: String?, cameraAbility: Ability?) {
        // The panels close, then after 100 ms the ability is applied, and a camera ability second.
        lifecycleScope.launch {
            dispatchCallback(false)
            delay(100)
            when (item) {
                is AiAbility -> {
                    // An AiAbility is applied in the current conversation.
                    onAiAbilityClick(item, null, selectImageOrFileUri)
                }

                is Ability -> {
                    onAbilityClick(item, null, selectImageOrFileUri)
                }
            }
            cameraAbility?.let {
                onAbilityClick(it, null, selectImageOrFileUri)
            }
        }
    }

    fun updateChatList(gptAnswers: List<ChatData>, ext: TurnQuery?) {
        // A call without a query description is ignored.
        ext ?: return

        when (ext.direction) {
            ChatHistoryDirection.DOWN_SCROLL.value -> {
                // The newest page clears hasHistory. The jump button shows when more pages exist
                // and rows came back.
                hasHistory = false
                if (!ext.isLast && gptAnswers.isNotEmpty()) {
                    requireBinding().historyEndView.show()
                }
                val id = botItem.id
                val cId = conversationId ?: ""
                val conversationIds = ConversationIdStore.getIds(id, cId)
                // A pull up puts its page after the shown rows; the first load replaces the list.
                if (ext.isAppendData) requireBinding().chatRecyclerView.appendChatData(gptAnswers)
                else requireBinding().chatRecyclerView.submitChatData(gptAnswers, false, conversationIds)
                // A first page that is not the last also adds the welcome text.
                val shouldRequestMore = !ext.isLast
                sendPushWelcome(shouldRequestMore)
                setRefreshEnabled(false)
            }
            ChatHistoryDirection.UP_SCROLL.value -> {
                // Older rows are put before the shown ones. An empty page ends the pull-down.
                requireBinding().chatRecyclerView.submitChatData(gptAnswers, true, ConversationIdStore.getIds(botItem.id, conversationId ?: ""))
                if (gptAnswers.isEmpty()) {
                    setRefreshEnabled(false)
                    requireBinding().refreshLayout.finishRefresh(true)
                    hasHistory = false
                } else {
                    requireBinding().refreshLayout.finishRefresh(true)
                    hasHistory = true
                }
            }
            ChatHistoryDirection.JUMP.value -> {
                // A jump replaces the list around the turn. Rows back turn pull-down on; none turn
                // it off.
                requireBinding().chatRecyclerView.replaceChatData(gptAnswers, ext.turnId)
                if (gptAnswers.isEmpty()) {
                    setRefreshEnabled(false)
                    hasHistory = false
                } else {
                    setRefreshEnabled(true)
                    hasHistory = true
                }
            }
        }
    }

    override fun isPreloadEnabled(): Boolean = true

    fun jumpToLatestMessage() {
        // Only a middle page is refetched; at the newest page the tap does nothing.
        if (hasHistory) {
            Timber.d("用户在消息中间部分，执行跳转到最新消息")
            fetchMessages(false)
        }
    }

    fun switchBotModel(curModel: BotModel, selectedModel: BotModel) {
        // The old model is saved unselected before the new one is saved selected.
        curModel.isSelected = false
        CapabilityStore.saveModel(botItem.id, curModel, conversationId)
        selectedModel.isSelected = true
        CapabilityStore.saveModel(botItem.id, selectedModel, conversationId)
        CapabilityUnreadChecker.update(selectedModel, true)
    }

    fun showDisabledView() {
        // Only a disabled bot gets the overlay, which fills the whole root and colors the status
        // bar.
        if (!botItem.enable()) {
            val binding = FragmentChatDisabledBinding.inflate(layoutInflater)
            binding.root.setOnClickListener {
                onEmptyClick.onClick(it)
            }
            binding.closePageButton.setOnClickListener {
                onBackClick.onClick(it)
            }
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            requireBinding().root.addView(binding.root, params)
            ImmersionBar.with(this, false).apply {
                statusBarColor(R.color.chat_bot_disable)
            }.init()
            dismissInputFocus()
        }
    }

    fun sendPushWelcome(isFirstLoad: Boolean) {
        // The welcome shows only on a first page that has more pages after it.
        if (isFirstLoad) {
            val pushWelcome = pageArguments.pushWelcome
            if (!pushWelcome.isNullOrBlank()) {
                showWelcomeMessage(pushWelcome, null)
            }
        }
    }

    fun scrollToBottom(useAnimation: Boolean) {
        // Only an empty list shows opening remarks.
        if (!requireBinding().chatRecyclerView.mAdapter.isChatEmpty()) return

        val currentBotId = botItem.id
        val cachedBot = RecommendBotRepository.getRecommendBots(currentBotId)
        val lastBot = botItem.extra?.openingRemarks

        // 没有开场白、推荐bot和超级开场白时不展示
        if (botItem.openingRemarksIsNull() && cachedBot.isEmpty() && lastBot == null) return
        // Inflated once; later calls reuse it.
        if (openRemarkView == null) {
            openRemarkView =
                requireBinding().openRemarkStub.inflate().apply {
                    setOnTouchListener { v, event ->
                        conversationOnTap.onTouch(v, event)
                    }
                }

        }

        val view = openRemarkView ?: return

        ViewUtils.show(view)

        // Privacy mode uses its own avatar when one exists.
        val url = if (isPrivacyMode && !botItem.privacyModeAvatar.isNullOrBlank()) {
            botItem.privacyModeAvatar
        } else {
            botItem.avatar
        }


        // Super remarks win over recommended bots, and the normal remarks come last.
        if (lastBot != null) {
            val openRemarks = view.findViewById<View>(R.id.layoutSuperOpenRemark)
            val botAvatar = view.findViewById<ImageView>(R.id.superOpenRemarkBotIcon)
            val botName = view.findViewById<TextView>(R.id.superOpenRemarkBotDesc)
            val botContent = view.findViewById<TextView>(R.id.superOpenRemarkBotFullDesc)

            val delay = 200L
            (if (useAnimation) openRemarks.postDelayed({ fadeInView(openRemarks) }, delay) else ViewUtils.show(openRemarks))

            (openRemarks as? LinearLayout)?.gravity = Gravity.START
            botContent.gravity = Gravity.START

            if (pageArguments.inHomeFragment) {
                ViewUtils.hide(requireBinding().titleBinding.layoutTitleName)
            }
            ((openRemarks.parent as FrameLayout).layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER_VERTICAL
            // Example: an url ending in "bot_animate.webp" loads without the circle crop; other
            // images are cropped round.
            val lastOrNull = url?.substringAfterLast("/")
            val placeholder =
                if (lastOrNull != null && lastOrNull.contains("animate")) null else com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop())

            ImageLoader.load(
                view = botAvatar,
                url = url,
                listener = null,
                requestOptions = placeholder,
                imageScene = ImageLoader.ImageScene.Chat,
            )

            botName.text = lastBot.desc
            botContent.text = lastBot.fullDesc

            if (isPrivacyMode) {
                botName.text = StringUtils.getString(R.string.chat_privacy_mode_opening_remarks_title)
                botContent.text = StringUtils.getString(R.string.chat_privacy_mode_opening_remarks_desc)
            }
        } else if (cachedBot.isNotEmpty()) {
            val recommendBotList =
                view.findViewById<View>(R.id.layoutRecommendBotList).apply { ViewUtils.show(this) }
            val recommendBotsRecyclerView = view.findViewById<RecyclerView>(R.id.layoutRecommendBotRv).apply {
                // Recommended bots are laid out four per row.
                layoutManager = GridLayoutManager(requireHostContext(), 4)
            }
            val adapter = RecommendBotAdapter(cachedBot + RecommendBotRepository.getExtraBots())
            val fragment = this@ChatFragment
            adapter.setOnItemClickListener { _, itemView, i -> onRecommendBotClick(adapter, itemView, i) }

            adapter.addOnViewAttachStateChangeListener(RecommendBotListener(adapter, fragment))
            recommendBotsRecyclerView.adapter = adapter
            // The spacing is added only once, even when this runs again.
            if (recommendBotsRecyclerView.itemDecorationCount <= 0) {
                val divider = requireHostContext().dividerBuilder().size(DpUtils.dp(14)).asSpace().build()
                divider.addTo(recommendBotsRecyclerView)
            }
            val layoutSugQuestion = view.findViewById<SuggestedQuestionLayout>(R.id.layoutSq)
            adapterListener?.let { theme ->
                val questions =
                    botItem.sugQuestions?.map { SuggestedQuestionLayout.SuggestedQuestionData.TextSuggestedQuestion(it) }
                layoutSugQuestion.setQuestions(questions, theme.fontScale, null, object : SuggestedQuestionLayout.OnSuggestedQuestionClickListener {
                    override fun onQuestionClick(click: SuggestedQuestionLayout.SuggestedQuestion) = onRelatedQuestionTap(click)
                })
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
                requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop()),
                imageScene = ImageLoader.ImageScene.Chat,
            )

            tvBotName.text = botItem.name

            val extra = botItem.extra
            // Without a bubble flag the text has no padding and no background.
            if (extra == null || extra.showBubble != true) {
                tvBotOpenRemark.setPadding(0, 0, 0, 0)
                tvBotOpenRemark.helper.setBackgroundColorNormal(0)
            }
            tvBotOpenRemark.text = botItem.openingRemarks

            adapterListener?.let { theme ->
                val suggestQuestions =
                    botItem.sugQuestions?.map { SuggestedQuestionLayout.SuggestedQuestionData.TextSuggestedQuestion(it) }
                val fragment = this@ChatFragment
                suggestedQuestionLayout.setQuestions(suggestQuestions, theme.fontScale, null, object : SuggestedQuestionLayout.OnSuggestedQuestionClickListener {
                    override fun onQuestionClick(click: SuggestedQuestionLayout.SuggestedQuestion) = onRelatedQuestionTap(click)
                })
                // 更新文字大小和间距
                tvBotName.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontScale * 22)
                tvBotName.setLineSpacing(theme.lineSpacingExtra, theme.lineSpacingMultiplier)
                tvBotOpenRemark.textSize = theme.textSize
                tvBotOpenRemark.setLineSpacing(theme.lineSpacingExtra, theme.lineSpacingMultiplier)
            }


            shareButton.setOnClickListener(ReloadClickListener(shareButton, this@ChatFragment))

            if (isPrivacyMode) {
                tvBotName.text = StringUtils.getString(R.string.chat_privacy_mode_opening_remarks_title)
                tvBotOpenRemark.text = StringUtils.getString(R.string.chat_privacy_mode_opening_remarks_desc)
            }
            // The share button is hidden right after its listener is set.
            ViewUtils.hide(shareButton)


        }
    }

    fun refreshOpenRemark(updateOpenRemark: Boolean) {
        // Icons, input mode and capability button follow the privacy state before the remarks are
        // rebuilt.
        updatePrivacyIcon()
        requireBinding().inputLayout.setMode(
            when {
                isPrivacyMode -> {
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
        // The current state is forced again so the send button binds in the new mode.
        setChatState(chatState, true)
    }


    fun isInputBlank(): Boolean {
        // True when a conversation exists or the list has rows. Example: no id and no rows gives
        // false.
        val blank = !conversationId.isNullOrBlank()
        return blank || !requireBinding().chatRecyclerView.mAdapter.isChatEmpty()
    }

    override fun getBot(): BotItem {
        return botItem
    }

    fun dismissInputFocus() {
        if (KeyboardUtils.isSoftInputVisible(requireHostActivity())) {
            KeyboardUtils.hideSoftInput(requireHostActivity())
        }
    }

    fun updatePrivacyIcon() {
        // Without privacy the new-chat icon shows. With privacy, a page with a chat shows new
        // chat; an empty page shows exit or enter privacy.
        val res = when {
            isPrivacyAvailable -> when {
                isInputBlank() -> when {
                    isPrivacyMode -> R.drawable.chat_icon_bar_privacy_mode_new_chat
                    else -> R.drawable.chat_icon_bar_privacy_mode_new_chat
                }

                else -> when {
                    isPrivacyMode -> R.drawable.chat_icon_bar_privacy_mode_exit
                    else -> R.drawable.chat_icon_bar_privacy_mode
                }
            }

            else -> R.drawable.chat_icon_bar_privacy_mode_new_chat
        }
        requireBinding().titleBinding.ivTextNewChat.setImageResource(res)
    }


    fun showTipsIfNeeded() {
        if (!requireBinding().tipsText.text.isNullOrBlank()) {
            ViewUtils.show(requireBinding().tipsText)
        }
    }

    fun initTitleBar() {
        ViewUtils.show(requireBinding().titleBinding.root)
        val titleBar = requireBinding().titleBinding.root
        // Standalone pages push the title below the status bar.
        if (!pageArguments.inHomeFragment) {
            val mlp = titleBar.layoutParams as ViewGroup.MarginLayoutParams
            // Outside the home fragment, the title bar is pushed down by the height returned from
            // ImmersionBar.getStatusBarHeight for the host activity. Inside the home fragment, the margin is left as it is.
            mlp.topMargin = ImmersionBar.getStatusBarHeight(requireHostActivity())
            titleBar.layoutParams = mlp
        }

        if (pageArguments.inHomeFragment) {
            ViewUtils.hide(requireBinding().titleBinding.ivBack)
        }

        // Close mode shows a close icon instead of back.
        requireBinding().titleBinding.ivBack.setImageResource(if (closeMode) com.ixvatia.titlebar.R.drawable.title_bar_close else R.drawable.icon_chat_title_back)
        requireBinding().titleBinding.ivTextToSpeech.apply {
            val listener = VoiceToggleClickListener(this, this@ChatFragment, this)
            setOnClickListener(listener)
            setImageResource(if (chatFacade.isTtsEnabled()) R.drawable.chat_icon_bar_tts_on else R.drawable.chat_icon_bar_tts_off)
            // When the feature flag is off, read-aloud is hidden and turned off.
            if (!FeatureFlags.openRemark) {
                ViewUtils.hide(this)
                chatFacade.setTtsEnabled(false)
            }


        }
        requireBinding().titleBinding.ivTextNewChat.setOnClickListener(
            ChatBotClickListener(
                requireBinding().titleBinding.ivTextNewChat,
                this@ChatFragment
            )
        )

        // The more button stays hidden, though it keeps a listener.
        requireBinding().titleBinding.ivMore.apply {
            visibility = View.GONE
            setOnClickListener(DebouncedClickListener(this, this@ChatFragment))
        }

        requireBinding().titleBinding.ivBack.setOnClickListener(KeyboardBackClickListener(requireBinding().titleBinding.ivBack, this@ChatFragment))

        refreshTitleBot()

        refreshTitleActions()
    }

    fun switchBot(bot: BotItem) {
        val title = bot.name
        requireBinding().titleBinding.tvTitle.text = title
        // The default bot gets a fixed size with no margins and the eye animation.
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
            eyePlayUtil?.playIdleEye()
        }else {
            // Other bots get a white round background, 4 dp margins and a smaller avatar.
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
            // Animated avatars load without the circle crop.
            val lastOrNull = bot.avatar?.substringAfterLast("/")
            (if (lastOrNull != null && lastOrNull.contains("animate")) com.bumptech.glide.Glide.with(this@ChatFragment)
                .load(bot.avatar) else com.bumptech.glide.Glide.with(this@ChatFragment)
                .load(bot.avatar).transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(requireBinding().titleBinding.ivAvatar)
        }

        // The title is measured again after its avatar size changed.
        requireBinding().titleBinding.tvTitle.requestLayout()
    }

    fun isViewInCenter(
        view: View
    ): Boolean {
        val screenWidth = ScreenUtils.getScreenWidth()
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // The view's left x on screen is compared with the middle third. Example: a 1,080 px
        // screen accepts x between 360 and 720.
        val viewCenter = location[0].toFloat()

        // 定义中心区域：屏幕宽度的1/3到2/3之间
        return viewCenter > screenWidth / 3f && viewCenter < screenWidth * 2 / 3f
    }

    /**
     * 按保存的状态恢复模型和开关能力的选中，再刷新标题栏和能力列表
     */
    fun restoreSelectedState() {
        val modelList = getBotModels()
        if (modelList != null) {
            for (model in modelList) {
                // Each model's selection is read back from the saved state.
                model.isSelected = AbilityStateHelper.isSelected(botItem.id, model, scene)
            }
        }
        val abilityList = getAbilityList()
        if (abilityList != null) {
            for (ability in abilityList) {
                // Only toggle abilities are restored; other types keep their state.
                if (ability.type() == AbilityType.TOGGLE) {
                    ability.isSelected = AbilityStateHelper.isSelected(botItem.id, ability, scene)
                }
            }
        }
        refreshBotModel(false)
        bindTitleBar(getSelectedModel(), getBotModels(), requireBinding().titleBinding)
        initAiAbilities(getAiAbilityList(), requireBinding().inputLayout.topLayoutCapabilities)
        initInputAbilities(getAbilityList(), requireBinding().inputLayout.layoutCapabilities)
        refreshCapabilitiesVisible()
    }

    fun onMessage(msg: String?) {
        showLoadingView()
    }

    fun onAbilityClick(item: Ability, atView: View?, selectImageOrFileUri: String? = null) {
        // A blocked ability stops before any report.
        if (AbilityStateHelper.intercept(item, requireHostContext())) {
            return
        }
        // Turning a toggle off is reported as a close; every other tap as a click.
        if (item.type() == AbilityType.TOGGLE && item.isSelected) {
            chatAnalytics?.reportAbilityClose(item)
        } else {
            chatAnalytics?.reportAiAbilityClick(item)
        }
        when (item.type()) {
            AbilityType.HAMBURGER -> {
                // Only one file can be attached, so a hamburger tap with an upload open shows a
                // hint.
                if (hasFileUpload()) {
                    val tip = StringUtils.getString(R.string.chat_support_only_one_file)
                    if (!tip.isNullOrBlank() && tip.lowercase() != "null") {
                        ToastHelper.show(tip)
                    }
                    return
                }
                CommonClickUtils.performClickFeedback()
                val subAbilityList = item.subAbilityList ?: return
                val msg = "showSubAbilityList: $subAbilityList"
                if (msg.isNotBlank()) {
                    Timber.d(msg)
                }
                // Sub-abilities open in a popup above the open button, and a pick runs the same
                // method.
                XPopup.Builder(context)
                    .popupPosition(PopupPosition.Top)
                    .hasShadowBg(false)
                    .offsetY(DpUtils.dp2px(10))
                    .isDestroyOnDismiss(true)
                    .atView(requireBinding().inputLayout.openCapabilitiesBtn)
                    .asCustom(HiddenCapabilityAttachPopup(requireHostActivity(), subAbilityList) { subAbility ->
                        onAbilityClick(subAbility, atView)
                    })
                    .show()
            }

            AbilityType.FILE, AbilityType.IMAGE, AbilityType.CAMERA -> {
                // File, image and camera wait while an answer streams.
                if (checkIsAnswering()) {
                    return
                }
                requireBinding().inputLayout.setCapabilitiesVisible(false)
                val aiAbility = capabilityTopFragment?.getSelectedAbility() as? AiAbility
                val fragment = ChatFileUploadFragment()
                val bundle = Bundle()
                bundle.putParcelable("AbilityInfo", item)
                bundle.putParcelable("AiAbilityInfo", aiAbility)
                val pair = getCameraAbilities()
                if (pair != null) {
                    bundle.putParcelableArrayList("Ability4Camera", pair.first)
                    bundle.putParcelableArrayList("AiAbility4Camera", pair.second)
                }
                // The upload panel may change the hint only when no top capability is open.
                bundle.putBoolean("modifyHint", capabilityTopFragment == null)
                if (selectImageOrFileUri != null) {
                    bundle.putString("select_image_or_file", selectImageOrFileUri)
                }
                fragment.arguments = bundle
                childFragmentManager.beginTransaction()
                    .replace(R.id.layoutFileUploadContainer, fragment).commit()
                fileUploadFragment = fragment
                // The keyboard opens only without a top capability.
                if (capabilityTopFragment == null) {
                    hideKeyboardIfActive()
                }
            }

            AbilityType.TOGGLE -> {
                // Toggles flip and are saved at once.
                item.isSelected = !item.isSelected
                AbilityStateHelper.saveSelected(botItem.id, item, scene)
            }

            AbilityType.QUERY -> {
                if (checkIsAnswering()) {
                    return
                }
                // Query abilities close the keyboard and send their default question.
                dismissInputFocus()
                sendQuestion(AppManager.formatQuery(item.defaultQuery()), ChatQuestionRefer.Input, querySource = ChatQuerySource.chat_capability_query)
            }

            AbilityType.EXAMPLE -> {
                // Without an anchor view an example does nothing.
                if (atView == null) {
                    return
                }
            }

            else -> {
                val msg = "不识别的Ability：$item"
                if (msg.isNotBlank()) {
                    Timber.d(msg)
                }
            }
        }
        // Capability visibility is rechecked after every ability.
        refreshCapabilitiesVisible()
    }

    fun observeChatData() {
        chatViewModel.history.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> if (resource.extra == false) showLoadingView()
                is Resource.Success -> {
                    val response = resource.response

                    if (resource.isSuccess) {
                        Timber.d("ChatHistory 获取成功")

                        // The history translates into rows and a flag that asks for a coin
                        // refresh.
                        val result = ChatHistoryTranslate.translate(response.data)
                        var datas = result.first
                        if (result.second) {
                            chatViewModel2.refreshCoin()
                        }
                        if (shouldFilterHistory()) {
                            datas = filterHistory(datas)
                        }

                        // 首次加载历史记录时显示"对话已结束"
                        if (requireBinding().chatRecyclerView.mAdapter.isChatEmpty() && datas.isNotEmpty()) {
                            requireBinding().historyEndView.postReadyAfter()
                        }
                        requireBinding().chatRecyclerView.submitChatData(
                            datas,
                            resource.tag as? Boolean,
                            ConversationIdStore.getIds(
                                botItem.id,
                                conversationId ?: ""
                            )
                        )
                        // A first page adds the push welcome after its rows.
                        if (resource.tag == false) {
                            val pushWelcome = pageArguments.pushWelcome
                            if (!pushWelcome.isNullOrBlank()) {
                                showWelcomeMessage(pushWelcome, null)
                            }
                        }
                    } else {
                        resource.showToast()
                    }
                    hideLoadingView()
                    // The header closes as successful even when the response failed.
                    requireBinding().refreshLayout.finishRefresh(true)
                }

                is Resource.Error -> {
                    resource.showToast()
                    hideLoadingView()
                    requireBinding().refreshLayout.finishRefresh(false)
                }
            }
        }

        chatViewModel.turn.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> if (resource.extra == false) showLoadingView()
                is Resource.Success -> {
                    // The turn request's description travels in the tag.
                    val params = resource.tag as? TurnQuery
                    val response = resource.response

                    if (resource.isSuccess) {
                        handleConversationResponse(response, params)
                    } else {
                        resource.showToast()
                        handleConversationSuccess(resource, params)
                    }
                    hideLoadingView()
                    requireBinding().refreshLayout.closeHeaderOrFooter()
                }

                is Resource.Error -> {
                    resource.showToast()
                    hideLoadingView()
                    requireBinding().refreshLayout.closeHeaderOrFooter()
                }
            }
        }

        // Load-more pages newer turns; pull-down pages older ones and starts off.
        requireBinding().refreshLayout.setOnLoadMoreListener { onLoadNewer(it) }
        setRefreshEnabled(false)
        requireBinding().refreshLayout.setOnRefreshListener { onLoadOlder(it) }
    }

    /**
     * 无上传、无顶部能力且列表为空时才显示能力列表
     */
    fun refreshCapabilitiesVisible() {
        val visible = fileUploadFragment == null && capabilityTopFragment == null &&
                requireBinding().chatRecyclerView.mAdapter.isChatEmpty()
        requireBinding().inputLayout.setCapabilitiesVisible(visible)
    }

    override fun isSelectBlocked(): Boolean {
        return checkIsAnswering()
    }

    override fun onLikeClick(answer: ChatItem, position: Int, clickLike: Boolean) {
        // Likes wait while an answer streams.
        if (checkIsAnswering()) {
            return
        }
        chatItemViewModel.sendFeedback(getUserId(), answer, position, clickLike)
        // The like is reported only when a question sits before the answer.
        val data = requireBinding().chatRecyclerView.mAdapter.getQuestionBefore(position)
        if (data != null) {
            if (clickLike) {
                chatAnalytics?.onLike(data.curChatItem(), answer)
            } else {
                chatAnalytics?.onDislike(data.curChatItem(), answer)
            }
        }
    }

    fun updateTtsIcon(view: ImageView) {
        view.setImageResource(
            if (chatFacade.isTtsEnabled()) R.drawable.chat_icon_bar_tts_on
            else R.drawable.chat_icon_bar_tts_off
        )
    }

    override fun isClickBlocked(): Boolean {
        return checkIsAnswering()
    }

    fun onAiAbilityClick(item: AiAbility, atView: View?, selectImageOrFileUri: String?) {
        if (AbilityStateHelper.intercept(item, requireHostContext())) {
            return
        }
        if (checkIsAnswering()) {
            return
        }
        // The camera-solve ability opens the upload panel.
        if (item.id() == "cameraSolve") {
            requireBinding().inputLayout.setCapabilitiesVisible(false)
            val fragment = ChatFileUploadFragment()
            val bundle = Bundle()
            bundle.putParcelable("AbilityInfo", item)
            val pair = getCameraAbilities()
            if (pair != null) {
                bundle.putParcelableArrayList("Ability4Camera", pair.first)
                bundle.putParcelableArrayList("AiAbility4Camera", pair.second)
            }
            bundle.putBoolean("modifyHint", capabilityTopFragment == null)
            if (selectImageOrFileUri != null) {
                bundle.putString("select_image_or_file", selectImageOrFileUri)
            }
            fragment.arguments = bundle
            childFragmentManager.beginTransaction()
                .replace(R.id.layoutFileUploadContainer, fragment).commit()
            fileUploadFragment = fragment
        } else {
            // Other AiAbilities must be hamburgers, which open the top panel; anything else is
            // ignored.
            if (item.type() != AbilityType.HAMBURGER) {
                val msg = "不识别的AiAbility：$item"
                if (msg.isNotBlank()) {
                    Timber.d(msg)
                }
                return
            }
            val fragment = ChatCapabilityTopFragment()
            val bundle = Bundle()
            bundle.putParcelable("AiAbilityInfo", item)
            fragment.arguments = bundle
            childFragmentManager.beginTransaction()
                .replace(R.id.layoutTopContainer, fragment).commit()
            capabilityTopFragment = fragment
            ViewUtils.show(requireBinding().inputLayout.layoutTopContainer)
            // The top capability is reported 50 ms after the panel shows.
            requireBinding().inputLayout.layoutTopContainer.postDelayed({ onTopCapabilityShown(item) }, 50L)
        }
        // Lists are rebuilt for the new ability, and the keyboard opens.
        refreshCapabilities(item.id() ?: "")
        hideKeyboardIfActive()
        refreshCapabilitiesVisible()
    }

    fun getUserId(): String {
        // A logged-out user gives an empty id.
        return UserManager.getUserInfo()?.id ?: ""
    }

    override fun onWhiteboardClick(data: ChatWbData) {
        // The view model marks the whiteboard as pending before it opens.
        chatViewModel2.whiteBoardPending = true
        WhiteboardActivity.start(requireHostActivity(), data)
    }

    fun refreshAdapters() {
        // A new theme and markdown renderer rebuild every row; answers are forced to render again.
        adapterListener = ItemTheme(botItem)
        val adapter = requireBinding().chatRecyclerView.mAdapter
        adapter.setMarkwon(YMarkwon(requireHostContext(), adapterListener!!))
        requireBinding().chatRecyclerView.mAdapter.items.forEach { chatData ->
            if (chatData is AnswerData) {
                chatData.forceRefreshMdItem = true
            }
        }
        requireBinding().chatRecyclerView.mAdapter.notifyDataSetChanged()
        requireBinding().inputLayout.topLayoutCapabilities.adapter?.notifyDataSetChanged()
        requireBinding().inputLayout.layoutCapabilities.adapter?.notifyDataSetChanged()
        // Visible opening remarks are rebuilt in the new theme.
        if (openRemarkView?.isVisible == true) {
            scrollToBottom(false)
        }
    }

    fun retryLoad() {
        hideLoadingView()
    }

    fun initInputListeners() {
        val initialState = ChatInputStore.lastChatState()
        // The state is forced so listeners bind even when it equals the default.
        setChatState(initialState, true)
        // A saved voice mode taps send, switching to voice as a tap would.
        if (initialState == ChatState.normalSpeech) {
            requireBinding().inputLayout.chatSend.performClick()
        }

        val inputEditText = requireBinding().inputLayout.chatInput
        inputEditText.customSelectionActionModeCallback = SelectionActionCallback(inputEditText)
        inputEditText.customInsertionActionModeCallback = InsertionActionCallback(inputEditText)

        inputEditText.setOnFocusChangeListener { _, hasFocus ->
            onInputFocusChange(inputEditText, hasFocus)
        }
        requireBinding().inputLayout.chatInput.doAfterTextChanged { editable ->
            val inputText = editable?.toString() ?: ""
            // Text of only spaces is cleared; the listener then runs again with empty text.
            if (inputText.isBlank() && inputText.isNotEmpty()) {
                requireBinding().inputLayout.chatInput.setText("")
                return@doAfterTextChanged
            }
            // Text changes during an answer do not touch the state.
            if (chatState == ChatState.answer) {
                return@doAfterTextChanged
            }
            // Share mode uses only unsendable and input.
            if (sendShareMessage()) {
                if (inputText.isBlank()) setChatState(ChatState.unsendable) else setChatState(ChatState.input)
                return@doAfterTextChanged
            }
            // Recording, or a ready top capability without a parsed file, keeps send disabled.
            val fileNotReady = isVoiceRecording() || capabilityTopFragment?.isReady() == true
            if (fileNotReady) {
                if (parseSuccessState == null) {
                    setChatState(ChatState.unsendable)
                    return@doAfterTextChanged
                }
            }
            // Example: "hi" gives input; deleting it gives normalKeyboard.
            if (inputText.isBlank()) setChatState(ChatState.normalKeyboard) else setChatState(ChatState.input)
        }
        // Chunks are observed with this fragment's lifecycle; onDestroy removes the observer.
        getChatViewModel2().statusData.observe(this) { writerChunk ->
            AppLogger.info("收到打字机消息：$writerChunk", "ChatFragment:$id")
            onStreamStateChanged(writerChunk)
        }
    }

    fun showWelcomeMessage(welcome: String?, input: String?) {
        if (context == null) return

        // A blank welcome is not added.
        if (welcome.isNullOrBlank()) return

        requireBinding().chatRecyclerView.appendAnswerContent(botItem.id, welcome.orEmpty())
    }

    fun closeAbility(ability: AbilityI?, isClickClose: Boolean) {
        // An AiAbility, or the open top capability, closes the top panel; the upload panel's
        // ability closes the upload.
        val closeAi =
            ability?.id() == capabilityTopFragment?.getAbilityId() || ability is AiAbility
        var needRefresh = ability?.id() == fileUploadFragment?.getAbilityId()
        if (closeAi) {
            fileUploadFragment?.let { it.resetAbility() }
        }
        if (needRefresh) {
            parseSuccessState = null
            fileUploadFragment = null
        }
        if (chatState != ChatState.answer) {
            // A closed upload with a ready top capability disables send; otherwise the input
            // decides.
            val newState = if ((needRefresh && capabilityTopFragment?.isReady() == true)) {
                ChatState.unsendable
            } else if (requireBinding().inputLayout.chatInput.text.isNullOrEmpty()) {
                ChatState.normalKeyboard
            } else {
                ChatState.input
            }
            setChatState(newState)
        }
        // Closing the top panel rebuilds the lists; other closes by click are reported.
        if (closeAi) {
            capabilityTopFragment = null
            refreshCapabilities("")
        } else if (ability != null && isClickClose) {
            analytics?.reportAbilityClose(ability)
        }
        updateCapabilityButton()
        updateUnreadBadge()
    }

    fun bindOpenButton(ability: Ability?, openBtn: ImageView) {
        // The open button shows only for abilities with sub-abilities.
        val isTopLevel = !ability?.subAbilityList.isNullOrEmpty()
        openBtn.isGone = isTopLevel.not()
        openBtn.setOnClickListener(AbilityClickListener(openBtn, this@ChatFragment, ability))
    }

    fun initInputAbilities(abilityList: List<Ability>?, rv: RecyclerView) {
        when {
            abilityList.isNullOrEmpty() -> {
                "initInputAbilityList abilityList is null or empty".let {
                    if (it.isNotBlank()) Timber.d(it)
                }
                (rv.adapter as? CapabilityAdapterH)?.submitList(null)
                bindOpenButton(null, requireBinding().inputLayout.openCapabilitiesBtn)
            }

            else -> {
                "initInputAbilityList abilityList: $abilityList".let {
                    if (it.isNotBlank()) Timber.d(it)
                }
                abilityList.forEach {
                    analytics?.reportAbilitySelected(it)
                }
                // The first media-gather ability goes to the open button, and the rest go in the
                // list.
                val ability = abilityList.firstOrNull { it.type() == AbilityType.MEDIA_GATHER }
                val otherAbilityList = ArrayList<Ability>()
                abilityList.map {
                    if (it.type() != AbilityType.MEDIA_GATHER) {
                        otherAbilityList.add(it)
                    }
                }

                "initInputAbilityList otherAbilityList: $otherAbilityList".let {
                    if (it.isNotBlank()) Timber.d(it)
                }
                rv.layoutManager =
                    LinearLayoutManager(requireHostContext(), RecyclerView.HORIZONTAL, false)
                // A new adapter is built on each call; the flag is true in privacy mode and null
                // otherwise.
                val adapter = CapabilityAdapterH(isPrivacyMode.takeIf { it })
                adapter.submitList(otherAbilityList)
                adapter.setOnItemClickListener { baseAdapter, view, position ->
                    onAbilityItemClick(adapter, baseAdapter, view, position)
                }
                rv.adapter = adapter
                bindOpenButton(ability, requireBinding().inputLayout.openCapabilitiesBtn)
            }
        }
    }

    fun checkSessionDeleted() {
        // The home screen resets after CHAT_REFRESH_DELAY; a standalone page closes.
        if (pageArguments.inHomeFragment) {
            requireBinding().root.postDelayed({
                resetChat()
            }, CHAT_REFRESH_DELAY)
        } else {
            "当前会话被删除,关闭当前页面".let {
                if (it.isNotBlank()) {
                    Timber.d(it)
                }
            }
            requireHostActivity().finish()
        }
    }

    fun exitToHome() {
        // 复制当前参数，清空第3、4项并将第9项置为false
        val newArguments = pageArguments.copy(
            pageArguments.component1(),
            pageArguments.component2(),
            null,
            null,
            pageArguments.component5(),
            pageArguments.component6(),
            pageArguments.component7(),
            pageArguments.component8(),
            false
        )
        // The host swaps in the new fragment.
        newInstance(ChatRouter.buildArgs(newArguments)).also {
            (requireHostActivity() as? ChatHost)?.setChatFragment(it)
        }
    }

    override fun onTextAction(
        bean: ChatData,
        chatItem: ChatItem,
        position: Int,
        selectedText: String,
        selectPreText: String,
        selectAfterText: String
    ) {
        // Selected text is sent only within a conversation.
        if (!conversationId.isNullOrBlank()) {
            ChatQuestionSender().send(
                requireHostActivity(),
                lifecycleScope,
                conversationId!!,
                selectedText,
                selectPreText,
                selectAfterText,
                analytics,
                chatItem
            )
        } else {
            "mConversationId is null".let {
                if (it.isNotBlank()) Timber.d(it)
            }
        }
    }

    fun initAiAbilities(aiAbilityList: List<AiAbility>?, rv: RecyclerView) {
        when {
            aiAbilityList.isNullOrEmpty() -> {
                "initInputAbilityList aiAbilityList is null or empty".let {
                    if (it.isNotBlank()) Timber.d(it)
                }
                (rv.adapter as? CapabilityAdapterTop)?.submitList(null)
            }

            else -> {
                aiAbilityList.forEach {
                    analytics?.reportAiAbility(it)
                }

                rv.layoutManager =
                    LinearLayoutManager(requireHostContext(), RecyclerView.HORIZONTAL, false)
                // The top list also gets a new adapter each call.
                val adapter = CapabilityAdapterTop()
                adapter.submitList(aiAbilityList)
                adapter.setOnItemClickListener { adapter, view, position ->
                    (adapter as? CapabilityAdapterTop)?.onCapabilityTopClick(
                        view,
                        this@ChatFragment,
                        position
                    )
                }
                rv.adapter = adapter
            }
        }
    }

    fun retryQuestion(data: QuestionData) {
        // The question goes back to connecting with the retry source.
        data.curChatItem().qStatus = QuestionStatus.connect
        data.curChatItem().querySource = ChatQuerySource.chat_retry
        // The stored request is reused, or a new one is built from the question.
        val sseReq = data.curChatItem().sseReq ?: SSEReq(
            botItem.id,
            botItem.alias.orEmpty(),
            data.curChatItem().contents.orEmpty(),
            ""
        )
        requireBinding().chatRecyclerView.mAdapter.add(data)
        requireBinding().chatRecyclerView.mAdapter.notifyPreviousItemChanged()
        // An error answer is reused, or a new connecting answer is built.
        val answerData = (data.selfErrAnswer ?: AnswerData(
            arrayListOf(
                ChatItem(
                    getUserId(),
                    botItem.id,
                    ""
                )
            ), data
        )).also { answerData ->
            answerData.curChatItem().answerStatus = AnswerStatus.connect
            answerData.timeId = data.timeId
        }
        requireBinding().chatRecyclerView.mAdapter.add(answerData)
        requireBinding().chatRecyclerView.smoothScrollToPosition(requireBinding().chatRecyclerView.mAdapter.items.lastIndex)

        val qaTriple = Triple(
            data.curChatItem(),
            answerData.curChatItem(),
            data.timeId
        )
        // The retry goes to the question's own conversation.
        sendRequest(data.curChatItem().conversationId, sseReq, qaTriple, botItem)
    }

    fun refreshCapabilities(id: String) {
        // The id is stored before both lists are rebuilt for it.
        this.aiAbilityId = id
        initAiAbilities(getAiAbilityList(), requireBinding().inputLayout.topLayoutCapabilities)
        initInputAbilities(getAbilityList(), requireBinding().inputLayout.layoutCapabilities)
    }
    fun observeSessionChanges() {
        getRecentSessionViewModel().sessionChangeResult.observe(this) { pair ->
            val (sessionData, sessionChangeType) = pair
            // Changes to other conversations are ignored.
            if (sessionData.sessionId == null || sessionData.sessionId != conversationId) {
                return@observe
            }
            // 只处理编辑、默认、删除回调
            when (sessionChangeType) {
                SessionChangeType.Edit, SessionChangeType.Default, SessionChangeType.Delete -> {
                    recentSessionData = sessionData
                }

                else -> return@observe
            }

            // 处理编辑结果
            if (sessionChangeType == SessionChangeType.Edit || sessionChangeType == SessionChangeType.Default) {
                // An edit with a title stops here; only a delete resets the page.
                if (!sessionData.sessionTitle.isNullOrEmpty()) {
                    return@observe
                }
            }

            // 处理删除结果
            if (sessionChangeType == SessionChangeType.Delete) {
                resetChat()
            }
        }

        // A bound conversation is refreshed once at start.
        if (!conversationId.isNullOrEmpty()) {
            getRecentSessionViewModel().refreshSession(conversationId!!)
        }
    }
    fun rewriteQuery(text: String, req: ModifyQueryReq) {
        // The state is saved before rewriting, then restored when done.
        chatStateSnapshot = chatState
        setChatState(ChatState.rewriting)
        refreshJob?.cancel()
        // The text goes in with the cursor at its end.
        refreshJob = lifecycleScope.launch(Dispatchers.Main) {
            requireBinding().inputLayout.chatInput.apply {
                setText(text)
                setSelection(text.length)
            }
            setChatState(chatStateSnapshot ?: ChatState.input)
        }.also { refreshJob ->
            refreshJob.invokeOnCompletion {
                if (it is CancellationException) {
                    "取消调用query改写接口，这里不需要处理，因为已处理".let { msg ->
                        if (msg.isNotBlank()) Timber.d(msg)
                    }
                } else if (it == null) {
                    "调用query改写接口成功，不需要处理".let { msg ->
                        if (msg.isNotBlank()) Timber.d(msg)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every new fragment starts with isFirstCreate false.
        isFirstCreate = false
        val parcelable = arguments?.getParcelable<ChatPageArguments>("chat_argument")
        if (parcelable != null) {
            pageArguments = parcelable
        }
        botItem = pageArguments.botItem
        page = pageArguments.referPage
        this.pendingText = pageArguments.referCardId
        this.closeMode = pageArguments.isPopChatMode
        this.autoShowKeyboard = pageArguments.autoShowKeyboard
        this.recentSessionData = pageArguments.conversationData
        analytics = ChatAnalytics2(botItem.id, botItem.name, botItem.botType, page)
        val argConversationId = pageArguments.conversationId
        // The arguments' conversation is bound, and marked read.
        switchSession(argConversationId ?: "")
        this@ChatFragment.hasConversationId = !argConversationId.isNullOrBlank()
        chatItemViewModel.markConversationRead(conversationId ?: "")
        EventTracker.get("login_scu_event", Pair::class.java)
            .observe(this@ChatFragment) { pair -> onLoginStateChanged(pair) }

        EventTracker.get("account_bind_scu_event", Int::class.java)
            .observe(this@ChatFragment) { value -> onLoginTypeChanged(value) }

        EventTracker.get("chat_modify_font_size", Int::class.java)
            .observe(this@ChatFragment) { _ -> refreshAdapters() }

        // Fees are fetched early so updateUnreadBadge has values.
        ChatCoinFeeStore.fetchCoinFee()
    }

    override fun onDestroy() {
        // Share channels are released first.
        chatItemList?.forEach { it.release() }
        eyePlayUtil?.stop()
        chatViewModel2.stopSse()
        chatViewModel2.statusData.removeObservers(this@ChatFragment)
        // Closing during a new-topic answer is reported.
        if (chatState == ChatState.answer && chatViewModel2.isNewTopic()) {
            val logMsg = "onDestroy>>>新话题 回答中，页面关闭"
            if (logMsg.isNotBlank()) {
                Timber.d(logMsg)
            }
            chatViewModel2.reportConversationEvent(ChatConversationEvent(conversationId, null, ChatConversationEvent.NEW_CHAT_ANSWERING_PAGE_CLOSE, true))
        }

        KeyboardUtils.fixSoftInputLeaks(this@ChatFragment.requireHostActivity().window)
        super.onDestroy()

        binding.speechLayout.releaseEngine()

        chatFacade.destroy()
        binding.playerView.release()
        // The input is saved when the page keeps questions; blank removes it.
        val inputText = this.binding.inputLayout.chatInput.text.toString()
        if (pageArguments.isSaveInputQuestion) {
            if (inputText.isNotBlank()) {
                ChatInputStore.saveInput(inputText) //退出对话保存提问文本
            } else {
                ChatInputStore.removeInput()
            }
        }

        checkVisibleAnswerItems()
        chatItemViewModel.refreshBadges(conversationId)
        // The shared id is cleared for the next page.
        currentCid = ""
        ImageLoader.evictAll()
    }

    override fun onPause() {
        super.onPause()
        // Read-aloud pauses with the page.
        chatFacade.pause()

        this@ChatFragment.requireHostActivity().let {
            // Outside ChatActivity a pending resume is cleared.
            if (it !is ChatActivity) CapabilityManager.setPendingResume(false)
        }

        val currentTime = System.currentTimeMillis()
        val duration = currentTime - createTime
        // Stay time counts since createTime.
        analytics?.reportStayDuration(duration.toString())
        exposureHelper?.onInvisible() // 停止曝光计时
    }

    override fun onResume() {
        super.onResume()
        this@ChatFragment.requireHostActivity().let {
            if (it !is ChatActivity) {
                // Read-aloud resumes only when a resume is pending.
                if (CapabilityManager.hasPendingResume()) {
                    CapabilityManager.setPendingResume(false)
                    chatFacade.resume()
                }
            }
        }
        createTime = System.currentTimeMillis()
        chatViewModel2.isInBackground = false
        exposureHelper?.onVisible() // 重启曝光计时
        // The setting is applied again and the icon refreshed.
        chatFacade.setTtsEnabled(chatFacade.isTtsEnabled())

        val ivTextToSpeech = this.binding.titleBinding.ivTextToSpeech
        updateTtsIcon(ivTextToSpeech)
    }

    override fun onStop() {
        super.onStop()

        val activityCurrent = ActivityUtils.getTopActivity()
        if (activityCurrent != null) {
            // Another activity on top stops read-aloud.
            if (activityCurrent != this.requireHostActivity()) {
                // 当前页面已不在最上层
                chatFacade.stop()
            }
        }
    }

    override fun onError(channel: String?, exception: ShareException?) {
        if (exception != null) {
            val message = exception.message
            // Share errors toast unless blank or "null".
            if (message != null && !message.isBlank()) {
                val value = message.toString().lowercase(Locale.ROOT)
                if (value != "null") {
                    ToastHelper.show(message)
                }
            }
        }
    }

    override fun onSuccess(channel: String?) {
        // The toast depends on the channel; share mode ends in all cases.
        if (ShareConfig.isCopyLink(channel)) {
            requireHostContext().showToast(com.ixvatia.common.R.string.chat_share_channel_copy_link_suc)
        } else if (ShareConfig.isWechatFriend(channel)) {
            requireHostContext().showToast(com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
        } else if (ShareConfig.isWechatMoments(channel)) {
            requireHostContext().showToast(com.ixvatia.share.R.string.share_sdk_weixin_share_suc)
        }
        exitShareMode()
    }

    override fun onItemClick(bean: ChatData, chatItem: ChatItem, position: Int) {
        // Tapping a row marks its conversation read.
        chatItemViewModel.markConversationRead(chatItem.conversationId)
        analytics?.reportItemClick()
    }

    override fun onRegenerate(question: ChatItem, answer: ChatItem, atView: View?, defaultSend: Boolean) {
        val retry = ChatQuestionRefer.Retry(question.turnId, question.sentenceId)
        val sseReq = answer.sseReq ?: question.sseReq
        // A copy of the stored request is used, keeping extendSelected.
        val req = sseReq?.copy()
        req?.extendSelected = sseReq?.extendSelected
        val retrySseReq = req?.checkRefer(retry)
        // Without a stored request a new question is sent.
        if (retrySseReq == null) {
            sendQuestion(question.contents ?: "", retry, querySource = ChatQuerySource.chat_regenerate)
        } else if (defaultSend) {
            sendQuery(question.contents ?: "", retry, retrySseReq, ChatQuerySource.chat_regenerate)
        } else {
            sendQuery(question.contents ?: "", retry, retrySseReq, ChatQuerySource.chat_regenerate)
        }
        analytics?.reportRegenerate(question, answer)
    }

    override fun onDeleteItem(bean: ChatData, chatItem: ChatItem, position: Int) {
        // 构建统计数据
        var questionItem: ChatItemBase? = null
        var answerItem: ChatItem? = null
        // The report pairs the tapped row with its partner.
        if (bean is QuestionData) {
            questionItem = chatItem
            answerItem = binding.chatRecyclerView.mAdapter.getAnswerAfter(position)?.curChatItem()
        } else if (bean is AnswerData) {
            questionItem = binding.chatRecyclerView.mAdapter.getQuestionBefore(position)?.curChatItem()
            answerItem = chatItem
        }
        analytics?.reportDelete(questionItem, answerItem)

        // A row without a turn id scrolls by position, others by turn.
        if (chatItem.turnId.isEmpty()) {
            binding.chatRecyclerView.scrollToPositionTop(position)
        } else {
            val index = binding.chatRecyclerView.mAdapter.indexOfTurnId(chatItem.turnId)
            index?.let { binding.chatRecyclerView.scrollToPositionTop(it.toInt()) }
        }
        // The mark is set 50 ms later, after scrolling.
        binding.chatRecyclerView.postDelayed({ onDeleteDialogShow(chatItem, position) }, 50)

        DialogHelper.showConfirmDialog(
            this@ChatFragment.requireHostContext(),
            com.ixvatia.chat.R.string.chat_dialog_msg_delete_hint,
            null,
            com.ixvatia.chat.R.string.chat_dialog_delete,
            { dialog, which -> onDeleteConfirm(bean, chatItem, position, questionItem, answerItem, dialog, which) },
            com.ixvatia.common.R.string.common_cancel,
            { dialog, which -> onDeleteCancel(questionItem, answerItem, chatItem, position, dialog, which) },
            { dialog -> onDeleteDialogDismiss(chatItem, position, dialog) }
        )

    }

    /**修改查询*/
    override fun onModifyQuery(text: String, position: Int) {
        try {
            // Empty text does nothing; failures are only logged.
            if (TextUtils.isEmpty(text)) return
            val pair = binding.chatRecyclerView.mAdapter.getQuestionAnswerPairAt(position)
            val req = if (pair != null) {
                // The request uses the pair at the position; no pair, no rewrite.
                ModifyQueryReq(
                    pair.first.curChatItem().contents ?: "",
                    pair.second.curChatItem().originContents ?: "",
                    text,
                    pair.second.curChatItem().turnId,
                    pair.first.curChatItem().sentenceId,
                    pair.second.curChatItem().sentenceId
                )
            } else {
                null
            }
            req?.let { rewriteQuery(text, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            e.asAppLog()
        }
    }

    override fun onCoinCenterClick(bean: ChatData, chatItem: ChatItem, position: Int) {
        RouteNavigator.navigate(this@ChatFragment.context, PageSource.WenXiaobai_CoinCenter)
        analytics?.reportCoinCenterClick()
    }

    override fun onTtsClick(answer: ChatItem, text: String) {
        // A tap stops the reading answer or starts reading it.
        if (isTtsPlaying(answer)) chatFacade.stop() else chatFacade.play(answer.sentenceId, text)
        markTtsRow(answer.sentenceId)
    }

    override fun isTtsPlaying(answer: ChatItem) =
        !answer.sentenceId.isNullOrEmpty() && chatFacade.currentSentenceId() == answer.sentenceId

    /** Redraws the answer row with [sentenceId], so its read-aloud button shows whether it is being read. */
    private fun markTtsRow(sentenceId: String?) {
        // Unknown sentences are ignored.
        val index = binding.chatRecyclerView.mAdapter.indexOfAnswerBySentenceId(sentenceId ?: return)
        if (index >= 0) binding.chatRecyclerView.mAdapter.notifyItemChanged(index)
    }

    fun checkVisibleAnswerItems() {
        try {
            val layoutManager = binding.chatRecyclerView.layoutManager
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            if (linearLayoutManager == null) return

            val childCount = linearLayoutManager.childCount
            (0 until childCount).forEach { index ->
                linearLayoutManager.getChildAt(index)?.also { view ->
                    // 结果未被使用
                    val isAnswer = binding.chatRecyclerView.getChildViewHolder(view) is AItemVH
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //输入框--
    fun setRefreshEnabled(enable: Boolean) {
        // Only the pull-down for older turns is switched.
        binding.refreshLayout.setEnableRefresh(enable)
    }

    fun setDeepThinkEnabled(enabled: Boolean) {
        deepThinkEnabled = enabled
    }

    fun enableSelectStatus(datas: List<ChatData>): List<ChatData> {
        // Rows are changed in place and the same list returned.
        datas.forEach { data ->
            data.curChatItem().showSelectStatus = 1
        }
        return datas
    }

    fun setAnalytics(analytics: ChatAnalytics2?) {
        this.analytics = analytics
    }

    // ----- 公共方法  ----- //

    fun exitShareMode() {
        // Only share mode is left; otherwise nothing happens.
        if (this.inputEnabled) {
            this.popupView?.dismiss()
            this.shareTitlePopup?.dismiss()
            this.shareTitlePopup = null
            // Selection display clears before the panel hides.
            binding.chatRecyclerView.mAdapter.updateShowStatusBySentence(0, "", "")
            this.showSharePopup(false)
            this.binding.sharePopBinding.root.gone()
            this.inputEnabled = false
            binding.chatRecyclerView.mAdapter.setSelectionEnabled(this.inputEnabled)
            if (this@ChatFragment.pageArguments.inHomeFragment) {
                (this@ChatFragment.requireHostActivity() as? ChatHostCallback)?.onSelectModeExit()
            }
        }
    }

    fun setConversationId(value: String?) {
        // Also writes the shared id, unlike switchSession.
        currentCid = value ?: ""
        conversationId = value
    }

    fun initSharePanel() {
        try {
            val activity = this@ChatFragment.requireHostActivity()
            // Channels are built from four names; failure toasts.
            val channelNames = ShareConfig.newBuilder().addCopyLink().addWechat().addMoments().addSaveImage().getChannelNames()
            this.chatItemList =
                ShareManager.createChannels(activity, channelNames, lifecycleScope)
        } catch (e: ShareException) {
            e.printStackTrace()
            val message = e.message
            if (message != null && !message.isBlank()) {
                val value = message.toString().lowercase(Locale.ROOT)
                if (value != "null") {
                    ToastHelper.show(message)
                }
            }
        }
        // Only create-image and the share rows show.
        binding.sharePopBinding.layoutDownload.gone()
        binding.sharePopBinding.layoutCreateImage.visible()
        binding.sharePopBinding.layoutReport.gone()
        val createImageView: View = binding.sharePopBinding.layoutCreateImage
        createImageView.setOnClickListener(ImageClickListener(createImageView, this@ChatFragment))
        binding.sharePopBinding.layoutCopyLink.setOnClickListener { view -> onShareCopyLinkClick(view) }
        binding.sharePopBinding.layoutWechat.setOnClickListener { view -> onShareWechatClick(view) }
        binding.sharePopBinding.layoutMoments.setOnClickListener { view -> onShareFriendCircleClick(view) }
        binding.sharePopBinding.layoutSystem.setOnClickListener { view -> onShareSystemClick(view) }
        binding.sharePopBinding.btnCancel.setOnClickListener { view -> onShareCancelClick(view) }
    }

    // ----- ChatMsgView -----
    fun sendQuery(
        question: String, qRefer: ChatQuestionRefer, req: SSEReq, querySource: ChatQuerySource,
        modifySseParams: ((qChatItem: ChatItem, aChatItem: ChatItem, sseReq: SSEReq) -> Unit)? = null
    ) {
        // Blank questions are dropped silently.
        if (question.isBlank()) return

        // Too-long text shows a toast and is not sent.
        if (question.length > FeatureManager.maxInputLength()) {
            requireHostContext().showToast(com.ixvatia.chat.R.string.chat_input_too_long)
            return
        }

        this@ChatFragment.handleQuestionRefer(qRefer)

        // 用户输入或推送的提问发送后清空输入框
        if (qRefer == ChatQuestionRefer.Input || qRefer == ChatQuestionRefer.Push) {
            binding.inputLayout.chatInput.setText("")
        }

        // Sending leaves share mode.
        if (this@ChatFragment.inputEnabled) {
            this@ChatFragment.exitShareMode()
        }

        // The list adds the pair; null stops the send.
        val qaMessages =
            binding.chatRecyclerView.sendBotQuestion(this@ChatFragment.botItem, question, qRefer) ?: return
        qaMessages.first.querySource = querySource
        // Changes run after the rows exist, before sending.
        modifySseParams?.invoke(qaMessages.first, qaMessages.second, req)
        sendRequest(this@ChatFragment.conversationId, req, qaMessages, this@ChatFragment.botItem)

        // The card applies to one question only.
        binding.chatRecyclerView.cardChat4CardId = null
        binding.chatRecyclerView.cardChat4CardType = null
    }
    override fun getChatState() = chatState

    fun getBotViewModel(): BotViewModel = botViewModel
    fun getChatViewModel(): ChatViewModel = chatViewModel
    fun getChatItemViewModel(): ChatItemViewModel = chatItemViewModel
    fun getAgentThinkingToolsPopup(): AgentThinkingToolsPopup {
        return agentThinkingToolsPopup
    }

    fun isWebPageCapability(capabilityKey: String?): Boolean {
        // Only "webPage" counts.
        return capabilityKey in listOf("webPage")
    }

    fun applyPrivacyMode(value: Boolean) {
        // Without privacy, the view model stays off.
        if (isPrivacyAvailable) {
            pageArguments.isPrivacyMode = value
            getChatViewModel2().privacyMode = value
        } else {
            getChatViewModel2().privacyMode = false
        }
    }

    /**
     * 绑定TitleBar条
     */
    fun bindTitleBar(
        model: BotModel?,
        modelList: List<BotModel>?,
        titleBar: FragmentChatV2TitleBinding
    ) {
        // No model, no title change.
        if (model == null) return

        val ishow = titleBar.layoutTitleName.visibility == View.VISIBLE
        if (ishow) {
            ViewUtils.hide(titleBar.layoutTitleName)
        }
        if (modelList != null) {
            for (model1 in modelList) {
                analytics?.reportModelShow(model1)

            }
        }
        // Subtitle capability name
        val capabilityView = titleBar.layoutTitleCapability
        capabilityView.visibility = View.VISIBLE
        setCapabilityTitle(model.name())

        capabilityView.setOnClickListener(ModelListClickListener(capabilityView, modelList, this, capabilityView))
    }

    /**
     * Show share popup for bot
     */
    fun showBotSharePopup(hidePop: Boolean) {
        val sharePopupView = RecentSessionSharePopupView(
            popContext = requireHostActivity(),
            shareTitle = StringUtils.getString(com.ixvatia.chat.R.string.chat_share_bot_title_pre) + botItem.name,
            shareContent = botItem.fullDesc,
            shareThumb = botItem.avatar,
            callback = object :
                RecentSessionSharePopupView.ShareCallback {
                override fun shareToChannel(
                    popView: RecentSessionSharePopupView,
                    channelName: String,
                    shareAction: ShareActionName,
                    callback: (SessionShareData?, Pair<String, String>?) -> Unit
                ) {
                    // 上报点击埋点
                    analytics?.reportShareClick(
                        botItem.id,
                        channelName,
                        shareAction.name,
                        hidePop,
                    )
                    // The bot share returns data, no pair.
                    getRecentSessionViewModel().shareBot(
                        botItem,
                        channelName
                    ) { _, shareData -> callback(shareData, null) }
                }
                override fun onImageReady(shareImageUrl: String) {
                }
            }
        )
        // Show the overlay dialog
        XPopup.Builder(requireHostActivity())
            .isDestroyOnDismiss(true)
            .asCustom(sharePopupView)
            .show()

    }

    /**
     * 举报机器人回复
     */
    override fun onReportAnswer(answer: ChatItem, position: Int) {
        val turnId = answer.turnId
        val botId =botItem.id

        // Reported only when a question precedes the answer.
        val answerData = binding.chatRecyclerView.mAdapter.getQuestionBefore(position)
        if (answerData != null) {
            analytics?.reportAnswerReport(
                answerData.curChatItem(),
                answer,
            )

        }

        FeedbackBottomDialog.show(
            requireHostContext(),
            com.ixvatia.common.R.string.bot_chat_report_title,
            FeedbackType.ChatReport,
            object : FeedbackBottomDialog.SubmitCallback {
                override fun onSubmit(tags: List<Feedback>, feedDes: String) = onFeedbackSubmit(botId, turnId, tags, feedDes)
            })
    }

    fun isShowingEmptyView(): Boolean {
        return binding.chatRecyclerView.mAdapter.isChatEmpty()
    }

    override fun onFavoriteClick(answer: AnswerData, position: Int) {
        // Reported before the login check.
        val questionItem = answer.selfQuestion?.curChatItem()
        val answerItem = answer.curChatItem()
        if (questionItem != null) {
            analytics?.reportFavoriteClick(answerItem, questionItem)
        }
        val loginManager = LoginManager
        // Logged-out users see login and nothing is saved.
        if (loginManager.needLogin()) {
            loginManager.getDialogProvider()?.showLogin(requireHostActivity(), Page.chat)
            return
        }
        // Question sentence first, then answer.
        val sentenceIds = ArrayList<String>()
        if (questionItem != null) {
            sentenceIds.add(questionItem.sentenceId)
        }
        sentenceIds.add(answerItem.sentenceId)
        val req = ChatActionReq(
            0,
            answerItem.favoritedAction(),
            answerItem.botId,
            answerItem.conversationId,
            listOf(ChatActionTurn(answerItem.turnId, sentenceIds))
        )
        getChatItemViewModel().performChatAction(req, position)
    }

    /**
     * 是否文件功能配置
     */
    fun hasFileUpload():Boolean{
        return fileUploadFragment != null
    }
    /**
     * 是否能力精选配置
     */
    fun hasCapabilityTop():Boolean{
        return capabilityTopFragment != null
    }

    fun fetchSharedConversation(shareId: String) {
        // The observer is added on each call.
        getRecentSessionViewModel().shareResultView
            .observe(this) { res ->
                when{
                    res is Resource.Loading -> {
                        // 显示
                        showLoadingView()
                    }

                    res is Resource.Success -> {

                        if(res.isSuccessful){
                            Timber.d("fetchConversationByShareId suc")
                            val response = res.response
                            // The shared conversation is bound, reported ended, fetched.
                            val cid = response.data.conversationId ?: ""
                            // 更新当前cid
                            setConversationId(cid)
                            chatViewModel2.reportConversationEvent(ChatConversationEvent(cid, null, ChatConversationEvent.CHAT_END, true))
                            // 获取一次消息列表
                            fetchMessages(false)
                            analytics?.reportShareConversationResult(true, response.data.isFirstCreate == true, shareId)

                        }else {
                            res.consume()
                            analytics?.reportShareConversationResult(false, false, shareId)
                            Timber.d("fetchConversationByShareId fail. code:${res.code}, message:${res.message}")
                        }
                        // to hide
                        hideLoadingView()
                    }
                    res is Resource.Error->{
                        res.consume()
                        hideLoadingView()
                        analytics?.reportShareConversationResult(false, false, shareId)
                        Timber.d("fetchConversationByShareId error. code:${res.code}, message:${res.message}")
                    }
                }

            }
        getRecentSessionViewModel().loadSharedConversation(shareId)
    }

    override fun onRelatedQuestionClick(capability:SqOtherBot, referQ: ChatItem?, referA: ChatItem, fromPopMenu:Boolean) {
        analytics?.reportRelatedQuestionClick(referA.turnId, fromPopMenu = fromPopMenu)
        val loginManager = LoginManager
        if (loginManager.needLogin()) {
            loginManager.getDialogProvider()?.showLogin(requireHostActivity(), Page.chat)
            return
        }


        // A phone must be bound.
        if (!loginManager.isPhoneBound()) {
            loginManager.provider()?.showLogin(requireHostContext())
            return
        }
        if (checkNewConversationHint()) return
        val related = ChatQuestionRefer.ChatRelated(referA.turnId, 0)

        // Without a default query nothing is sent.
        val queryText = capability.defaultQuery?.takeUnless { it.isBlank() }
        if (queryText == null) {
            Timber.d("小白板defaultQuery为空，不再新建对话")
            return
        }
        sendQuestion(queryText, related, querySource = ChatQuerySource.chat_related, aiAbility = capability.aiAbility)
    }

    /**
     * 分享Chat数据
     */
    fun shareChatResult(data: ShareChatResp) {
        try {
            val shareUrl = data.getShareUrl()
            val page = ShareParamWebPage(newConversationTitle, inputHint).apply {
                this.setShareImage(ShareImage(com.ixvatia.share.R.drawable.icon_share_default))
                // Server title, text and icon override defaults.
                data.shareTitle?.takeIf { it.isNotBlank() }?.let {
                    this.setTitle(it)
                }
                data.shareSubTitle?.takeIf { it.isNotBlank() }?.let {
                    this.setDesc(it)
                }
                data.shareIcon?.takeIf { it.isNotBlank() }?.let {
                    setShareImage(ShareImage(it))
                }
                this.setWebUrl(shareUrl)
            }
            // Channel one is used.
            chatItemList?.get(1)?.let {
                it.prepare()
                it.share(page, this)
            }

        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.let {
                if (it.isNotBlank() && it.toString().lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        }

    }

    fun shareLinkToChannel(shareUrl: String) {
        try {
            val page = ShareParamWebPage(newConversationTitle, inputHint).apply {
                this.setShareImage(ShareImage(com.ixvatia.share.R.drawable.icon_share_default))
                this.setWebUrl(shareUrl)
            }
            // Channel two is used.
            chatItemList?.get(2)?.let {
                it.prepare()
                it.share(page, this)
            }

        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.let {
                if (it.isNotBlank() && it.toString().lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        }

    }

    fun shareWebPageToChannel(shareUrl: String) {
        try {
            val page = ShareParamWebPage(newConversationTitle, inputHint).apply {
                this.setShareImage(ShareImage(com.ixvatia.share.R.drawable.icon_share_default))
                this.setWebUrl(shareUrl)
            }
            // Channel three is used.
            chatItemList?.get(3)?.let {
                it.prepare()
                it.share(page, this)
            }

        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.let {
                if (it.isNotBlank() && it.toString().lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        }

    }

    fun shareWithQaPair(data: ShareChatResp, chatQA: Pair<String, String>?) {
        try {
            val shareUrl = data.getShareUrl()
            val page = ShareParamWebPage(newConversationTitle, inputHint).apply {
                this.setShareImage(ShareImage(com.ixvatia.share.R.drawable.icon_share_default))

                // The pair sets title and text before server values.
                chatQA?.let {
                    if (!it.first.isNullOrBlank()) {
                        this.setTitle(it.first)
                    }
                    if (!it.second.isNullOrBlank()) {
                        this.setDesc(it.second)
                    }
                }
                data.shareTitle?.takeIf { it.isNotBlank() }?.let {
                    this.setTitle(it)
                }
                data.shareSubTitle?.takeIf { it.isNotBlank() }?.let {
                    this.setDesc(it)
                }
                data.shareIcon?.takeIf { it.isNotBlank() }?.let {
                    setShareImage(ShareImage(it))
                }
                this.setWebUrl(shareUrl)
            }
            // Channel zero is used.
            chatItemList?.get(0)?.let {
                it.prepare()
                it.share(page, this)
            }
        } catch (e: ShareException) {
            e.printStackTrace()
            e.message?.let {
                if (it.isNotBlank() && it.toString().lowercase() != "null") {
                    ToastHelper.show(it)
                }
            }
        }

    }


    override fun onSuggestedQuestionClick(question: SuggestedQuestionLayout.SuggestedQuestion, referQ: ChatItem, referA: ChatItem) {
        val isIceBreaking = referQ.refer4Question == ChatQuestionRefer.IceBreaking
        val refer = ChatQuestionRefer.ChatRelated(referA.turnId, question.index, isIceBreaking)
        when (val sqData = question.sqData) {
            is SuggestedQuestionLayout.SuggestedQuestionData.IconSuggestedQuestion -> {
                // Icon suggestions use the bot query or the question text.
                val data = sqData.data as? SqOtherBot
                val query = data?.defaultQuery ?: referQ.contents ?: ""
                sendQuestion(query, refer, querySource = ChatQuerySource.chat_related, aiAbility = data?.aiAbility)
            }
            else ->{
                sendQuestion(sqData.text, refer, querySource = ChatQuerySource.chat_related)
            }
        }


        analytics?.reportSuggestedQuestionClick(referQ, referA, question)
    }

    /**
     * 展示输入栏提示词：满足条件时轮播打乱后的提示列表，否则加载默认提示词
     */
    fun showInputBarTips() {
        // Logged-out or blocked products use loadInputTips.
        if (LoginManager.needLogin() || FeatureManager.getTipsBlockList().contains(ProductConstants.get())) {
            loadInputTips()
        } else {
            val infoList = FeatureManager.getChatInputBarTips()
            val shuffledList = infoList?.shuffled()

            // No tips hide the tips line.
            if (!shuffledList.isNullOrEmpty()) {
                lifecycleScope.launch {
                    aiBottomTipLoop(shuffledList, this@ChatFragment)
                }
            } else {
                ViewUtils.gone(requireBinding().tipsText)
            }
        }
    }


    /**
     * 显示智能体思考
     * @param bean ChatData 聊天数据
     */
    override fun showAgentThinking(bean: ChatData, chatItem: ChatItem, position: Int) {
        val data = chatItem.agentThinkingList
        // Empty thinking opens nothing.
        if(data.isEmpty()) return
        XPopup.Builder(requireHostContext())
            .hasShadowBg(true)
            .autoOpenSoftInput(true)
            .isDestroyOnDismiss(true)
            .isCoverSoftInput(true)
            .isDarkTheme(false)
            .maxWidth(XPopupUtils.getAppWidth(context) - DpUtils.dp2px(30))
            .asCustom(agentThinkingToolsPopup)
            .show()
        // The list is set after the popup shows.
        agentThinkingToolsPopup.setAgentThinkingList(data)
    }


    fun getChatViewModel2(): ChatViewModelV2 {
        return chatViewModel2
    }


    fun toggleSpeechMode() {
        val lastState = lastInputState
        // The last voice mode returns; else keyboard.
        if (lastState == ChatState.normalSpeech) {
            setChatState(ChatState.normalSpeech)
        } else {
            setChatState(ChatState.normalKeyboard)
        }
        updateSkipThinkButton(false)
    }

    fun showMorePopup(v: View) {
        Analytics.reportMoreClick(conversationId, Page.chat, page)
        val location = IntArray(2)
        //获取view在屏幕上的绝对坐标
        v.getLocationOnScreen(location)
        // The popup opens below the view.
        val y = location[1] + v.height

        dismissInputFocus()
        ChatMorePopupView.createDefault(
            requireHostActivity(),
            v,
            y,
            recentSessionData = recentSessionData,
            listener = mainTimer,
            enableEdit = true,
            gravity = Gravity.END,
            enableShare = false,
            for_view = Page.chat
        )
    }

    override fun onCancel(channel: String?) {

    }

    override fun onInterrupt(channel: String?) {

    }

    override fun onLoadind(channel: String?) {

    }

    override fun onloaded(channel: String?) {

    }

/**
 * Gives the default share title string.
 */
private class ShareDefaultTitleProvider : Function0<String> {
    override fun invoke(): String {
        return StringUtils.getString(com.ixvatia.common.R.string.chat_share_default_title)
    }

}
private class ShareDefaultContentProvider : Function0<String> {
    override fun invoke(): String {
        return StringUtils.getString(com.ixvatia.common.R.string.chat_share_default_content)
    }

}
/**
 * Same speech check as getEnabledFlag.
 */
private class FeatureEnabledProvider : Function0<Boolean> {
    override fun invoke(): Boolean {
        return FeatureFlags.isSpeechEnabled(true)
    }

}
/**
 * True only when the history flag is set.
 */
private class ChatHistoryV2FlagProvider : Function0<Boolean> {
    override fun invoke(): Boolean {
        val featureDisable = FeatureManager.getFeatureDisable()
        return (featureDisable?.chatHistoryV2 == true)
    }

}
private class KeyboardToggleListener(private val fragment: ChatFragment) : Function1<Boolean, Unit> {
    override fun invoke(open: Boolean) {
        // Always hides the keyboard.
        KeyboardUtils.hideSoftInput(fragment.requireBinding().inputLayout.chatInput)
    }

}
private class KeyboardBackClickListener(
    private val target: View,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Example: 5,000 then 5,400 ms ignored; 5,700 accepted.
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            CommonClickUtils.clickFeedback()
            if (KeyboardUtils.isSoftInputVisible(fragment.requireHostActivity())) {
                // The keyboard hides, then the page closes 100 ms later.
                fragment.lifecycleScope.launch {
                    KeyboardUtils.hideSoftInput(v)
                    delay(100)
                    fragment.requireHostActivity().finish()
                }
            } else {
                fragment.requireHostActivity().finish()
            }
        }
    }

}
private class VoiceToggleClickListener(
    private val target: View,
    private val fragment: ChatFragment,
    private val icon: AppCompatImageView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            CommonClickUtils.clickFeedback()
            // The new read-aloud value; off stops reading.
            val recording = !fragment.chatFacade.isTtsEnabled()
            fragment.chatFacade.setTtsEnabled(recording)
            fragment.updateTtsIcon(icon)
            if (!recording) {
                fragment.chatFacade.stop()
            }
        }
    }

}
private class ChatBotClickListener(
    private val target: View,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            CommonClickUtils.clickFeedback()
            // Privacy-enabled users toggle; others see a hint or go home.
            if (fragment.isPrivacyAvailable) {
                if (fragment.isInputBlank()) {
                    if (fragment.isPrivacyMode) {
                        fragment.applyPrivacyMode(!fragment.isPrivacyMode)
                        fragment.exitToHome()
                    } else {
                        fragment.exitToHome()
                    }
                } else {
                    fragment.applyPrivacyMode(!fragment.isPrivacyMode)
                    fragment.refreshOpenRemark(true)
                }
            } else if (fragment.isInputBlank()) {
                fragment.exitToHome()
            } else {
                val text = StringUtils.getString(com.ixvatia.chat.R.string.chat_bot_in_new_chat)
                if (!text.isNullOrBlank() && text.toString().lowercase(Locale.ROOT) != "null") {
                    ToastHelper.show(text)
                }
            }
        }
    }

}
private class MediaAttachmentUpdater(
    private val fileParseResp: FileParseResp,
    private val fileUploadSuc: FileUploadState.ParseSuc,
    private val fragment: ChatFragment
) : Function3<ChatItem, ChatItem, SSEReq, Unit> {
    override fun invoke(turn: ChatItem, newTurn: ChatItem, sse: SSEReq) {
        // The request gets the file id, hash and type.
        sse.mediaInfos = listOf(
            SSEAttachmentFileData(
                fileId = fileParseResp.fileId ?: "",
                fileMd5 = fileParseResp.fileMd5 ?: "",
                type = fileUploadSuc.fileInfo.type,
            ),
        )
        // The question shows the file.
        turn.mediaInfos = listOf(
            MediaInfo(
                name = fileUploadSuc.fileInfo.fileName,
                type = fileUploadSuc.fileInfo.fileType,
                downloadUrl = fileParseResp.downloadUrl,
                thumb = fileParseResp.thumb,
                size = fileUploadSuc.fileInfo.fileSize,
                uri = fileUploadSuc.fileInfo.fileUri,
            ),
        )
        fragment.requireBinding().chatRecyclerView.mAdapter.notifyDataSetChanged()
    }

}
private class AiBottomMsgLoop(
    private val aiBottomMsg: List<ChatInputBarTip>,
    private val fragment: ChatFragment
) : suspend (CoroutineScope) -> Unit {
    // Cycles through the tips forever, showing each for 10 seconds
    override suspend fun invoke(scope: CoroutineScope) {
        // The loop ends only when cancelled.
        while (true) {
            for (tip in aiBottomMsg) {
                fragment.requireBinding().tipsText.setText(tip.content)
                delay(10000)
            }
        }
    }

}
private class PairSendClickListener(
    private val target: View,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            // The last pair is regenerated.
            val pair = fragment.requireBinding().chatRecyclerView.mAdapter.getLastChatItemPair()
            if (pair != null) {
                fragment.analytics?.reportPairClick(pair.second.turnId)
                fragment.recordQuestionAnswer(pair.first, pair.second)
            }
        }
    }

}
private class PopupAlphaListener(private val target: View) : SimpleCallback() {
    override fun onShow(popupView: BasePopupView?) {
        // The anchor dims while the popup shows.
        target.setAlpha(0.5F)
    }

    override fun onDismiss(popupView: BasePopupView?) {
        target.setAlpha(1.0F)
    }

}
private class ScrollToBottomClickListener(
    private val target: View,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            // The fling stops before scrolling to the end.
            fragment.requireBinding().chatRecyclerView.stopScroll()
            fragment.requireBinding().chatRecyclerView.scrollToLastWithDelay(0L)
            fragment.requireBinding().historyEndView.hide()
        }
    }

}
private class CropResetClickListener(
    private val target: View,
    private val binding: FragmentChatCropBinding,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            // The crop rect resets and the tap is reported.
            binding.photoPreview.resetCropRect()
            fragment.analytics?.reportCropClick(binding.root.provideData() as? ChatItem)
        }
    }

}
private class CropCloseClickListener(
    private val target: View,
    private val fragment: ChatFragment,
    private val binding: FragmentChatCropBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            if (fragment.pageArguments.inHomeFragment) {
                (fragment.requireHostActivity() as? ChatHostCallback)?.onCropClosed()
            }
            ViewUtils.gone(binding.root)
            binding.photoPreview.clearImage()
            binding.cropButton.setImageBitmap(null)
            ViewUtils.invisible(binding.resultLayout)
            // Clearing the tag lets the next crop report again.
            binding.photoPreview.setTag(null)
        }
    }

}
private class DebounceClickListener(private val target: View) : View.OnClickListener {
    // Ignores clicks that come within 600 ms of the last accepted one
    override fun onClick(view: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            // Only the time is recorded.
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
        }
    }

}
}
