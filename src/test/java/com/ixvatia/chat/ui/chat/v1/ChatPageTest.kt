package com.ixvatia.chat.ui.chat.v1

import com.ixvatia.backend.allViews
import com.ixvatia.backend.tapByFinger
import com.lxj.xpopup.enums.PopupStatus
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import com.ixvatia.backend.BackendStandIn
import chatspan.RefLinkSpan
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.ChatWbData
import com.ixvatia.chat.ui.chat.rv.answer.AItemOnlineSearchEntry
import com.ixvatia.chat.ui.chat.rv.answer.AItemUmlEntry
import com.ixvatia.chat.ui.chat.rv.answer.AItemVideoEntry
import com.ixvatia.chat.ui.chat.rv.answer.AItemWhiteboardEntry
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AItemVH
import com.ixvatia.chat.ui.chat.view.AnswerBubbleAttachPopup
import com.ixvatia.chat.widget.ChatMorePopupView
import com.ixvatia.common.view.feedback.FeedbackFlexboxLayout
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.ixvatia.chat.ui.chat.view.ChatCapabilitySelectPopup
import com.ixvatia.chat.ui.chat.view.ShareChatTitleDialog
import com.ixvatia.chat.ui.chat.view.websearch.WebSearchAdapter
import com.ixvatia.chat.ui.chat.view.websearch.WebSearchListPop
import com.ixvatia.chat.ui.share.ShareChatImageActivity
import com.ixvatia.chat.ui.video.VideoActivity
import com.ixvatia.chat.ui.whiteboard.WhiteboardActivity
import com.ixvatia.chat.widget.CoinsTipPopupView
import com.ixvatia.mermaid.ui.MermaidFullScreenActivity
import com.ixvatia.backend.ttsTexts
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.model.chat.BotAbility
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.BotModel
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.sse.data.Turn
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.Feedback
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The chat page, opened as the app opens it, sends a typed question and shows the streamed answer. */
@RunWith(RobolectricTestRunner::class)
class ChatPageTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
        val (token, user) = backend.createUser(phone = "13800000000")
        val userId = user["id"] as String
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId)))
    }

    @After
    fun tearDown() {
        UserManager.saveLoginInfo(null)
        FeatureManager.appConfig = null
        backend.shutdown()
    }

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    /** The plain text of the answer row of the chat list, or "" while there is none. */
    private fun answerText(fragment: ChatFragment): String {
        val rv = fragment.requireBinding().chatRecyclerView
        layout(rv)
        val row = (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }.filterIsInstance<AItemVH>().lastOrNull()
            ?: return ""
        return row.binding.tvAnswerContent.mAdapter.getPlainText()
    }

    @Test
    fun typedQuestionShowsStreamedAnswer() {
        val fragment = openPage()

        val input = fragment.requireBinding().inputLayout
        input.chatInput.setText("你好呀")
        ShadowLooper.idleMainLooper()
        input.chatSend.performClick()

        val end = System.currentTimeMillis() + 15_000
        while (!answerText(fragment).contains("倒过来读是「呀好你」") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val text = answerText(fragment)
        assertTrue(text, text.contains("关于「你好呀」，回答如下"))
        assertTrue(text, text.contains("倒过来读是「呀好你」"))
    }

    /** The chat as a user does it on a phone-sized window: finger taps on the text field, send and the answer's copy button. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun questionSentAndAnswerCopiedByFingerTaps() {
        val fragment = openPage()
        val input = fragment.requireBinding().inputLayout
        input.chatInput.tapByFinger()
        input.chatInput.setText("你好呀")
        input.chatSend.tapByFinger()

        val rv = fragment.requireBinding().chatRecyclerView
        val row = { (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }.filterIsInstance<AItemVH>().lastOrNull() }
        waitUntil { row()?.binding?.layoutBtn?.isShown == true }
        val answerRow = checkNotNull(row()) { "no answer: the tap on send sent nothing" }.binding
        val answer = answerRow.tvAnswerContent.mAdapter.getPlainText().toString()
        assertTrue(answer, answer.contains("倒过来读是「呀好你」"))
        answerRow.btnCopy.tapByFinger()
        val clipboard = fragment.requireContext().getSystemService(ClipboardManager::class.java)
        assertEquals(answer, clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }

    /** A question that searches the web streams its search stages; the answer shows the sources card. */
    @Test
    fun webSearchAnswerShowsSourcesCard() {
        val fragment = openPage()
        fragment.requireBinding().inputLayout.chatInput.setText("联网查天气")
        ShadowLooper.idleMainLooper()
        fragment.requireBinding().inputLayout.chatSend.performClick()

        val end = System.currentTimeMillis() + 15_000
        while (!answerText(fragment).contains("倒过来读是") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val md = fragment.requireBinding().chatRecyclerView.let { rv ->
            (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }.filterIsInstance<AItemVH>().last().binding.tvAnswerContent
        }
        val card = (0 until md.childCount).map { md.getChildViewHolder(md.getChildAt(it)) }.filterIsInstance<AItemOnlineSearchEntry.Holder>().single()
        assertEquals("已完成联网搜索", card.viewBinding.onlineSearchTitleLayout.capabilityName.text.toString())
        assertEquals("找到 2 个网页", card.viewBinding.webSearchDetailTitle.lineContent.text.toString())
    }

    private fun openPage(args: ChatPageArguments? = null, open: (android.app.Application) -> Unit = { if (args == null) ChatRouter.open(it) else ChatRouter.open(it, args) }): ChatFragment {
        val app = RuntimeEnvironment.getApplication()
        open(app)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.chat_fragment_container) as ChatFragment
        // A bot known only by id is loaded first; the page is set up once it is there.
        waitUntil { fragment.requireBinding().chatRecyclerView.mAdapter.getChatPageHelper() != null }
        return fragment
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun lastAnswerRow(fragment: ChatFragment): AItemVH = fragment.requireBinding().chatRecyclerView.let { rv ->
        layout(rv)
        (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }.filterIsInstance<AItemVH>().last()
    }

    /** Types and sends [question], then waits until its answer has finished streaming. */
    private fun ask(fragment: ChatFragment, question: String) {
        fragment.requireBinding().inputLayout.chatInput.setText(question)
        ShadowLooper.idleMainLooper()
        fragment.requireBinding().inputLayout.chatSend.performClick()
        waitUntil { answerText(fragment).contains("倒过来读是「${question.reversed()}」") && lastAnswerRow(fragment).binding.layoutBtn.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** Opens the last answer's more menu and taps its entry [fromEnd] places before the last with a finger. */
    private fun answerMenu(fragment: ChatFragment, fromEnd: Int) {
        lastAnswerRow(fragment).binding.btnMore.performClick()
        val decor = fragment.requireActivity().window.decorView
        val menu = { decor.allViews().filterIsInstance<AnswerBubbleAttachPopup>().singleOrNull() }
        waitUntil { menu()?.popupStatus == PopupStatus.Show }
        val rows = menu()!!.findViewById<RecyclerView>(com.ixvatia.chat.R.id.rv_content)
        rows.getChildAt(rows.childCount - 1 - fromEnd).tapByFinger()
    }

    /** The answer's more menu → delete → confirm removes that turn on the backend and from the list. */
    @Test
    fun deleteFromAnswerMenuRemovesTheTurn() {
        val fragment = openPage()
        ask(fragment, "你好呀")
        ask(fragment, "再见")
        // the last entry of the menu (no xbb entry here) is delete
        answerMenu(fragment, 0)
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val turns = backend.chat.conversations.values.single().turns
        waitUntil { turns.size == 1 && fragment.requireBinding().chatRecyclerView.mAdapter.items.size == 2 }
        assertEquals("你好呀", turns.single().query)
        assertEquals(listOf("你好呀"), fragment.requireBinding().chatRecyclerView.mAdapter.items.filterNot { it is com.ixvatia.chat.data.chat.AnswerData }.map { it.curChatItem().contents })
    }

    /** Opened on a favourite's turn (the fourth of six), a finger drag down on the list puts the older turns before it, each once. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun dragDownAfterJumpToATurnLoadsTheOlderTurnsOnce() {
        val fragment = openOnFavouriteTurn(6, "t4")
        assertEquals(listOf("t4", "t5", "t6"), turnIds(fragment))

        // A finger drag from the list's top down the window: the list first scrolls back to its top, then pulls.
        val list = fragment.requireBinding().chatRecyclerView
        fingerDrag(fragment, IntArray(2).also { list.getLocationInWindow(it) }[1] + 5f, 450f, 45)
        val ids = (1..6).map { "t$it" }
        waitUntil { turnIds(fragment).size >= ids.size }
        assertEquals(ids, turnIds(fragment))
    }

    /** The chat page opened through ChatRouter on a favourite's turn [turnId] of a conversation holding t1..t[count]. */
    private fun openOnFavouriteTurn(count: Int, turnId: String): ChatFragment {
        val conversation = backend.chat.newConversation("bot_jump", UserManager.getUserId())
        (1..count).forEach { i ->
            conversation.turns += com.ixvatia.backend.ChatEndpoints.Turn("t$i", "问题$i", "q-t$i", "a-t$i", backend.chat.answerFor("问题$i", 1), 1, emptyList(), 1_000L + i)
        }
        val chat = ChatConversationItem(botId = "bot_jump", conversationId = conversation.conversationId, turnList = listOf(Turn(turnId)))
        val fragment = openPage { ChatRouter.openChat(it, null, chat, "fav-1") }
        waitUntil { turnIds(fragment).isNotEmpty() }
        return fragment
    }

    private fun turnIds(fragment: ChatFragment) =
        fragment.requireBinding().chatRecyclerView.mAdapter.items.filterIsInstance<QuestionData>().map { it.curChatItem().turnId }

    /** A finger put down on the list's middle at window height [fromY], moved [by] px (down when positive) in [steps] moves, and lifted. */
    private fun fingerDrag(fragment: ChatFragment, fromY: Float, by: Float, steps: Int) {
        val list = fragment.requireBinding().chatRecyclerView
        val x = IntArray(2).also { list.getLocationInWindow(it) }[0] + list.width / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float, t: Long) =
            MotionEvent.obtain(start, start + t, action, x, fromY + dy, 0).also { fragment.requireActivity().dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0f, 0)
        (1..steps).forEach { touch(MotionEvent.ACTION_MOVE, it * by / steps, it * 16L); shadowOf(Looper.getMainLooper()).idle() }
        touch(MotionEvent.ACTION_UP, by, (steps + 1) * 16L)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The chat page of a bot with deep thinking, switched on with a finger tap on its row in the input bar as the host lays it out (the choice is kept by bot id). */
    private fun openDeepThinkPage(botId: String): ChatFragment {
        val deepThink = Ability(abilityId = "deepThink", abilityName = "深度思考", icon = null, description = null, abilityType = AbilityType.TOGGLE,
            defaultSelected = false, needLogin = false, needBindPhone = false, subAbilityList = null, extraInfo = null)
        val fragment = openPage(ChatPageArguments(BotItem(id = botId, name = "Bot", modelAIAbility2AbilityList = listOf(BotAbility("", "", listOf(deepThink))))))
        shadowOf(Looper.getMainLooper()).idle()
        val row = checkNotNull(fragment.requireBinding().inputLayout.layoutCapabilities.getChildAt(0)) { "the input bar's ability row shows no ability" }
        row.tapByFinger()
        return fragment
    }

    /** An ability switched on with a finger tap on its row, as the host lays out the input bar, is carried in the next question sent. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun chosenCapabilityIsSentWithTheQuestion() {
        val fragment = openDeepThinkPage("bot_think")
        fragment.requireBinding().inputLayout.chatInput.setText("你好呀")
        ShadowLooper.idleMainLooper()
        fragment.requireBinding().inputLayout.chatSend.tapByFinger()
        waitUntil { backend.chat.lastQuestion != null }
        assertEquals("deepThink", backend.chat.lastQuestion!!.getAsJsonArray("abilities")[0].asJsonObject["id"].asString)
    }

    /** With a bot's abilities in the input bar, the conversation list keeps the room between the title bar and the input bar; the ability row is one strip, a chip's height. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun abilityRowLeavesTheConversationItsRoom() {
        val binding = openDeepThinkPage("bot_room").requireBinding()
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val list = binding.chatRecyclerView
        val window = list.rootView.height
        assertTrue("list ${list.height} px of $window", list.height > window * 0.6)
        assertTrue(top(list) >= top(binding.titleBinding.root) + binding.titleBinding.root.height)
        assertTrue(top(list) + list.height <= top(binding.inputLayout))
        val row = binding.inputLayout.layoutCapabilities
        assertEquals(row.getChildAt(0).height, row.height)
        assertTrue("ability row ${row.height} px", row.height < 56 * row.resources.displayMetrics.density)
    }

    /** The answer's more menu → report: submit waits for a reason, then the report reaches chat/turn/feedback. */
    @Test
    fun reportNeedsAReasonThenReachesTheBackend() {
        FeatureManager.appConfig = AppConfigResp(chatFeedbackOptions = listOf(Feedback(9, "答案有误")), botCapabilityConfig = null)
        val fragment = openPage()
        ask(fragment, "你好呀")
        answerMenu(fragment, 1) // report, just above delete
        val decor = fragment.requireActivity().window.decorView
        waitUntil { decor.findViewById<View>(com.ixvatia.common.R.id.submitFeed) != null }
        val submit = decor.findViewById<Button>(com.ixvatia.common.R.id.submitFeed)

        assertFalse(submit.isEnabled)
        decor.findViewById<FeedbackFlexboxLayout>(com.ixvatia.common.R.id.flexboxLayout).getChildAt(0).performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitUntil { backend.chat.turnFeedbacks.isNotEmpty() }

        val report = backend.chat.turnFeedbacks.single()
        assertEquals(backend.chat.conversations.values.single().turns.single().turnId, report["turnId"].asString)
        assertEquals(9, report.getAsJsonArray("reportType")[0].asInt)
    }

    /** The title's more menu is the chat menu (rename, delete, font size; no share); rename renames the conversation. */
    @Test
    fun moreMenuRenamesTheConversation() {
        val fragment = openPage()
        ask(fragment, "你好呀")
        fragment.requireBinding().titleBinding.ivMore.performClick()
        val decor = fragment.requireActivity().window.decorView
        val menu = decor.allViews().filterIsInstance<ChatMorePopupView<*>>().single()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.llRecentSessionShare, R.id.llRecentSessionEdit, R.id.llRecentSessionFontSize, R.id.llRecentSessionDelete)
                .map { menu.findViewById<View>(it).visibility })

        menu.findViewById<View>(R.id.llRecentSessionEdit).performClick()
        waitUntil { decor.allViews().any { it is InputConfirmPopupView } }
        val dialog = decor.allViews().filterIsInstance<InputConfirmPopupView>().single()
        dialog.allViews().filterIsInstance<EditText>().single().setText("新名字")
        dialog.tv_confirm.performClick()
        val conversation = backend.chat.conversations.values.single()
        waitUntil { conversation.title == "新名字" }
        assertEquals("新名字", conversation.title)
    }

    /** The model name in the title opens the model list (ModelListClickListener); picking another model makes it the page's model. */
    @Test
    fun titleModelListSwitchesTheModel() {
        val models = listOf(BotModel("m1", "模型一", null, null, true, null, null, null, null), BotModel("m2", "模型二", null, null, false, null, null, null, null))
        val fragment = openPage(ChatPageArguments(BotItem(id = "bot_models", name = "Bot", modelList = models)))
        val title = fragment.requireBinding().titleBinding.tvTitle
        waitUntil { title.text.endsWith(" 模型一") }
        fragment.requireBinding().titleBinding.layoutTitleCapability.performClick()
        val decor = fragment.requireActivity().window.decorView
        val list = { decor.allViews().filterIsInstance<ChatCapabilitySelectPopup>().singleOrNull()?.findViewById<RecyclerView>(R.id.rvCapability) }
        waitUntil { (list()?.childCount ?: 0) == 2 }
        list()!!.getChildAt(1).performClick()
        waitUntil { title.text.endsWith(" 模型二") }
        assertTrue(title.text.toString(), title.text.endsWith(" 模型二"))
        assertEquals("m2", fragment.getSelectedModel()?.id())
    }

    /** The blocks (cards, text) of the last answer's markdown list shown from its [first] block on. */
    private fun answerBlocks(fragment: ChatFragment, first: Int = 0): List<RecyclerView.ViewHolder> {
        val md = lastAnswerRow(fragment).binding.tvAnswerContent
        md.scrollToPosition(first)
        layout(md)
        return (0 until md.childCount).map { md.getChildViewHolder(md.getChildAt(it)) }
    }

    private fun decorViews(fragment: ChatFragment) = fragment.requireActivity().window.decorView.allViews()

    /** The answer's share button selects the turn (share bar and title); "create image" opens the share-image page. */
    @Test
    fun shareButtonSelectsTheTurnAndCreateImageOpensItsPage() {
        val fragment = openPage()
        ask(fragment, "你好呀")
        lastAnswerRow(fragment).binding.btnShare.performClick()
        val bar = fragment.requireBinding().sharePopBinding
        waitUntil { bar.root.visibility == View.VISIBLE && decorViews(fragment).any { it is ShareChatTitleDialog } }
        bar.layoutCreateImage.performClick()
        val activity = shadowOf(fragment.requireActivity())
        waitUntil { activity.peekNextStartedActivity() != null }
        val started = activity.nextStartedActivity
        assertEquals(ShareChatImageActivity::class.java.name, started.component?.className)
        assertTrue(started.getStringExtra("url")!!.startsWith(backend.url + "share/chat/image"))
    }

    /** The share bar's cancel button leaves share mode, and the share title goes with it. */
    @Test
    fun shareCancelAlsoClosesTheShareTitle() {
        val fragment = openPage()
        ask(fragment, "你好呀")
        lastAnswerRow(fragment).binding.btnShare.performClick()
        waitUntil { decorViews(fragment).any { it is ShareChatTitleDialog } }
        fragment.requireBinding().sharePopBinding.btnCancel.performClick()
        waitUntil { decorViews(fragment).none { it is ShareChatTitleDialog } }
        assertTrue(decorViews(fragment).none { it is ShareChatTitleDialog })
    }

    /** Read aloud plays the answer through the TTS service and marks its row; the title's switch turned off stops it. */
    @Test
    fun readAloudPlaysTheAnswerUntilTheTitleSwitchTurnsItOff() {
        FeatureManager.values["ttsApiKey"] = "test-key"
        try {
            val fragment = openPage()
            ask(fragment, "你好呀")
            lastAnswerRow(fragment).binding.btnTts.performClick()
            waitUntil { fragment.chatFacade.isPlaying() }
            assertTrue(backend.ttsTexts.single().contains("倒过来读是「呀好你」"))
            assertTrue(lastAnswerRow(fragment).binding.btnTts.isSelected)
            fragment.requireBinding().titleBinding.ivTextToSpeech.performClick()
            waitUntil { !lastAnswerRow(fragment).binding.btnTts.isSelected }
            assertFalse(fragment.chatFacade.isPlaying())
        } finally {
            FeatureManager.values.remove("ttsApiKey")
        }
    }

    /** An answer charged for deep thinking shows its coin state; tapping it shows what a question costs. */
    @Test
    fun coinViewShowsTheCostTip() {
        val fragment = openDeepThinkPage("bot_think_coins")
        ask(fragment, "你好呀")
        waitUntil { lastAnswerRow(fragment).binding.coinsView.visibility == View.VISIBLE }
        val coins = lastAnswerRow(fragment).binding.coinsView
        coins.performClick()
        val tip = decorViews(fragment).filterIsInstance<CoinsTipPopupView>().single()
        assertTrue(tip.allViews().filterIsInstance<TextView>().any { it.text.toString() == "每次提问消耗1金币" })
    }

    /** A source mark (@ref) in a web-search answer opens that source of the answer's search list. */
    @Test
    fun sourceMarkOpensItsSource() {
        val fragment = openPage()
        ask(fragment, "联网查天气")
        // the mark ends the answer's last block (below the sources card)
        val text = answerBlocks(fragment, 2).mapNotNull { it.itemView.findViewById<TextView>(com.ixvatia.markdown.R.id.text) }
            .single { (it.text as? Spanned)?.getSpans(0, it.text.length, RefLinkSpan::class.java)?.isNotEmpty() == true }
        (text.text as Spanned).let { it.getSpans(0, it.length, RefLinkSpan::class.java).single() }.onClick(text)
        val list = { decorViews(fragment).filterIsInstance<WebSearchListPop>().singleOrNull()?.findViewById<RecyclerView>(R.id.rvWebSearch)?.adapter }
        waitUntil { (list()?.itemCount ?: 0) > 0 }
        val items = (list() as WebSearchAdapter).items
        assertEquals(listOf("联网查天气 网页 1"), items.map { it.title })
    }

    /** The whiteboard card of an answer opens the whiteboard page with the board's address. */
    @Test
    fun whiteboardCardOpensThePageWithItsUrl() {
        val fragment = openPage()
        ask(fragment, "画个白板")
        answerBlocks(fragment).filterIsInstance<AItemWhiteboardEntry.Holder>().single().itemView.performClick()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(WhiteboardActivity::class.java.name, started.component?.className)
        val turn = backend.chat.conversations.values.single().turns.single()
        assertEquals(backend.url + "whiteboard/page?turnId=" + turn.turnId, (started.getSerializableExtra(WhiteboardActivity.KEY_HTML) as ChatWbData).url)
    }

    /** A video and a diagram in an answer show as cards that open the video page and the full-screen diagram. */
    @Test
    fun videoAndDiagramCardsOpenTheirPages() {
        val fragment = openPage()
        ask(fragment, "做个视频和流程图")
        val blocks = answerBlocks(fragment)
        val activity = shadowOf(fragment.requireActivity())
        blocks.filterIsInstance<AItemVideoEntry.Holder>().single().binding.ivVideoCover.performClick()
        assertEquals(VideoActivity::class.java.name, activity.nextStartedActivity.component?.className)
        blocks.filterIsInstance<AItemUmlEntry.Holder>().single().viewer!!.findViewById<View>(com.ixvatia.mermaid.R.id.mermaidFullScreen).performClick()
        val diagram = activity.nextStartedActivity
        assertEquals(MermaidFullScreenActivity::class.java.name, diagram.component?.className)
        assertTrue(diagram.getStringExtra(MermaidFullScreenActivity.EXTRA_MERMAID_CODE).orEmpty(), diagram.getStringExtra(MermaidFullScreenActivity.EXTRA_MERMAID_CODE).orEmpty().contains("A[做个视频和流程图]"))
    }

    /** Opened on a favourite's turn (t12 of 30), a finger drag up at the list's end puts the newer turns after the shown ones, each once. */
    @Test
    fun dragUpAfterJumpToATurnLoadsTheNewerTurnsOnce() {
        val fragment = openOnFavouriteTurn(30, "t12")
        val list = fragment.requireBinding().chatRecyclerView
        // A finger drag from the list's bottom edge up to its top.
        fun dragUp() = fingerDrag(fragment, IntArray(2).also { list.getLocationInWindow(it) }[1] + list.height - 5f, -(list.height - 10f), 20)
        // The finger scrolls down to the last shown turn, then pulls past it.
        repeat(20) { if (list.canScrollVertically(1)) dragUp() }
        dragUp()
        val want = (12..30).map { "t$it" }
        waitUntil { turnIds(fragment).size >= want.size }
        assertEquals(want, turnIds(fragment))
    }
}
