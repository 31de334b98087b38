/*
 * Tests the settings page and the profile screen against a BackendStandIn started for each test.
 * signIn creates a server user named "server name" but saves it locally as "old name", so a screen
 * showing the server name proves it fetched the profile. settings() builds the settings page and
 * returns its single SettingFragment. Taps then check the intent each row starts, while awaitMain
 * pumps the looper until backend or config state changes. Some tests seed the backend first,
 * through its maps or a direct OkHttp call, before opening a screen.
 */
package com.ixvatia.wanyu.ui.setting

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.p6
import com.ixvatia.chat.utils.initWorkManagerOnline
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.login.CancelAccountActivity
import com.ixvatia.wanyu.ui.mine.MineActivity
import com.ixvatia.wanyu.ui.mine.MineCardFragment
import com.ixvatia.wanyu.ui.mine.MineFragment
import com.ixvatia.wanyu.web.WebActivity
import com.ixvatia.wy.coins.widget.CoinsCountView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsAndProfileTest {

    private lateinit var backend: BackendStandIn
    private lateinit var userId: String
    /**
     * Kept so the logout test can check that the backend dropped this exact token.
     */
    private lateinit var token: String

    @Before
    fun signIn() {
        backend = BackendStandIn.launch()
        val (t, user) = backend.createUser("13800000009", "server name")
        token = t
        userId = user["userId"] as String
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId, phone = "13800000009", nickname = "old name")))
    }

    @After
    fun stop() = backend.shutdown()

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Advances 50 ms of looper time per pass, so posts delayed by up to that much run. It
            // stops after 10 seconds without failing.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun settings(): Pair<SettingActivity, SettingFragment> {
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Idling lets the fragment attach before it is looked up; single fails unless exactly one
        // SettingFragment is present.
        ShadowLooper.idleMainLooper()
        return page to page.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    @Test
    fun eachSettingsEntryOpensItsPage() {
        val (page, fragment) = settings()
        val b = fragment.binding
        // Each row is paired with the class name it must start; the font size page is named by
        // string.
        val entries = listOf(
            b.layoutDm to DarkModeActivity::class.java.name,
            b.layoutIdea to FeedbackActivity::class.java.name,
            b.layoutCommunity to CommunityActivity::class.java.name,
            b.layoutAgreementUser to WebActivity::class.java.name,
            b.layoutAgreementPrivate to WebActivity::class.java.name,
            b.layoutAbout to AboutActivity::class.java.name,
            b.layoutUser to AccountActivity::class.java.name,
            b.layoutFontSize to "com.ixvatia.setting.ModifyFontSizeActivity",
        )
        for ((row, target) in entries) {
            ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS)
            row.performClick()
            // nextStartedActivity removes the intent it returns, so each row is checked only
            // against what its own tap started. A row that starts nothing gives null and fails.
            assertEquals(target, shadowOf(page).nextStartedActivity?.component?.className)
        }
        assertEquals(View.VISIBLE, b.layoutLogout.visibility)
    }

    @Test
    fun agreementRowsOpenTheSyncedAgreementPages() {
        // The URL the settings page should use once the config from this backend is synced.
        val agreement = backend.url + "agreement/UserAgreement.html"
        FeatureManager.updateAppConfig()
        awaitMain { FeatureManager.getUserAgreementUrl() == agreement }
        val (page, fragment) = settings()
        fragment.binding.layoutAgreementUser.performClick()
        // The agreement row passes that URL to WebActivity in the "url" extra.
        assertEquals(agreement, shadowOf(page).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun numericRemoteSettingsReplaceTheDefaults() {
        backend.p6.appConfig["maxInputLength"] = 500
        FeatureManager.updateAppConfig()
        awaitMain { FeatureManager.values.containsKey("maxInputLength") }
        // The synced 500 must replace whatever default maxInputLength returns.
        assertEquals(500, FeatureManager.maxInputLength())
    }

    @Test
    fun logoutEndsTheSessionOnTheBackendAndOpensTheLoginPage() {
        val (page, fragment) = settings()
        fragment.binding.layoutLogout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity below still
        // finds it.
        awaitMain { !backend.tokens.containsKey(token) && shadowOf(page).peekNextStartedActivity() != null }
        assertFalse(backend.tokens.containsKey(token))
        val login = shadowOf(page).nextStartedActivity
        assertEquals("com.ixvatia.wanyu.ui.agreement.AgreementActivity", login.component?.className)
        // The login page must be opened with KEY_INTENT_LOGIN_OUT set to true.
        assertTrue(login.getBooleanExtra("KEY_INTENT_LOGIN_OUT", false))
    }

    @Test
    fun accountPageShowsTheBoundPhoneAndLeadsToCancellation() {
        val (settingsPage, fragment) = settings()
        fragment.binding.layoutUser.performClick()
        val page = Robolectric.buildActivity(AccountActivity::class.java, shadowOf(settingsPage).nextStartedActivity).setup().get()
        // The phone is masked: "13800000009" is shown as "138****0009", keeping the first three
        // and the last four digits.
        assertEquals("138****0009", page.binding.tvPhone.text.toString())
        assertEquals(userId, page.binding.userIdText.text.toString())

        page.binding.layoutCancelAccount.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Confirming the dialog leads to CancelAccountActivity.
        assertEquals(CancelAccountActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun profileShowsTheUserCoinsAndSavedCardsFromTheBackend() {
        backend.shell.coins[userId] = 4321L
        val save = """{"cardId":"card-3","action":"favorite"}""".toRequestBody("application/json".toMediaType())
        // Marks card-3 as a favorite on the backend through a direct request. execute is
        // synchronous, so the card is saved before the profile opens.
        OkHttpClient().newCall(Request.Builder().url(backend.url + "feed/card/action").post(save).build()).execute().close()
        initWorkManagerOnline(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        val mine = page.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()

        awaitMain { mine.binding.topLayout.userName.text.toString() == "server name" }
        assertEquals("server name", mine.binding.topLayout.userName.text.toString())
        // Walks the right title layout level by level. Each step collects the children of every
        // ViewGroup in the current level, and ifEmpty ends the sequence at the leaves. flatten
        // then yields every view, of which exactly one must be a CoinsCountView.
        val coins = (mine.binding.titleBar.rightLayout as android.view.ViewGroup).let { bar ->
            generateSequence(listOf<View>(bar)) { level -> level.filterIsInstance<android.view.ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }
                .flatten().filterIsInstance<CoinsCountView>().single()
        }
        // Waits for the backend's 4321 to be shown before asserting.
        awaitMain { coins.binding.coinsCount.text.toString() == "4321" }
        assertEquals("4321", (coins.binding.coinsCount as TextView).text.toString())
        val saved = mine.childFragmentManager.fragments.filterIsInstance<MineCardFragment>().single()
        awaitMain { saved.getDataList().isNotEmpty() }
        // Each saved item's actionId is the card id, so the list must hold exactly card-3.
        assertEquals(listOf("card-3"), saved.getDataList().map { (it as com.ixvatia.wanyu.data.mine.MineDataItemResp).actionId })
    }

    /** A saved V2 card in the profile opens the card page (not the old card page, which would close). */
    @Test
    fun savedV2CardOpensTheCardPage() {
        val save = """{"cardId":"card-3","action":"favorite"}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url(backend.url + "feed/card/action").post(save).build()).execute().close()
        initWorkManagerOnline(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        val saved = page.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<MineCardFragment>().single()
        awaitMain { saved.getDataList().isNotEmpty() }
        val list = generateSequence(listOf(saved.requireView())) { level -> level.filterIsInstance<android.view.ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }
            .flatten().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        // Exact 1080 by 1920 specs give the list a size, so layout creates view holders; without
        // them findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the saved card must start FeedTextInternalActivity.
        assertEquals(com.ixvatia.feed.ui.textimage.FeedTextInternalActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }
}
