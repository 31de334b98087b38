/*
 * Drives the account-related settings screens under Robolectric against a BackendStandIn launched
 * for each test, then checks both what the backend recorded and what the app stored locally.
 * signIn creates a fresh user and saves it through UserManager. Each test then builds a screen and
 * taps its controls. awaitMain pumps the main looper while replies arrive on other threads. The
 * assertions read the backend's feedbacks and users, the saved UserManager info, ConfigManager
 * values and the activities the pages start.
 */
package com.ixvatia.wanyu.ui.setting

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.manager.UserManager
import config.ConfigManager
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private lateinit var backend: BackendStandIn
    private lateinit var userId: String

    @Before
    fun signIn() {
        // A new backend per test keeps the users and feedback of one test out of the next; stop
        // shuts it down.
        backend = BackendStandIn.launch()
        val (token, user) = backend.createUser("13800000009", "old name")
        userId = user["userId"] as String
        // The local nickname matches the server's, so the nickname screen opens prefilled with
        // "old name".
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId, phone = "13800000009", nickname = "old name")))
    }

    @After
    fun stop() = backend.shutdown()

    /** Runs the main looper until [done] holds (requests run on other threads). */
    private fun awaitMain(done: () -> Boolean) {
        // Waits at most 10 seconds and never fails on timeout, so the asserts that follow decide.
        // The last idle runs whatever the final reply posted.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * The tapped control is the first child of the title bar's right layout, which must be a
     * ViewGroup or the cast throws.
     */
    private fun titleRightButton(page: com.ixvatia.base.mvvm.CommBindTitleActivity<*>): View =
        (page.titleBar.rightLayout as ViewGroup).getChildAt(0)

    @Test
    fun feedbackIsSentToTheBackendAndThePageCloses() {
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        page.binding.bugDes.setText("the answer stops halfway")
        titleRightButton(page).performClick()

        // Both conditions are awaited, since the feedback can reach the backend before the page
        // finishes.
        awaitMain { backend.account.feedbacks.isNotEmpty() && page.isFinishing }
        assertEquals(Triple(userId, "the answer stops halfway", false), backend.account.feedbacks.single())
        // Advancing another second of looper time checks that the page is still finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(page.isFinishing)
    }

    @Test
    fun nicknameIsSavedOnTheBackendAndLocallyButABlankOneIsNotSent() {
        val page = Robolectric.buildActivity(ModifyNickNameActivity::class.java).setup().get()
        assertEquals("old name", page.binding.nickInput.text.toString())

        page.binding.nickInput.setText("   ")
        titleRightButton(page).performClick()
        // The condition is never true, so this pumps and sleeps until the 10-second limit. That
        // leaves any request for the blank name time to reach the backend before the check.
        awaitMain { false.also { Thread.sleep(200) } }
        assertEquals("old name", backend.users.getValue(userId)["nickname"])
        assertFalse(page.isFinishing)

        // Surrounding spaces are trimmed: " new name " is stored as "new name" both on the backend
        // and in UserManager.
        page.binding.nickInput.setText(" new name ")
        titleRightButton(page).performClick()
        awaitMain { page.isFinishing }
        assertEquals("new name", backend.users.getValue(userId)["nickname"])
        assertEquals("new name", UserManager.getUserInfo()?.nickname)
        // The page finishes with result code 1002.
        assertEquals(1002, shadowOf(page).resultCode)
    }

    @Test
    fun recommendationSwitchTurnsOffOnlyAfterConfirming() {
        val page = Robolectric.buildActivity(PrivateActivity::class.java).setup().get()
        val toggle = page.binding.recommendToggleBtn
        // Turning the switch on needs no confirmation; the wait is for the value to land in
        // ConfigManager.
        toggle.performClick()
        awaitMain { ConfigManager.getConfig()?.getBoolean("recSwitchEnable") == true }
        assertTrue(toggle.isChecked)

        // Turning it off first shows a dialog, and the switch stays checked until the dialog's
        // positive button is pressed.
        toggle.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(toggle.isChecked)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { ConfigManager.getConfig()?.getBoolean("recSwitchEnable") == false && !toggle.isChecked }
        assertFalse(toggle.isChecked)
    }

    @Test
    fun communityRowsOpenTheGroupOrTheOfficialAccountPage() {
        FeatureManager.updateAppConfig()
        // The prefix check proves the config came from this test's backend rather than from an
        // earlier value.
        awaitMain { FeatureManager.getWechatGroupQrUrl().startsWith(backend.url) }
        val page = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        page.binding.layoutWechatOfficialAccount.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(CommunityWechatActivity::class.java.name, next.component?.className)
        // The official-account row starts the shared page with the "type" extra set to 1.
        assertEquals(1, next.getIntExtra("type", 0))

        val official = Robolectric.buildActivity(CommunityWechatActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, official.binding.layoutCopyWechatOfficialAccount.visibility)
        val account = FeatureManager.getWechatOfficialAccountName()
        assertEquals(account, official.binding.tvWechatOfficialAccount.text.toString())
        official.binding.layoutCopyWechatOfficialAccount.performClick()
        // Tapping the copy row puts the shown account name on the clipboard.
        assertEquals(account, com.blankj.utilcode.util.ClipboardUtils.getText().toString())
        assertTrue(account.isNotEmpty())
        // The group row opens the same page class, which hides the copy row for that type.
        page.binding.layoutWechatGroup.performClick()
        val group = Robolectric.buildActivity(CommunityWechatActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertEquals(View.GONE, group.binding.layoutCopyWechatOfficialAccount.visibility)
    }
}
