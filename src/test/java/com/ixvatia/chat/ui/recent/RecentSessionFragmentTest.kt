/*
 * Opens the recent-session list, either through RecentSessionActivity or inside the Message tab's
 * HomeMessageFragment. The user has two conversations on the backend, one updated now and one 40
 * days ago. The tests drive the list as a user would, through taps, long-press menus, confirm
 * popups, the share sheet and the search bar. Checks read what is drawn: texts lays the
 * RecyclerView out at a fixed size and collects its rows' TextView texts, and row finds a row by
 * one of those texts. waitUntil pumps the main looper until a backend reply shows on screen or in
 * the backend's conversation store.
 */
package com.ixvatia.chat.ui.recent

import com.ixvatia.backend.allViews
import com.ixvatia.backend.tapByFinger
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactRootView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.R
import com.ixvatia.chat.ui.home.HomeMessageFragment
import com.ixvatia.chat.ui.search.ChatSearchFragment
import com.ixvatia.chat.ui.share.ShareChatImageActivity
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.router.chat.ChatRouter
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.mine.MineActivity
import com.lxj.xpopup.impl.ConfirmPopupView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** This view and every view under it that is a [T]. */
private inline fun <reified T : View> View.findAll(): List<T> = allViews().filterIsInstance<T>()

@RunWith(RobolectricTestRunner::class)
class RecentSessionFragmentTest {

    private lateinit var standIn: BackendStandIn
    // These hold the conversation ids created in start. Tests compare them with what the chat
    // page, the backend store and the share links receive.
    private lateinit var today: String
    private lateinit var earlier: String

    companion object {
        /** One stand-in for the class, so that each test signs in a new user with a fresh session store. */
        private var shared: BackendStandIn? = null
    }

