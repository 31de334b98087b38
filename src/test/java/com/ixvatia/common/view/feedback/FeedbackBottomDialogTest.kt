/*
 * Shows FeedbackBottomDialog for the Dislike type and checks that it lists the reasons from
 * FeatureManager.appConfig.feedbacks in their order. The submit button stays disabled until a
 * reason is chosen, and only one reason can be selected at a time. The chosen reason is passed to
 * the SubmitCallback with empty text. chatFeedbackOptions is filled as well, and the assertions
 * show that Dislike ignores it.
 */
package com.ixvatia.common.view.feedback

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.ixvatia.common.R
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.Feedback
import com.ixvatia.wanyu.manager.FeatureManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedbackBottomDialogTest {

    @After
    fun tearDown() { FeatureManager.appConfig = null }

    @Test
    fun dislikeSheetOffersTheConfiguredReasonsAndSubmitsTheOneChosen() {
        val reasons = listOf(Feedback(1, "Not interested"), Feedback(2, "Seen it"), Feedback(3, "Low quality"))
        FeatureManager.appConfig = AppConfigResp(feedbacks = reasons, chatFeedbackOptions = listOf(Feedback(9, "Wrong answer")), botCapabilityConfig = null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val submitted = mutableListOf<Pair<List<Feedback>, String>>()
        FeedbackBottomDialog.show(activity, R.string.vip_lock_tips, FeedbackType.Dislike, object : FeedbackBottomDialog.SubmitCallback {
            // Stores a copy of the list so that later changes to the dialog's own list cannot
            // alter what was recorded.
            override fun onSubmit(list: List<Feedback>, content: String) { submitted += list.toList() to content }
        })
        // Runs 500 ms of main-looper time so the sheet is shown before its views are looked up in
        // the activity's window.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val sheet = activity.window.decorView
        val tags = sheet.findViewById<FeedbackFlexboxLayout>(R.id.flexboxLayout)
        // Each child of the tag layout is a TextView, and their texts must equal the configured
        // contents in order.
        assertEquals(reasons.map { it.content }, (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })
        val submit = sheet.findViewById<Button>(R.id.submitFeed)
        assertFalse(submit.isEnabled) // nothing chosen or written yet

        // one reason at a time: a second pick replaces the first
        tags.getChildAt(0).performClick()
        tags.getChildAt(2).performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Exactly one submission is recorded, holding only reasons[2] and "" as content, since no
        // text was typed.
        assertEquals(listOf(listOf(reasons[2]) to ""), submitted)
    }
}
