/*
 * Checks that choosing dark mode sets AppCompat's default night mode and that a new
 * DarkModeActivity marks the chosen row. Pages AppCompat remembers are forgotten before and after
 * the test. The mode is then reset to follow the system, so later tests start from the default.
 */
package com.ixvatia.wanyu.ui.setting

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DarkModeActivityTest {

    /** Pages left open by other test classes would be recreated by the mode change; forget them. */
    @Before
    fun forgetOtherPages() = forgetOpenPages()

    @Test
    fun chosenModeIsAppliedAndShownAgainOnTheNextVisit() {
        val controller = Robolectric.buildActivity(DarkModeActivity::class.java).setup()
        val page = controller.get()
        assertEquals(View.VISIBLE, page.binding.ivModeDefault.visibility)

        page.binding.layoutChooseModeDark.performClick()
        // The mode is applied at once on tap; the idle then runs whatever the change posted.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        ShadowLooper.idleMainLooper()

        val again = Robolectric.buildActivity(DarkModeActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, again.binding.ivModeDark.visibility)
        assertEquals(View.INVISIBLE, again.binding.ivModeDefault.visibility)
        assertEquals(View.INVISIBLE, again.binding.ivModeLight.visibility)
    }

    @After
    fun followSystemAgain() {
        // Forgetting pages first keeps the reset below from recreating them.
        forgetOtherPages()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