    @Before
    fun start() {
        standIn = shared ?: BackendStandIn.launch().also { shared = it }
        val (token, user) = standIn.createUser(phone = "13800000000")
        val userId = user["id"] as String
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId)))
        val now = System.currentTimeMillis()
        today = standIn.chat.newConversation("bot_1", userId).also { it.title = "今天的对话"; it.updateTime = now }.conversationId
        // Setting the time 40 days back puts this conversation past the week, in the last day
        // group, like the 40-day session in the view model's grouping test.
        earlier = standIn.chat.newConversation("bot_1", userId)
            .also { it.title = "上个月的对话"; it.updateTime = now - 40L * 24 * 3600 * 1000 }.conversationId
    }

    @After
    fun stop() {
        UserManager.saveLoginInfo(null)
    }

    // Stops when the condition holds or after 10 seconds, without failing; the assertion that
    // follows reports a timeout.
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun openList(): Pair<AppCompatActivity, RecentSessionFragment> {
        val activity = Robolectric.buildActivity(RecentSessionActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as RecentSessionFragment
        // The older conversation is the list's last row, so its title showing means both rows are
        // loaded.
        waitUntil { texts(fragment.binding.recyclerView).contains("上个月的对话") }
        return activity to fragment
    }

    /** Lays the list out and gives the texts of its rows, top to bottom. */
    private fun texts(list: RecyclerView): List<String> {
        // Rows are bound only on layout, so each call measures and lays out the list at exactly
        // 1080 by 1920 before reading. Rows below that height are not children and are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Children are read in order, which after layout is top to bottom. Empty texts are
        // dropped, so only labels that show text are kept.
        return (0 until list.childCount).flatMap { i ->
            list.getChildAt(i).findAll<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
        }
    }

    private fun row(fragment: RecentSessionFragment, title: String): View {
        val list = fragment.binding.recyclerView
        // This call is made only for its layout, so the list's children are current before they
        // are searched.
        texts(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> row.findAll<TextView>().any { it.text.toString() == title } }
    }

    private fun decor(activity: AppCompatActivity) = activity.window.decorView as ViewGroup

    // A long press on the row opens its menu in the decor view, and item is the id of the menu
    // entry to click. Each idle lets the menu show and then lets the click take effect.
    private fun longPressMenu(activity: AppCompatActivity, fragment: RecentSessionFragment, title: String, item: Int) {
        row(fragment, title).performLongClick()
        ShadowLooper.idleMainLooper()
        decor(activity).findViewById<View>(item).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The recent sessions show under their day group, newest first. */
    @Test
    fun listsSessionsGroupedByDay() {
        val (_, fragment) = openList()
        // Texts other than the two group titles and the two session titles are filtered out. The
        // order then shows each group title placed right before its session.
        assertEquals(listOf("今天", "今天的对话", "更早", "上个月的对话"),
            texts(fragment.binding.recyclerView).filter { it in setOf("今天", "今天的对话", "更早", "上个月的对话") })
    }

    /** Tapping a session continues it in the chat page. */
    @Test
    fun opensSessionInChat() {
        val (activity, fragment) = openList()
        row(fragment, "今天的对话").performClick()

        // The tap starts the chat page. The started intent's component and its bundled
        // ChatPageArguments show which page opens and for which conversation.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.ixvatia.chat.ui.chat.v1.ChatActivity", intent.component?.className)
        val bundle = intent.getBundleExtra(ChatRouter.KEY_CHAT_ARGUMENT)!!
        // The bundle's class loader is set before getParcelable so the ChatPageArguments inside
        // can be read back.
        bundle.classLoader = ChatPageArguments::class.java.classLoader
        assertEquals(today, bundle.getParcelable<ChatPageArguments>(ChatRouter.KEY_CHAT_ARGUMENT)!!.conversationId)
    }

    /** Long-press → rename: the new name reaches the backend and the row. */
    @Test
    fun renamesSessionFromPopup() {
        val (activity, fragment) = openList()
        longPressMenu(activity, fragment, "今天的对话", R.id.llRecentSessionEdit)

        // The rename popup is expected to hold exactly one EditText and one ConfirmPopupView in
        // the decor view; single() fails if either is missing or doubled.
        decor(activity).findAll<EditText>().single().setText("新名字")
        decor(activity).findAll<ConfirmPopupView>().single().tv_confirm.performClick()
        // The row shows the new name only after the view model's update. The backend's stored
        // title is then checked directly.
        waitUntil { texts(fragment.binding.recyclerView).contains("新名字") }

        assertEquals("新名字", standIn.chat.conversations[today]!!.title)
        assertTrue(texts(fragment.binding.recyclerView).contains("新名字"))
    }

    /** Long-press → delete → confirm removes the session on the backend and from the list. */
    @Test
    fun deletesSessionFromPopup() {
        val (activity, fragment) = openList()
        longPressMenu(activity, fragment, "上个月的对话", R.id.llRecentSessionDelete)

        decor(activity).findAll<ConfirmPopupView>().single().tv_confirm.performClick()
        waitUntil { !texts(fragment.binding.recyclerView).contains("上个月的对话") }

        assertFalse(standIn.chat.conversations.containsKey(earlier))
        assertFalse(texts(fragment.binding.recyclerView).contains("上个月的对话"))
    }

    /** Long-press → share → copy link puts the session's share link on the clipboard. */
    @Test
    fun sharesSessionLink() {
        val (activity, fragment) = openList()
        longPressMenu(activity, fragment, "今天的对话", R.id.llRecentSessionShare)

        decor(activity).findViewById<View>(com.ixvatia.share.R.id.layoutCopyLink).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitUntil { clipboard.primaryClip != null }

        // The copied link is the backend's url, then share/session, with the conversation id as
        // shareId.
        assertEquals(standIn.url + "share/session?shareId=" + today, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** On a phone-sized window, a finger's long press on a session's row, "share" in its menu and "copy link" in the share sheet put the session's link on the clipboard. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun copiesSessionLinkByFinger() {
        // Unlike openList, nothing here measures the list by hand. The row is found and touched
        // where the window's own layout placed it.
        val activity = Robolectric.buildActivity(RecentSessionActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as RecentSessionFragment
        val list = fragment.binding.recyclerView
        // A lambda, so each call reads the list's current children; it returns null until the row
        // for the today conversation is bound.
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> r.findAll<TextView>().any { it.text.toString() == "今天的对话" } } }
        waitUntil { row() != null }

        // The finger goes down at the row's centre, stays past the long-press timeout and lifts.
        val target = row()!!
        // Window coordinates are used because the events are sent to the decor view, the window's
        // root.
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        val down = SystemClock.uptimeMillis()
        // One down and one up are sent at the same point with the same downTime. Before the up,
        // the main looper's clock moves past the long-press timeout by 100 ms, so the long press
        // fires while the finger is still down.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            if (action == MotionEvent.ACTION_UP) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
            }
            // The last argument is the meta state, 0 for no modifier keys. Each obtained event is
            // recycled once dispatched.
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            decor(activity).dispatchTouchEvent(event)
            event.recycle()
        }
        ShadowLooper.idleMainLooper()

        val share = { decor(activity).findViewById<View>(R.id.llRecentSessionShare) }
        // The menu entry must be shown and have a height before tapByFinger can touch it; the
        // copy-link entry in the share sheet waits the same way.
        waitUntil { share()?.isShown == true && share()!!.height > 0 }
        share()!!.tapByFinger()
        val copyLink = { decor(activity).findViewById<View>(com.ixvatia.share.R.id.layoutCopyLink) }
        waitUntil { copyLink()?.isShown == true && copyLink()!!.height > 0 }
        copyLink()!!.tapByFinger()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitUntil { clipboard.primaryClip != null }

        assertEquals(standIn.url + "share/session?shareId=" + today, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Long-press → share → create image opens the share-image page on the session's image URL. */
    @Test
    fun shareCreateImageOpensSharePage() {
        val (activity, fragment) = openList()
        longPressMenu(activity, fragment, "今天的对话", R.id.llRecentSessionShare)

        decor(activity).findViewById<View>(com.ixvatia.share.R.id.layoutCreateImage).performClick()
        // The share-image page opens after the image link is ready, so the test waits for the
        // started activity before reading it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ShareChatImageActivity::class.java.name, intent.component?.className)
        // The share-image page receives the backend's url, then share/session/image, with the
        // conversation id as shareId.
        assertEquals(standIn.url + "share/session/image?shareId=" + today, intent.getStringExtra(ShareChatImageActivity.URL_KEY))
    }

    // The tab is added to a bare activity's content view with commitNow, and the looper is then
    // idled, so its views and child fragments are in place when this returns.
    private fun openMessageTab(): Pair<AppCompatActivity, HomeMessageFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeMessageFragment.newInstance("消息")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        ShadowLooper.idleMainLooper()
        return activity to tab
    }

    /** The Message tab shows its title over the recent-session list. */
    @Test
    fun messageTabShowsRecentSessions() {
        val (_, tab) = openMessageTab()
        // The list is a child fragment of the tab, inside the tab's own fragmentContainer.
        val list = tab.childFragmentManager.findFragmentById(R.id.fragmentContainer) as RecentSessionFragment
        waitUntil { texts(list.binding.recyclerView).contains("今天的对话") }

        assertTrue(tab.binding.titleBar.findAll<TextView>().any { it.text.toString() == "消息" })
        assertTrue(texts(list.binding.recyclerView).containsAll(listOf("今天的对话", "上个月的对话")))
    }

    /** The Message tab's title icon opens the user's page. */
    @Test
    fun messageTabMineIconOpensProfile() {
        val (activity, tab) = openMessageTab()
        tab.binding.titleBar.findAll<TitleBarTemplateImage>().single().performClick()

        assertEquals(MineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The search bar opens the search page (the RN search component) over the list, on the Message tab and the recent page. */
    @Test
    fun searchBarOpensSearchPage() {
        val app = RuntimeEnvironment.getApplication()
        // The device's native library folder (SoLoader reads it); Robolectric leaves it unset.
        app.applicationInfo.nativeLibraryDir = app.filesDir.absolutePath
        // React Native's feature flags, read without their native library (not loadable in a JVM).
        ReactNativeFeatureFlagsForTests.setUp()
        val (_, tab) = openMessageTab()
        val (recentActivity, _) = openList()
        // The same steps run on both hosts. Each pair is the fragment manager the search page is
        // added to and the list whose search bar is clicked.
        for ((manager, list) in listOf(
            tab.childFragmentManager to tab.childFragmentManager.fragments.filterIsInstance<RecentSessionFragment>().single(),
            recentActivity.supportFragmentManager to recentActivity.supportFragmentManager.fragments.filterIsInstance<RecentSessionFragment>().single(),
        )) {
            list.binding.chatSearch.llSearch.performClick()
            ShadowLooper.idleMainLooper()
            val search = manager.fragments.filterIsInstance<ChatSearchFragment>().single()
            // The search page shows a React root view that comes from its delegate.
            assertTrue(search.delegate!!.getRootView() is ReactRootView)

            // Closing a search page opened from the list removes it from that same manager, so
            // none remains after the idle.
            search.closeScreen()
            ShadowLooper.idleMainLooper()
            assertTrue(manager.fragments.none { it is ChatSearchFragment })
        }
    }
}
