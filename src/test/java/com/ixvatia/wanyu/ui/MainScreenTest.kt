/*
 * Runs WYMainActivity under Robolectric against a local backend. Before each screen is opened
 * through Router2, FeatureManager.appConfig decides which bottom tabs exist. The tests check that
 * selecting a tab adds its fragment and moves ViewPager2 to the matching index. They also check
 * that the Topic, Message and Feed lists lay out visible rows, that a tapped topic card opens its
 * detail page, and that the bottom bar sits at the window's foot. Finally, a voice result must
 * open the chat and a voice error must raise a toast. tearDown clears the shared config, the login
 * state, the backend and WorkManager.
 */
package com.ixvatia.wanyu.ui

import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.allViews
import com.ixvatia.backend.tapByFinger
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.chat.ui.chat.v1.ChatFragment
import com.ixvatia.chat.ui.home.HomeMessageFragment
import com.ixvatia.chat.ui.mybot.MyBotListFragment
import com.ixvatia.feed.ui.home.adapter.FeedTextImageV2VH
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.model.chat.ChatQuerySource
import com.ixvatia.model.topic.Topic
import com.ixvatia.router.Router2
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.HomeBottomNavigationItem
import com.ixvatia.wanyu.data.NavigationPage
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wy.topics.ui.plaza.TopicPlazaFragment
import com.ixvatia.wy.topics.ui.plaza.adapter.TopicListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** The main screen with its tabs and input bar; voice from its bottom bar; the invisible trampoline to it. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val backend = BackendStandIn.launch()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clears any WorkManager instance left by an earlier test, so the initialize below can
        // install a new one with a single-thread executor.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun tearDown() {
        backend.shutdown()
        // appConfig is global and decides the tabs, so it is reset for the next test.
        FeatureManager.appConfig = null
        UserManager.saveLoginInfo(null)
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun routerOpensMainWhoseTabsShowTheirPagesAndInputBarOpensChat() {
        // The config's menu adds the Chat tab to the built-in ones.
        FeatureManager.appConfig = AppConfigResp(botCapabilityConfig = null, homeNavigationMenuV5 = listOf(NavigationPage.Feed, NavigationPage.Topic,
            NavigationPage.Tools, NavigationPage.Message, NavigationPage.Chat).map { HomeBottomNavigationItem(it.id, it.name) })
        // Router2 starts the main activity from the application context. The started intent is
        // read from the application's shadow and then used to build the activity.
        Router2.navigate(toPage = "main/main", context = app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WYMainActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(WYMainActivity::class.java, intent).setup().get()
        // Runs the work posted during setup, so the tab fragments and the bottom navigation
        // controller exist before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val nav = activity.bottomNavController!!
        // Maps each tab id to the fragment class its page must hold; the loop selects each tab in
        // turn.
        val tabs = mapOf(NavigationPage.Topic.id to TopicPlazaFragment::class.java, NavigationPage.Tools.id to MyBotListFragment::class.java,
            NavigationPage.Message.id to HomeMessageFragment::class.java, NavigationPage.Chat.id to ChatFragment::class.java)
        for ((id, type) in tabs) {
            // Setting selectedItemId goes through the bottom navigation's selection handling, and
            // the idle that follows lets the fragment be added.
            activity.binding.bottomNavigation.selectedItemId = id
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(id, nav.currentId)
            assertTrue(type.isInstance(nav.fragmentMap[id]) && nav.fragmentMap[id]!!.isAdded)
            // The pager index must equal the tab's position among the keys of nav.pages(). For
            // example, an id that is second among the keys expects page 1.
            assertEquals(nav.pages().keys.indexOf(id), activity.binding.viewPager2.currentItem)
        }

        // Tapping the input bar must start the chat activity; only the end of its class name is
        // checked.
        activity.binding.chatInputLayout.chatInput.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.endsWith(".ChatActivity"))
    }

    /** The Topic and Message tabs, tapped in the bottom bar, show their lists' rows as the window lays them out. */
    @Test
    fun topicAndMessageTabsShowTheirRowsOnScreen() {
        // Creates a user on the backend and signs in with its token. The conversation is given a
        // title so that the Message list has a row to lay out for this user.
        val (token, user) = backend.createUser(phone = "13800000000")
        val userId = user["id"] as String
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId)))
        backend.chat.newConversation("bot_1", userId).title = "今天的对话"
        FeatureManager.appConfig = AppConfigResp(botCapabilityConfig = null, homeNavigationMenuV5 = listOf(NavigationPage.Feed,
            NavigationPage.Topic, NavigationPage.Message).map { HomeBottomNavigationItem(it.id, it.name) })
        Router2.navigate(toPage = "main/main", context = app)
        val activity = Robolectric.buildActivity(WYMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        for (id in listOf(NavigationPage.Topic.id, NavigationPage.Message.id)) {
            // performClick on the item's view goes through the bar's own click handling instead of
            // setting selectedItemId.
            activity.binding.bottomNavigation.findViewById<View>(id).performClick()
            val page = activity.bottomNavController!!.fragmentMap[id]!!.requireView()
            // Collects the visible height of each child of the page's recyclerView through
            // getGlobalVisibleRect. If the page has no such list, the result is empty, and the
            // assertion below then fails.
            val heights = { page.findViewById<RecyclerView>(com.ixvatia.chat.R.id.recyclerView)?.let { list ->
                (0 until list.childCount).map { Rect().apply { list.getChildAt(it).getGlobalVisibleRect(this) }.height() } } ?: emptyList() }
            // Waits until at least one row is visible, because rows appear only once the list has
            // loaded.
            waitOnMainLooper(200) { heights().any { it > 0 } }
            // After the wait, every row, not just one, must have a visible height; the message
            // lists the heights for diagnosis.
            assertTrue("tab $id rows ${heights()}", heights().isNotEmpty() && heights().all { it > 0 })
        }
    }

    /** The Topic tab, tapped in the bottom bar by finger; a finger tap at the centre of a topic card opens that topic's page. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun topicTabCardTappedByFingerOpensItsTopic() {
        // Three tabs; the Topic tab is tapped below.
        FeatureManager.appConfig = AppConfigResp(botCapabilityConfig = null, homeNavigationMenuV5 = listOf(NavigationPage.Feed,
            NavigationPage.Topic, NavigationPage.Message).map { HomeBottomNavigationItem(it.id, it.name) })
        Router2.navigate(toPage = "main/main", context = app)
        val activity = Robolectric.buildActivity(WYMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.bottomNavigation.findViewById<View>(NavigationPage.Topic.id).tapByFinger()
        val page = activity.bottomNavController!!.fragmentMap[NavigationPage.Topic.id]!!.requireView()
        // a card the window shows whole
        val card = { page.allViews().firstOrNull { v -> v.id == com.ixvatia.wy.topics.R.id.cardView && v.isShown && v.width > 0 && v.height > 0 &&
            Rect().let { r -> v.getGlobalVisibleRect(r) && r.width() == v.width && r.height() == v.height } } }
        // Any exception from the wait is ignored. The next line then reports a missing card with
        // its own message.
        runCatching { waitOnMainLooper(200) { card() != null } }
        val shown = card() ?: throw AssertionError("no topic card shown with a size")
        // Walks up from the card to the view whose parent is the RecyclerView. That view is the
        // row, and its adapter position gives the topic it shows.
        val row = generateSequence(shown) { it.parent as? View }.first { it.parent is RecyclerView }
        val list = row.parent as RecyclerView
        val topic = (list.adapter as TopicListAdapter).getItem(list.getChildAdapterPosition(row))!!

        shown.tapByFinger()
        val intent = shadowOf(activity).nextStartedActivity
        // The detail page is named by its full class name. The "topic" extra must carry the
        // topicId of the card that was tapped.
        assertEquals("com.ixvatia.feed.ui.topic.detail.TopicDetailActivity", intent?.component?.className)
        assertEquals(topic.topicId, (intent.getSerializableExtra("topic") as Topic).topicId)
    }

    /** As the host lays it out, the bottom navigation spans the window's foot with every tab's word shown,
     *  and the Feed tab's first row shows its title and subtitle apart. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun bottomNavigationLiesAtTheFootWithEveryWordAndFeedRowTitlesApart() {
        // Signs in with only the token returned for the new user.
        val (token, _) = backend.createUser(phone = "13800000036")
        UserManager.saveLoginInfo(LoginInfoResp(token))
        FeatureManager.appConfig = AppConfigResp(botCapabilityConfig = null, homeNavigationMenuV5 = listOf(NavigationPage.Feed,
            NavigationPage.Topic, NavigationPage.Tools, NavigationPage.Message).map { HomeBottomNavigationItem(it.id, it.name) })
        Router2.navigate(toPage = "main/main", context = app)
        val activity = Robolectric.buildActivity(WYMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val window = activity.window.decorView
        val nav = activity.binding.bottomNavigation
        val at = Rect().also { nav.getGlobalVisibleRect(it) }
        // The bar's visible rectangle must be exactly the bottom strip of the window: full width,
        // its own height, ending at the window's foot. With a window 1000 high and a bar 100 high,
        // that is Rect(0, 900, width, 1000).
        assertEquals(Rect(0, window.height - nav.height, window.width, window.height), at)
        val items = (0 until nav.menu.size()).map { nav.menu.getItem(it) }
        // The config lists four pages, so the menu must have four items.
        assertEquals(4, items.size)
        // Each item's view must contain a shown TextView with the item's title, a visible width,
        // and a top no higher than the bar's top.
        for (item in items) assertTrue("tab ${item.title} shows its word", nav.findViewById<View>(item.itemId).allViews().any { v ->
            v is android.widget.TextView && v.isShown && v.text == item.title && Rect().let { v.getGlobalVisibleRect(it) && it.width() > 0 && it.top >= at.top } })

        val list = activity.bottomNavController!!.fragmentMap[NavigationPage.Feed.id]!!.requireView()
            .findViewById<RecyclerView>(com.ixvatia.feed.R.id.feedRV)
        // The first Feed row held by FeedTextImageV2VH, or null while none is laid out yet.
        val row = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<FeedTextImageV2VH>().firstOrNull() }
        waitOnMainLooper(300) { row() != null }
        val (title, subtitle) = row()!!.binding.let { b -> listOf(b.tvTitle, b.tvSubTitle).map { Rect().apply { it.getGlobalVisibleRect(this) } } }
        // The title and subtitle must each have a visible area, and the two areas must not
        // intersect.
        assertTrue("title $title and subtitle $subtitle overlap", !title.isEmpty && !subtitle.isEmpty && !Rect.intersects(title, subtitle))
    }

    /** The text recognised while the voice button was held opens the chat with it; an engine error toasts. */
    @Test
    fun heldVoiceQuestionOpensTheChatWithItsText() {
        // No config is set here; the test only needs the speech layout in the main screen's
        // binding.
        val activity = Robolectric.buildActivity(WYMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val speech = activity.binding.layoutSpeech
        // as the recognition engine reports the final text
        speech.onPartialResult("今天天气怎么样")
        // Runs what onPartialResult posted, so the chat start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.ixvatia.chat.ui.chat.v1.ChatActivity", intent.component?.className)
        // The bundle's class loader is set to the one that loaded ChatPageArguments, so the
        // parcelable inside can be read back.
        val bundle = intent.getBundleExtra(ChatRouter.KEY_CHAT_ARGUMENT)!!.apply { classLoader = ChatPageArguments::class.java.classLoader }
        val query = bundle.getParcelable<ChatPageArguments>(ChatRouter.KEY_CHAT_ARGUMENT)!!.query!!
        // Both the recognised text and the source main_voice must reach the chat.
        assertEquals("今天天气怎么样" to ChatQuerySource.main_voice, query.query to query.querySource)

        // the engine reports a failure from its own thread
        Executors.newSingleThreadExecutor().submit { speech.onRecognitionError(true, "unavailable", null) }.get()
        // The error was reported from another thread and .get() waited for it, so the toast is
        // posted to the main looper, and this idle runs it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(com.ixvatia.chat.R.string.speech_result_net_err), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun trampolineForwardsToMainAndCloses() {
        // Only create() is called. Forwarding to the main screen and finishing both happen during
        // creation.
        val controller = Robolectric.buildActivity(WYMainDeepLinkActivity::class.java).create()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(WYMainActivity::class.java.name, started.component?.className)
        assertTrue(controller.get().isFinishing)
    }
}
