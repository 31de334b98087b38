/*
 * Hosts a stack of feed detail fragments for text, old and photo feed items, and passes Google
 * sign-in results from them on to the event bus. A caller uses start, which rejects unsupported
 * types and packs the item, the follow-up flag and the referring page into the intent.
 * onTitleBarReady unpacks them and pushes the first fragment. Each showDetailFragment call adds
 * another fragment to the back stack and tells the covered one it is hidden, while onBackPressed
 * pops one and tells the uncovered one it is shown. The title bar's left button changes form
 * depending on whether only one fragment remains.
 */
package com.ixvatia.wanyu.ui.feed.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import bus.EventBus
import com.blankj.utilcode.util.o2_2
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.ixvatia.common.R
import com.ixvatia.common.base.CommBindTitleActivity
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.titlebar.template.TitleLeftTemplateBack
import com.ixvatia.wanyu.analytics.api.PageAnalytics
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.card.FeedItem
import com.ixvatia.wanyu.data.card.FeedType
import com.ixvatia.wanyu.data.login.GoogleAuthLoginRequest
import com.ixvatia.wanyu.databinding.ActivityFeedGraphicDetailBinding
import com.ixvatia.wanyu.utils.action.CardActionManager
import log.Logger
import timber.log.Timber
import util.LogUtils

