package com.ixvatia.chat.ui.chat.v1

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.R
import com.ixvatia.chat.ui.chat.rv.answer.AItemOnlineSearchEntry
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AItemVH
import com.ixvatia.chat.ui.chat.view.AnswerBubbleAttachPopup
import com.ixvatia.chat.widget.ChatMorePopupView
import com.ixvatia.common.view.feedback.FeedbackFlexboxLayout
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.ixvatia.chat.ui.chat.view.ChatCapabilitySelectPopup
import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.model.chat.BotAbility
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.BotModel
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.Feedback
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.FeatureManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** C1: the chat page, opened as the app opens it, sends a typed question and shows the streamed answer. */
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

    /** C5: a question that searches the web streams its search stages; the answer shows the sources card. */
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

    private fun openPage(args: ChatPageArguments? = null): ChatFragment {
        val app = RuntimeEnvironment.getApplication()
        if (args == null) ChatRouter.open(app) else ChatRouter.open(app, args)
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

    private fun View.allViews(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    /** Opens the last answer's more menu and taps its entry [fromEnd] places before the last. */
    private fun answerMenu(fragment: ChatFragment, fromEnd: Int) {
        lastAnswerRow(fragment).binding.btnMore.performClick()
        val decor = fragment.requireActivity().window.decorView
        val menu = { decor.allViews().filterIsInstance<AnswerBubbleAttachPopup>().singleOrNull()?.findViewById<RecyclerView>(com.ixvatia.chat.R.id.rv_content) }
        waitUntil { menu()?.adapter != null }
        @Suppress("UNCHECKED_CAST") val rows = menu()!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        rows.createViewHolder(menu()!!, 0).also { rows.bindViewHolder(it, rows.itemCount - 1 - fromEnd) }.itemView.performClick()
    }

    /** C3: the answer's more menu → delete → confirm removes that turn on the backend and from the list. */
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

    /** C4: a capability switched on with its button is carried in the next question sent. */
    @Test
    fun chosenCapabilityIsSentWithTheQuestion() {
        val deepThink = Ability(abilityId = "deepThink", abilityName = "深度思考", icon = null, description = null, abilityType = AbilityType.TOGGLE,
            defaultSelected = false, needLogin = false, needBindPhone = false, subAbilityList = null, extraInfo = null)
        val fragment = openPage(ChatPageArguments(BotItem(id = "bot_think", name = "Bot", modelAIAbility2AbilityList = listOf(BotAbility("", "", listOf(deepThink))))))
        val buttons = fragment.requireBinding().inputLayout.layoutCapabilities
        layout(buttons)
        buttons.getChildAt(0).performClick()
        ask(fragment, "你好呀")
        assertEquals("deepThink", backend.chat.lastQuestion!!.getAsJsonArray("abilities")[0].asJsonObject["id"].asString)
    }

    /** C3 / F10: the answer's more menu → report: submit waits for a reason, then the report reaches chat/turn/feedback. */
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

    /** C6: the title's more menu is the chat menu (rename, delete, font size; no share); rename renames the conversation. */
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

    /** C4: the model name in the title opens the model list (ModelListClickListener); picking another model makes it the page's model. */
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
}
