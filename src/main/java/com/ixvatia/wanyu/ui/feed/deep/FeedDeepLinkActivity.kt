/*
 * This screen is a pass-through. It is opened with a card id, fetches that card's details through
 * its view model, and shows a loading view meanwhile. It then opens the detail screen that matches
 * the card type and finishes itself. start() writes the extras that initViews() reads back. A
 * missing or blank id finishes the screen before any request is made. Every non-loading state ends
 * in finish(), whether or not a screen was opened.
 */
package com.ixvatia.wanyu.ui.feed.deep

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ak.Resource
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.data.router.FromWay
import com.ixvatia.wanyu.databinding.ActivityFeedDeepBinding
import com.ixvatia.wanyu.ui.feed.detail.FeedDetailActivity
import com.ixvatia.wanyu.ui.feed.shortvideo.FeedShortVideoActivity
import com.ixvatia.wanyu.ui.feed.text.FeedTextInternalActivity

class FeedDeepLinkActivity : CommBindActivity<ActivityFeedDeepBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The orientation is reset on every API level except 26. Any exception thrown while
            // setting it is printed and swallowed, so creation continues.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val EXTRA_CARD_ID = "key_card_id"
        const val EXTRA_REFER_PAGE = "key_refer_page"
        const val EXTRA_FROM_WAY = "key_from_way"

        fun start(context: Activity, cardId: String, referPage: Page?, fromWay: FromWay?) {
            val intent = Intent(context, FeedDeepLinkActivity::class.java).apply {
                putExtra(EXTRA_CARD_ID, cardId)
                // The cast selects the Parcelable overload of putExtra, which matches the
                // getParcelableExtra read in initViews. FromWay is read back with
                // getSerializableExtra.
                putExtra(EXTRA_REFER_PAGE, referPage as Parcelable?)
                putExtra(EXTRA_FROM_WAY, fromWay)
            }
            context.startActivity(intent)
            // Passing 0 for both animations opens this intermediate screen without a transition
            // animation.
            context.overridePendingTransition(0, 0)
        }
    }

    private val viewModel: FeedDeepLinkViewModel by lazy {
        ViewModelProvider(this)[FeedDeepLinkViewModel::class.java]
    }

    override fun initViews() {
        val cardId = intent.getStringExtra(EXTRA_CARD_ID)
        // The safe casts turn absent or wrongly typed extras into null. A null referPage later
        // falls back to Page.main.
        val referPage = intent.getParcelableExtra<Parcelable>(EXTRA_REFER_PAGE) as? Page
        val fromWay = intent.getSerializableExtra(EXTRA_FROM_WAY) as? FromWay
        if (cardId.isNullOrBlank()) {
            finish()
            return
        }

        // The observer is registered before fetchFeed is called, so it sees the Loading state and
        // then the final state.
        viewModel.state.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    showLoadingView()
                }
                is Resource.Data -> {
                    hideLoadingView()
                    // If the response is not a success, or it carries no cardInfo, nothing is
                    // opened and the screen still finishes.
                    if (it.isSuccess()) {
                        val feedDetailResp = it.data.data
                        val cardInfo = feedDetailResp.cardInfo
                        if (cardInfo != null) {
                            // backWrite() runs before routing. The from field is set to the
                            // FromWay name, or to null when no fromWay was passed.
                            feedDetailResp.backWrite()
                            cardInfo.feedBaseBean?.from = fromWay?.name
                            // Route to the screen matching the card type
                            when (feedDetailResp.cardInfo?.type) {
                                FeedType.FeedText.value -> {
                                    FeedTextInternalActivity.start(this, cardInfo, referPage ?: Page.main, true)
                                }
                                FeedType.FeedOld.value, FeedType.FeedPhoto.value -> {
                                    FeedDetailActivity.start(this, cardInfo, referPage ?: Page.main)
                                }
                                FeedType.FeedVideo.value -> {
                                    FeedShortVideoActivity.start(this, cardInfo, referPage ?: Page.main)
                                }
                            }
                        }
                    }
                    finish()
                }
                else -> {
                    hideLoadingView()

                    finish()
                }
            }
        }

        viewModel.fetchFeed(cardId)
    }
}
