/*
 * Switches a title-bar entry between a pulsing login button when LoginManager reports signed out
 * and a bordered, circle-cropped avatar when signed in. refreshContent picks the state. Each state
 * builder drops the previous children, animation and avatar reference before it builds its own
 * views and click handler. observeLoginEvents ties refreshes to a LifecycleOwner: login events
 * rebuild the content, login-info events reload the avatar, and BadgeManager changes re-add or
 * drop the mineView entry.
 */
package com.ixvatia.common.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ColorUtils
import com.ruffian.library.widget.RFrameLayout
import com.ruffian.library.widget.RTextView
import com.ixvatia.base.R as BaseR
import com.ixvatia.common.R
import com.ixvatia.common.extfun.findChildView
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.common.utils.CommonClickUtils
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.manager.UserManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import ext.ToastUtils2
import ext.dp
import ext.removeFromParent
import ext.setMargin
import ext.setShadow
import oz.DialogHelper
import login.LoginManager
import pz.AccountEntryNavigator
import vp.EventTracker

/**
 * Title bar entry that shows a login button when signed out and the user's avatar when signed in.
 */
class LoginOrMineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Set only while the avatar state is shown and null otherwise, so loadAvatar does nothing in
     * the login-button state.
     */
    private var avatarView: AppCompatImageView? = null
    /**
     * Entry view found by refreshMineEntry; it is removed and nulled whenever that method runs or
     * the avatar is clicked with it showing.
     */
    private var mineView: View? = null
    /**
     * Runs after the avatar click's own navigation, and only when the click passes the 600 ms
     * debounce; clickLogin does the same for the login button.
     */
    var clickMine: (() -> Unit)? = null
    var clickLogin: (() -> Unit)? = null

    /**
     * Adds a plain login label as the first content; it stays until refreshContent runs, which
     * observeLoginEvents does at its end.
     */
    init {
        val hMargin = resources.getDimensionPixelSize(R.dimen.fragment_horizontal_margin)
        setPadding(dp(8), 0, hMargin, 0)
        val loginView = TextView(context).apply {
            setText(R.string.login)
        }
        val layoutParams = LayoutParams(60.dp, 30.dp).apply {
            gravity = Gravity.CENTER
        }
        addView(loginView, layoutParams)
    }

    /**
     * Returns this view for chaining and ends with refreshContent, so the state matches the
     * current login status without waiting for an event. With autoObserveLogin false, login events
     * no longer rebuild the content, and the caller must call refreshContent itself.
     */
    fun observeLoginEvents(owner: LifecycleOwner, autoObserveLogin: Boolean = true) = apply {
        if (autoObserveLogin) {
            EventTracker.observeEvent("login_scu_event", Pair::class.java)
                .observe(owner) {
                    refreshContent()
                }
        }
        // Only a true emission re-evaluates the entry; false leaves any shown entry in place.
        gz.BadgeManager.store().changes().observe(owner) {
            if (it) {
                refreshMineEntry()
            }
        }
        EventTracker.observeEvent("login_Info_event", LoginInfoResp::class.java)
            .observe(owner) {
                loadAvatar(it.user?.avatar)
            }
        refreshContent()
    }

    fun refreshContent() {
        if (LoginManager.isLoggedIn()) {
            showMineAvatar()
        } else {
            showLoginButton()
        }
    }

    private fun showLoginButton() {
        // Clearing first keeps the two states exclusive: the pulse, the old children and the stale
        // avatar reference are dropped before the button is built.
        clearAnimation()
        removeAllViews()
        avatarView = null
        val loginView = RTextView(context).apply {
            setText(R.string.login)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            helper.run {
                setBackgroundColor(ColorUtils.getColor(R.color.color_00BCFF))
                setCornerRadius(dp(40).toFloat())
            }
        }
        addView(loginView, LayoutParams(60.dp, 30.dp).apply {
            gravity = Gravity.CENTER
        })
        setOnClickListener {
            // Ignore repeated clicks within 600 ms
            val lastClickTime = getTag(BaseR.id.id_tag_click)
            // The tag holds the last accepted click's elapsedRealtime as a Long. For example, with
            // the last click at 10,000 ms, a tap at 10,400 ms gives 400, which is not above 600,
            // so it is ignored; a tap at 10,700 ms passes.
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                DialogHelper.showLogin(context, fromJoinVip = false, click = true)
                (context as? Activity)?.overridePendingTransition(R.anim.enter_bottom, 0)
                clickLogin?.invoke()
            }
        }
        // Scales the whole view between 1x and 1.1x about its centre, taking 500 ms each way and
        // reversing forever, so one grow-and-shrink cycle takes 1 s until the next clearAnimation.
        val scaleAnimation = ScaleAnimation(
            1f, 1.1f,
            1f, 1.1f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }
        startAnimation(scaleAnimation)
    }

    private fun showMineAvatar() {
        clearAnimation()
        removeAllViews()
        avatarView = null
        val avatar = AppCompatImageView(context).apply {
            avatarView = this
            setImageResource(R.drawable.icon_title_bar_mine)
        }
        loadAvatar()
        val avatarWrapper = RFrameLayout(context).apply {
            helper.run {
                setCornerRadius(dp(15).toFloat())
                setBorderColorNormal(ColorUtils.getColor(R.color.color_black_4))
                setBorderWidthNormal(dp(1))
            }
            val avatarLp = LayoutParams(30.dp, 30.dp).apply {
                gravity = Gravity.CENTER
            }
            addView(avatar, avatarLp)
        }
        addView(avatarWrapper, LayoutParams(31.dp, 31.dp).apply {
            gravity = Gravity.CENTER
        })
        setOnClickListener {
            // Ignore repeated clicks within 600 ms
            val lastClickTime = getTag(BaseR.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                CommonClickUtils.markClick()
                AccountEntryNavigator.openLogin(context)
                // Only when the entry is showing does the click remove it and mark HomeMineTab
                // read in the BadgeManager store.
                mineView?.let {
                    removeFromParent(it)
                    mineView = null
                    gz.BadgeManager.store().setRead(gz.TabType.HomeMineTab, true)
                }
                clickMine?.invoke()
            }
        }
        avatar.setShadow()
        val margin = dp(10)
        setMargin(margin, margin)
        refreshMineEntry()
    }

    private fun refreshMineEntry() {
        // Always clears the old entry first, so repeated emissions never stack copies; the method
        // then returns with none unless HomeMineTab is visible and the user is logged in.
        mineView?.let { removeFromParent(it) }
        mineView = null
        if (!gz.BadgeManager.store().isVisible(gz.TabType.HomeMineTab)) return
        if (!LoginManager.isLoggedIn()) return
        val view = findChildView(11, -11)
        mineView = view
        (mineView?.layoutParams as? LayoutParams)?.gravity = Gravity.CENTER
    }

    /**
     * Defaults to the stored user's avatar; a null URL falls back to the placeholder, drawn
     * circular by CircleCrop.
     */
    private fun loadAvatar(avatarUrl: String? = UserManager.loginInfo()?.user?.avatar) {
        // In the login-button state avatarView is null, so login-info events arriving then load
        // nothing.
        avatarView?.loadImage(
            avatarUrl,
            context?.let {
                ToastUtils2.getDrawable(
                    it,
                    R.drawable.icon_title_bar_mine
                )
            },
            requestOptions = RequestOptions.bitmapTransform(CircleCrop())
        )
    }

}
