/*
 * Checks CoinsCountView. A signed-in user's coin count, pushed through CoinManager, appears
 * formatted in the view's binding, and a click on the view starts RNContainerActivity. A
 * signed-out user sees empty text even though a count was set. formatCount is checked directly
 * with boundary values.
 */
package com.ixvatia.wy.coins.widget

import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wy.coins.CoinManager
import com.ixvatia.wy.coins.rn.RNContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CoinsCountViewTest {

    @Test
    fun signedInUserSeesTheCountAndOpensTheCoinCentre() {
        UserManager.saveToken("token-1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = CoinsCountView(activity)
        CoinManager.updateCoinCount(123456)
        // The count update reaches the view through the main looper, so the looper is drained
        // before the text is read.
        ShadowLooper.idleMainLooper()
        // 123456 / 10000 = 12.3456, which truncated to one decimal gives 12.3万.
        assertEquals("12.3万", view.binding.coinsCount.text.toString())

        view.performClick()
        assertEquals(RNContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun signedOutUserSeesNoCount() {
        // The count is set before the view is created, so the empty text can only come from the
        // signed-out state.
        UserManager.saveLoginInfo(null)
        CoinManager.updateCoinCount(5)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = CoinsCountView(activity)
        ShadowLooper.idleMainLooper()
        assertEquals("", view.binding.coinsCount.text.toString())
    }

    @Test
    fun countsAboveTenThousandShowInWanWithOneTruncatedDecimal() {
        val view = CoinsCountView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // Below 10000 the plain number is shown.
        assertEquals("9999", view.formatCount(9999))
        assertEquals("1万", view.formatCount(10000))
        // 19999 gives 1.9999, which is truncated rather than rounded, so it shows 1.9 and not 2.0.
        assertEquals("1.9万", view.formatCount(19999))
        // 120500 gives 12.05, which truncates to 12.0, and the zero decimal is dropped.
        assertEquals("12万", view.formatCount(120_500))
        // 100000000 would be 10000万, above the cap, so the text stops at 9999万+.
        assertEquals("9999万+", view.formatCount(100_000_000))
    }
}
