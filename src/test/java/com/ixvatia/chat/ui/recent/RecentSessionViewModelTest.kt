/*
 * Tests RecentSessionViewModel against a backend with a signed-in user. Paging, rename and delete
 * are checked through the view model's LiveData and the backend's conversation store. The day
 * grouping is tested separately, calling RecentSessionAdapter.groupByTime directly with a fixed
 * now. Results arrive through LiveData after the backend answers, so waitUntil pumps the main
 * looper until a result is there.
 */
package com.ixvatia.chat.ui.recent

import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.data.repository.SessionRepositoryImpl
import com.ixvatia.chat.ui.recent.adapter.RecentSessionAdapter
import com.ixvatia.chat.data.model.session.RecentSessionTimeData
import com.ixvatia.model.chat.RecentSessionData
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RecentSessionViewModelTest {

    private lateinit var standIn: BackendStandIn
    private lateinit var userId: String

    @Before
    fun start() {
        standIn = BackendStandIn.launch()
        val (token, user) = standIn.createUser(phone = "13800000000")
        userId = user["id"] as String
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId)))
    }

    @After
    fun stop() {
        UserManager.saveLoginInfo(null)
        standIn.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun loaded(vm: RecentSessionViewModel): List<RecentSessionData>? =
        (vm.sessionListState.value as? RecentSessionState.Success)?.resultList

    /** The list pages through the user's sessions (newest first); rename and delete reach the backend. */
    @Test
    fun pagesSessionsAndRenamesAndDeletes() {
        val now = System.currentTimeMillis()
        // Session i is i seconds older than the first, so ids runs newest first, the order the
        // list is expected to return.
        val ids = (0 until 25).map { i ->
            standIn.chat.newConversation("bot_1", userId).also { it.title = "s$i"; it.updateTime = now - i * 1000L }.conversationId
        }
        val vm = RecentSessionViewModel()

        vm.loadData(mode = LoadMode.Refresh)
        waitUntil { loaded(vm) != null }
        val first = loaded(vm)!!
        // A refresh returns the newest 20 of the 25 sessions; the load-more after it returns the
        // remaining 5.
        assertEquals(ids.take(20), first.map { it.sessionId })
        assertEquals("Bot bot_1", first[0].botInfo?.name)

        // LoadMore is given the last session already loaded as the point to continue from.
        vm.loadData(first.last(), LoadMode.LoadMore)
        // The load mode is checked as well, since the Success left by the refresh would satisfy
        // loaded(vm) at once.
        waitUntil { loaded(vm) != null && vm.sessionListState.value!!.loadMode == LoadMode.LoadMore }
        assertEquals(ids.drop(20), loaded(vm)!!.map { it.sessionId })

        var changes = 0
        // Counts the sessionChangeResult emissions; the rename should bring the count to 1 and the
        // delete to 2.
        vm.sessionChangeResult.observeForever { changes++ }
        vm.renameSession(first[0], "renamed")
        waitUntil { standIn.chat.conversations[ids[0]]!!.title == "renamed" && changes == 1 }
        assertEquals("renamed", standIn.chat.conversations[ids[0]]!!.title)

        vm.deleteSession(first[1])
        waitUntil { changes == 2 }
        assertTrue(!standIn.chat.conversations.containsKey(ids[1]))
        // The shared sessionChangeLiveData holds the latest change, and its second part names the
        // kind of change, here Delete.
        assertEquals(SessionRepositoryImpl.sessionChangeLiveData.value!!.second.name, "Delete")
    }

    /** The list puts a time-group title before the first session of today, yesterday, the week and earlier. */
    @Test
    fun groupsSessionsByDay() {
        val context = RuntimeEnvironment.getApplication()
        val now = java.util.Calendar.getInstance().apply { set(2026, 5, 10, 12, 0, 0) }.timeInMillis
        val day = 24 * 3600 * 1000L
        // The sessions are now minus 1 s, 1 day, 3 days, 30 days and 40 days. They fall in the
        // four groups, the last group holding two sessions. The rows come out as title, c0, title,
        // c1, title, c2, title, c3, c4: 9 rows, with c3 and c4 at indexes 7 and 8.
        val sessions = listOf(now - 1000, now - day, now - 3 * day, now - 30 * day, now - 40 * day)
            .mapIndexed { i, t -> RecentSessionData(sessionId = "c$i", time = t) }

        val rows = RecentSessionAdapter.groupByTime(context, sessions, now)

        val titles = rows.filterIsInstance<RecentSessionTimeData>().map { it.title }
        assertEquals(listOf("今天", "昨天", "7天内", "更早"), titles)
        assertEquals(9, rows.size)
        assertTrue(rows[7] is RecentSessionData && rows[8] is RecentSessionData)
    }
}
