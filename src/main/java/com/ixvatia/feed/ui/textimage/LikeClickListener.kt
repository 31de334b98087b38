/*
 * Debounces taps on one like view, then records the tap, requests like or cancel_like from the
 * view model and logs analytics; counts and flags change only in
 * FeedBaseActivity.handleLikeResult.
 */
package com.ixvatia.feed.ui.textimage

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R
import com.ixvatia.feed.ui.home.BaseFeedViewModel
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.model.feed.FeedBaseBean

class LikeClickListener(
    private val target: View,
    private val bean: FeedBaseBean,
    private val activity: FeedBaseActivity<*>,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val time = target.getTag(R.id.id_tag_click)
        val dur = 600L
        // Only taps more than 600 ms after the last accepted one on this same view pass; that time
        // is kept in the view's tag.
        if (time == null || SystemClock.elapsedRealtime() - time.toString().toLong() > dur) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

            FeedActionTracker.record(bean.cardId, CardRealAction.like)
            val action = if (bean.isLiked) {
                CardRealAction.cancel_like
            } else {
                CardRealAction.like
            }
            // ButtonType.LIKE sends handleLikeResult down its like branch.
            activity.viewModel.likeAction(
                cardId = bean.cardId,
                action = action.name,
                payload = 0,
                btnType = BaseFeedViewModel.ButtonType.LIKE
            )
            activity.analytics.onLikeClick(bean)
        }
    }

}
