/*
 * Binds each FeatureCardBean into an inflated row showing an avatar, name, description and an
 * optional button. The adapter keeps the parent FeatureRecommendationCard so a click can pass both
 * the entry and its parent card to FeatureCardClickHandler. Button taps are throttled through a
 * timestamp tag stored on the button view itself.
 */
package com.ixvatia.wanyu.ui.feed.home.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.ruffian.library.widget.RTextView
import com.ixvatia.common.R as CommonR
import com.ixvatia.common.extfun.visibleGone
import com.ixvatia.feed.R
import com.ixvatia.feed.databinding.ItemFeatureRecCardInfoBinding
import com.ixvatia.wanyu.data.card.FeatureCardBean
import com.ixvatia.wanyu.data.card.FeatureRecommendationCard

import ext.getDrawableCompat
import ext.load

class FeatureRecCardInfoAdapter(val bean: FeatureRecommendationCard) :
    BaseQuickAdapter<FeatureCardBean, FeatureRecCardInfoVH>() {

    override fun onBindViewHolder(
        holder: FeatureRecCardInfoVH,
        position: Int,
        item: FeatureCardBean?
    ) {
        // A null item leaves the recycled row showing whatever it was last bound with.
        item ?: return

        holder.binding.apply {
            tvButton.visibleGone(!item.buttonText.isNullOrEmpty())
            tvButton.text = item.buttonText
            // A new listener is built on every bind, but the throttle time lives in the view tag.
            // It survives rebinding and is shared with whichever entry the recycled button shows
            // next.
            tvButton.setOnClickListener(CardClickListener(tvButton, tvButton, item, this@FeatureRecCardInfoAdapter))
            tvName.text = item.name ?: ""
            tvDescription.text = item.description ?: ""
            ivAvatar.load(
                item.avatar,
                errorPic = context.getDrawableCompat(R.drawable.icon_feature_rec_default_avatar)
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FeatureRecCardInfoVH {
        val binding =
            ItemFeatureRecCardInfoBinding.inflate(LayoutInflater.from(context), parent, false)
        return FeatureRecCardInfoVH(binding)
    }

    private class CardClickListener(
        private val tagView: View,
        private val textView: RTextView,
        private val bean: FeatureCardBean,
        private val adapter: FeatureRecCardInfoAdapter,
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Ignore repeated taps within 600 ms
            val previousValue = tagView.getTag(CommonR.id.id_tag_click)
            // Example: with a tag of 10000 and a current time of 10500 the gap is 500, which is
            // not over 600, so the tap is dropped. At 10700 the tap passes and the tag is reset.
            if( previousValue == null || SystemClock.elapsedRealtime() - previousValue.toString().toLong() > 600 ){
                tagView.setTag( CommonR.id.id_tag_click, SystemClock.elapsedRealtime() )
                FeatureCardClickHandler.handleClick(textView.context, bean, adapter.bean)
            }
        }
    }
}
