package com.ixvatia.wanyu.ui.setting

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DarkModeActivityTest {

    @Test
    fun chosenModeIsAppliedAndShownAgainOnTheNextVisit() {
        val page = Robolectric.buildActivity(DarkModeActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, page.binding.ivModeDefault.visibility)

        page.binding.layoutChooseModeDark.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        val again = Robolectric.buildActivity(DarkModeActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, again.binding.ivModeDark.visibility)
        assertEquals(View.INVISIBLE, again.binding.ivModeDefault.visibility)
        assertEquals(View.INVISIBLE, again.binding.ivModeLight.visibility)
    }
}
