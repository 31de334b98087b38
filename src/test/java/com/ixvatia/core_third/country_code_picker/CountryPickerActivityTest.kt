/*
 * Opens CountryPickerActivity through CountryPickerLauncher.show and checks what reaches the
 * host's CountryPickerCallback. Clicking a row reports that country once and finishes the picker.
 * Pressing back without a pick reports one cancel, and it still does after the picker is
 * recreated, as on rotation.
 */
package com.ixvatia.core_third.country_code_picker

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.core_third.country_code_picker.data.CCPCountry
import com.ixvatia.core_third.country_code_picker.ui.CountryPickerActivity
import countrycallback.CountryPickerCallback
import countrypicker.CountryPickerLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CountryPickerActivityTest {

    /**
     * Records calls so that each test can check counts: picked holds every selected country, and
     * cancelled counts onCancel calls.
     */
    private class Recorder : CountryPickerCallback {
        val picked = mutableListOf<CCPCountry>()
        var cancelled = 0
        override fun onCountrySelected(country: CCPCountry) { picked.add(country) }
        override fun onCancel() { cancelled++ }
    }

    private fun open(recorder: Recorder): CountryPickerActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // show starts the picker from the host; the started intent is taken from the shadow and
        // used to build the picker, as the system would.
        CountryPickerLauncher.show(host, callback = recorder)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(CountryPickerActivity::class.java, intent).setup().get()
    }

    @Test
    fun pickingARowReturnsItsCallingCodeOnce() {
        val recorder = Recorder()
        val picker = open(recorder)
        val list = picker.findViewById<RecyclerView>(R.id.rvCountries)
        // Measures the list and lays it out at 1080 by 4000 px, so enough rows are bound as
        // children to find the wanted one; rows beyond that height do not exist as children.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        ShadowLooper.idleMainLooper()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Finds the row by its displayed name; first() fails if that row was not among the bound
        // children.
        val china = rows.first { it.findViewById<android.widget.TextView>(R.id.tvCountryName).text == "中国" }
        china.performClick()

        assertEquals("86", recorder.picked.single().phoneCode)
        assertTrue(picker.isFinishing)
        // A back press after the pick must not also count as a cancel.
        picker.onBackPressed()
        assertEquals(0, recorder.cancelled)
    }

    @Test
    fun backCancelsThePick() {
        val recorder = Recorder()
        val picker = open(recorder)
        picker.onBackPressed()
        assertEquals(1, recorder.cancelled)
        assertTrue(recorder.picked.isEmpty())
    }

    @Test
    fun backAfterRotationStillReachesTheHost() {
        val recorder = Recorder()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CountryPickerLauncher.show(host, callback = recorder)
        val picker = Robolectric.buildActivity(CountryPickerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // recreate() destroys and rebuilds the picker; a later back press must still reach the
        // recorder that was given to show.
        picker.recreate()
        picker.get().onBackPressed()
        assertEquals(1, recorder.cancelled)
    }
}
