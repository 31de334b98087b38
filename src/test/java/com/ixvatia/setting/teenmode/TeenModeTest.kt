/*
 * Covers teen mode's password page in its three modes and the pages around it. In MODE_SET, a
 * password is typed twice and must match before teen mode turns on. In MODE_CLOSE, the current
 * password turns it off; in MODE_CHANGE, the current password is checked first and the new one is
 * then typed twice. TeenModeSettings holds the enabled flag and the password, so results are read
 * from there and from whether the page is finishing. The last case checks that the guide dialog
 * opens the teen mode page and that its closing time is stored.
 */
package com.ixvatia.setting.teenmode

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.utils.KeyValueStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TeenModeTest {

    private fun passwordPage(mode: Int) = Robolectric.buildActivity(
        PasswordInputActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PasswordInputActivity::class.java).putExtra(PasswordInputActivity.EXTRA_MODE, mode)
    ).setup().get()

    /**
     * The whole text is replaced and then 600 ms of main-looper time pass, which makes the page
     * act on the entry. A setText that is not followed by idling, as in the quick-fix case, is
     * replaced by the next entry.
     */
    private fun type(page: PasswordInputActivity, password: String) {
        page.binding.etPassword.setText(password)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    @Test
    fun turningOnAsksForAPasswordTwiceAndTheStatusShowsOn() {
        val teen = Robolectric.buildActivity(TeenModeActivity::class.java).setup()
        teen.get().binding.btnToggle.performClick()
        val next = shadowOf(teen.get()).nextStartedActivity
        assertEquals(PasswordInputActivity.MODE_SET, next.getIntExtra(PasswordInputActivity.EXTRA_MODE, 0))

        val page = Robolectric.buildActivity(PasswordInputActivity::class.java, next).setup().get()
        // 1234 followed by 1235 do not match, so teen mode stays off and the page stays open for
        // another try.
        type(page, "1234")
        type(page, "1235")
        assertFalse(TeenModeSettings.isEnabled())
        assertFalse(page.isFinishing)

        // A fresh matching pair then turns teen mode on and finishes the page.
        type(page, "1234")
        type(page, "1234")
        assertTrue(TeenModeSettings.isEnabled())
        assertTrue(page.isFinishing)

        // Pausing and resuming makes the teen page refresh its button, which must now show the
        // disable text.
        teen.pause().resume()
        assertEquals(teen.get().getString(com.ixvatia.setting.R.string.teen_mode_btn_disable), teen.get().binding.btnToggle.text.toString())
    }

    @Test
    fun aQuickFixOfTheLastDigitCountsAsOneEntry() {
        val page = passwordPage(PasswordInputActivity.MODE_SET)
        // No idle follows this setText, so 1234 never counts as an entry, and 1235 typed twice is
        // the matching pair.
        page.binding.etPassword.setText("1234")
        type(page, "1235")
        type(page, "1235")
        assertTrue(TeenModeSettings.isEnabled())
        assertEquals("1235", TeenModeSettings.getPassword())
    }

    @Test
    fun closingAndChangingNeedTheCurrentPassword() {
        TeenModeSettings.savePassword("1234")
        TeenModeSettings.enable()

        val close = passwordPage(PasswordInputActivity.MODE_CLOSE)
        // A wrong password leaves teen mode on and the close page open.
        type(close, "0000")
        assertTrue(TeenModeSettings.isEnabled())
        assertFalse(close.isFinishing)

        val change = passwordPage(PasswordInputActivity.MODE_CHANGE)
        // With 0000 rejected, the page is still on the current-password step, so the two 5678
        // entries do not replace 1234.
        type(change, "0000")
        type(change, "5678")
        type(change, "5678")
        assertEquals("1234", TeenModeSettings.getPassword())
        type(change, "1234")
        type(change, "5678")
        type(change, "5678")
        assertEquals("5678", TeenModeSettings.getPassword())
        assertTrue(change.isFinishing)

        // The close page opened earlier is still waiting, and it now checks against the changed
        // password 5678.
        type(close, "5678")
        assertFalse(TeenModeSettings.isEnabled())
        assertTrue(close.isFinishing)
    }

    /** The guide sheet opens the teen mode page; its closing is recorded. */
    @Test
    fun theGuideOpensTeenModeAndItsClosingIsRecorded() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        TeenModeGuideDialog.show(host.get(), TeenModeManager.TriggerType.launch)
        // The button is found through the host's decor view, so the guide's content must be
        // attached there once the looper has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        host.get().window.decorView.findViewById<View>(com.ixvatia.setting.R.id.openTeenMode).performClick()
        assertEquals(TeenModeActivity::class.java.name, shadowOf(host.get()).nextStartedActivity.component?.className)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Destroying the host closes the guide, which stores teen_mode_guide_closed_at in
        // KeyValueStore's default store; any positive value passes.
        host.destroy()
        assertTrue(KeyValueStore.getDefault().getLong("teen_mode_guide_closed_at") > 0)
    }
}