class FeedDetailActivity : CommBindTitleActivity<ActivityFeedGraphicDetailBinding>(),
    AnalyticsPageHost {
    /**
     * Starts with an unknown page; onTitleBarReady sets its referring page from the intent before
     * any fragment is shown, and getPageInfo returns it.
     */
    var pageAnalytics: PageAnalytics = PageAnalytics(page = Page.unknown)

    companion object {
        const val EXTRA_FEED_DETAIL = "key_feed_detail"
        const val EXTRA_FOLLOW_UP_QUESTION = "key_follow_up_question"
        const val EXTRA_REFER_PAGE = "key_refer_page"

        // Only text, old and photo feed types have a detail fragment; start and showDetailFragment
        // both log and drop any other type.
        fun isSupportedType(type: Int): Boolean {
            return type == FeedType.FeedText.value
                    || type == FeedType.FeedOld.value
                    || type == FeedType.FeedPhoto.value
        }

        // showFollowUpQuestion defaults to true here, which matches the default onTitleBarReady
        // uses when the extra is absent.
        fun start(
            context: Context,
            feedItem: FeedItem,
            referPage: Page,
            showFollowUpQuestion: Boolean = true
        ) {
            if (!isSupportedType(feedItem.type)) {
                Logger.error(
                    "FeedDetailActivity startActivity no support Type:${feedItem.type}",
                    "FeedDetailActivity"
                )
                return
            }
            val intent = Intent(context, FeedDetailActivity::class.java)
            intent.putExtra(EXTRA_FEED_DETAIL, feedItem)
            intent.putExtra(EXTRA_FOLLOW_UP_QUESTION, showFollowUpQuestion)
            // The cast needs Page to implement Parcelable, or it throws ClassCastException;
            // onTitleBarReady reads it back with getParcelableExtra.
            intent.putExtra(EXTRA_REFER_PAGE, referPage as Parcelable)
            context.startActivity(intent)
        }
    }

    private val backClickListener = View.OnClickListener {
        onBackClick(it)
    }

    /**
     * Registered in a property initializer because result launchers must be registered before the
     * activity is started; getSignInLauncher hands it to code that launches the Google sign-in
     * intent.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        onSignInResult(it)
    }

    fun getSignInLauncher(): ActivityResultLauncher<IntentSenderRequest> {
        return signInLauncher
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Reading the credential throws ApiException on cancel or failure, and the catch turns that
     * into a user message. The loading view is hidden in finally, so it goes away on success and
     * on every failure.
     */
    private fun onSignInResult(result: ActivityResult) {
        try {
            val credential = Identity.getSignInClient(this).getSignInCredentialFromIntent(result.data)
            val idToken = credential.googleIdToken
            val id = credential.id
            val data = "id= " + id + ' '
            if (data.isNotBlank()) {
                Timber.a(data)
            }
            // A login request is posted on the google_login_event bus only when an ID token came
            // back; a credential without one is dropped silently.
            if (idToken != null) {
                EventBus.get<GoogleAuthLoginRequest>("google_login_event").post(
                    GoogleAuthLoginRequest(idToken, "", id)
                )
            }
        } catch (e: ApiException) {
            // CANCELED shows the cancel-login text, while NETWORK_ERROR and every other status
            // show the network error text.
            when (e.statusCode) {
                CommonStatusCodes.CANCELED -> {
                    val cancelLogin = o2_2.d(com.ixvatia.wanyu.R.string.cancle_login)
                    // Messages that are blank or read "null" are not shown
                    if (!cancelLogin.isNullOrBlank() && cancelLogin.lowercase() != "null") {
                        LogUtils.show(cancelLogin)
                    }
                }

                CommonStatusCodes.NETWORK_ERROR -> {
                    val netErr = o2_2.d(R.string.network_err_msg)
                    if (!netErr.isNullOrBlank() && netErr.lowercase() != "null") {
                        LogUtils.show(netErr)
                    }
                }

                else -> {
                    val netErr = o2_2.d(R.string.network_err_msg)
                    if (!netErr.isNullOrBlank() && netErr.lowercase() != "null") {
                        LogUtils.show(netErr)
                    }
                    Timber.d("Unexpected type of credential")
                }
            }
        } finally {
            hideLoadingView()
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun getPageInfo(): PageAnalytics {
        return pageAnalytics
    }

    /**
     * The back stack holds one entry per fragment pushed by showDetailFragment, so with one or
     * none left, back closes the activity. For example, a count of 3 pops to 2 and calls
     * updateLeftButton(false), and a count of 2 pops to 1 and calls updateLeftButton(true).
     */
    override fun onBackPressed() {
        try {
            val fragmentManager = supportFragmentManager
            val count = fragmentManager.backStackEntryCount
            if (count >= 2) {
                fragmentManager.popBackStack()
                updateLeftButton(count <= 2)
                try {
                    // popBackStack is asynchronous, so the popped fragment is still last in the
                    // list; reversing the list and dropping one skips it and finds the detail
                    // fragment now uncovered.
                    val baseFragment = fragmentManager.fragments
                        .asReversed()
                        .drop(1)
                        .firstOrNull { it is FeedDetailBaseFragment }
                    if (baseFragment is FeedDetailBaseFragment) {
                        baseFragment.onPageShow()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                finish()
            }
        } catch (e: Exception) {
            // Any failure while handling back falls back to closing the activity.
            e.printStackTrace()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // When no detail fragment is attached, last throws NoSuchElementException and the catch
        // ignores it.
        try {
            supportFragmentManager
                .fragments
                .last { it is FeedDetailBaseFragment }
                .run {
                    if (this is FeedDetailBaseFragment) {
                        onPageHide()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: the topmost detail fragment is told it is shown again.
        try {
            supportFragmentManager
                .fragments
                .last { it is FeedDetailBaseFragment }
                .run {
                    if (this is FeedDetailBaseFragment) {
                        onPageShow()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTitleBarReady() {
        // A missing item, or one without feedBaseBean, closes the activity at once; a missing
        // refer page falls back to Page.feed.
        val feedItem = intent.getSerializableExtra(EXTRA_FEED_DETAIL) as? FeedItem
        val showFollowUpQuestion = intent.getBooleanExtra(EXTRA_FOLLOW_UP_QUESTION, true)
        val referPage =
            intent.getParcelableExtra<Parcelable>(EXTRA_REFER_PAGE) as? Page ?: Page.feed
        if (feedItem?.feedBaseBean == null) {
            finish()
            return
        }

        pageAnalytics.updateReferPage(referPage)

        showDetailFragment(feedItem, showFollowUpQuestion)
        CardActionManager.recordAction(feedItem.cardId)
    }

    override fun createTitleBarBuilder(): TitleBar.Builder {
        return TitleBar.Builder()
            .title("")
            .leftViewClick(backClickListener)
    }

    /**
     * Repeats the type and feedBaseBean checks because this public method can be called apart from
     * onTitleBarReady; it also returns without change when newInstance yields null.
     */
    @SuppressLint("CommitTransaction")
    fun showDetailFragment(feedData: FeedItem, showFollowUpQuestion: Boolean) {
        if (!isSupportedType(feedData.type)) {
            Logger.error(
                "FeedDetailActivity showDetailFragment no support Type:${feedData.type}",
                "FeedDetailActivity"
            )
            return
        }
        if (feedData.feedBaseBean == null) return

        val fragmentManager = supportFragmentManager
        // Read before commit, so the count excludes the fragment being added.
        val count = fragmentManager.backStackEntryCount
        val fragment = FeedDetailBaseFragment.newInstance(feedData, showFollowUpQuestion) ?: return
        fragmentManager
            .beginTransaction()
            .also { ft ->
                try {
                    // The fragment about to be covered is told it is hidden before the new one
                    // goes on top.
                    supportFragmentManager
                        .fragments
                        .last { it is FeedDetailBaseFragment }
                        .run {
                            if (this is FeedDetailBaseFragment) {
                                onPageHide()
                            }
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Fragments are added, not replaced, so covered ones stay attached and
                // onBackPressed and the lifecycle callbacks can find them in fragments.
                ft.add(com.ixvatia.wanyu.R.id.flRoot, fragment)
                    .addToBackStack(null)
            }
            .commit()
        // The first push sees a count of 0 and passes true; every later push sees 1 or more and
        // passes false.
        updateLeftButton(count < 1)
    }

    /**
     * true builds the two-argument back template and false the three-argument form; both share the
     * back listener and the accessibility text.
     */
    fun updateLeftButton(back: Boolean) {
        val view = if (back) {
            TitleLeftTemplateBack(this@FeedDetailActivity, backClickListener)
        } else {
            TitleLeftTemplateBack(this@FeedDetailActivity, backClickListener, true)
        }
        view.contentDescription = getString(com.ixvatia.wanyu.R.string.title_bar_back)
        titleBar.setLeft(view)
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.white
    }
}
