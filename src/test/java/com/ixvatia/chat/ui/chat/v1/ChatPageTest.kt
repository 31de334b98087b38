package com.ixvatia.chat.ui.chat.v1

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.R
import com.ixvatia.chat.ui.chat.rv.answer.AItemOnlineSearchEntry
import com.ixvatia.chat.ui.chat.v1.rv.adapter.AItemVH
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        val app = RuntimeEnvironment.getApplication()
        ChatRouter.open(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.chat_fragment_container) as ChatFragment
        ShadowLooper.idleMainLooper()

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
        val app = RuntimeEnvironment.getApplication()
        ChatRouter.open(app)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.chat_fragment_container) as ChatFragment
        ShadowLooper.idleMainLooper()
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
}
