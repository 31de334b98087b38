/*
 * Debounces taps on one favorite view, then records the tap, asks the activity's view model to
 * favorite or unfavorite the card and logs analytics; the bean itself is toggled later by
 * FeedBaseActivity.handleFavoriteResult.
 */
package com.ixvatia.feed.ui.textimage

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.model.feed.FeedBaseBean

class FavoriteClickListener(
    private val target: View,
    private val bean: FeedBaseBean,
    private val activity: FeedBaseActivity<*>,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val time = target.getTag(R.id.id_tag_click)
        val dur = 600L
        // The view's tag keeps the last accepted tap time: accepted at 1000 ms, a tap at 1400 is
        // dropped, one at 1700 passes.
        if (time == null || SystemClock.elapsedRealtime() - time.toString().toLong() > dur) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

            FeedActionTracker.record(bean.cardId, CardRealAction.favorite)
            val action = if (bean.isFavorited) {
                CardRealAction.cancel_favorite
            } else {
                CardRealAction.favorite
            }
            activity.viewModel.favoriteAction(
                cardId = bean.cardId,
                action = action.name,
                payload = 0
            )
            activity.analytics.onFavoriteClick(bean)
        }
    }

}
