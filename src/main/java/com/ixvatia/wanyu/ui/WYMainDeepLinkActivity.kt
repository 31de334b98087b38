/*
 * Acts as an invisible pass-through screen. start opens it without a transition animation. In
 * onPreCreate it asks ActivityUtils to finish open instances of this class, launches MainActivity
 * and finishes itself, again without animation.
 */
package com.ixvatia.wanyu.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.ixvatia.base.mvvm.BaseActivity
import com.ixvatia.router.R
import com.ixvatia.wanyu.ui.main.MainActivity

class WYMainDeepLinkActivity : BaseActivity() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, WYMainDeepLinkActivity::class.java))
            activity.overridePendingTransition(R.anim.enter_exit_no_animation, R.anim.enter_exit_no_animation)
        }
    }

    override fun onPreCreate() {
        ActivityUtils.finishActivity(WYMainDeepLinkActivity::class.java)

        MainActivity.launch(this)
        overridePendingTransition(R.anim.enter_exit_no_animation, R.anim.enter_exit_no_animation)
        finish()
    }

    override fun createRootView(): View? {
        // No root view is supplied; the activity only redirects.
        return null
    }

    override fun initData() {

    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the closing transition is also suppressed.
        overridePendingTransition(R.anim.enter_exit_no_animation, R.anim.enter_exit_no_animation)
    }
}
