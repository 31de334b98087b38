/*
 * Opens LanguageActivity, where the follow-system option starts out checked, then picks English.
 * The choice is checked three ways: LanguageManager reports ENGLISH, the application's resources
 * switch to an en locale, and a fresh page moves the check mark from the system option to English.
 */
package com.ixvatia.setting

import android.view.View
import language.LanguageManager
import language.LanguageMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    @Test
    fun pickedLanguageIsKeptAppliedAndChecked() {
        val page = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, page.binding.ivModeSystem.visibility)

        page.binding.layoutLanguageEn.performClick()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(LanguageMode.ENGLISH, LanguageManager.getLanguage(app))
        assertEquals("en", app.resources.configuration.locales[0].language)

        // A second activity has only the stored choice to go on, so this proves the choice was
        // persisted and not just held by the first page.
        val again = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, again.binding.ivModeEn.visibility)
        assertEquals(View.GONE, again.binding.ivModeSystem.visibility)
    }
}
