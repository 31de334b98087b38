/*
 * Hosts an InterestingFragment inside a bottom popup. The fragment is added through the activity's
 * fragment manager when the popup is created and removed on dismiss, and interestingFragment
 * tracks whether one is attached.
 */
package com.ixvatia.feed.ui.interesting

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom popup of the translucent interest page: holds an [InterestingFragment] built from the
 * page's argument bundle.
 */
class InterestingContentPop(context: Context, private val args: Bundle) : BottomPopupView(context) {

    var interestingFragment: InterestingFragment? = null

    override fun getImplLayoutId(): Int = com.ixvatia.feed.R.layout.layout_interesting_pop

    override fun onCreate() {
        super.onCreate()
        attachFragment()
    }

    override fun onShow() {
        super.onShow()
        // Re-adds the fragment when the popup is shown again after onDismiss removed it.
        if (interestingFragment == null) attachFragment()
    }

    private fun attachFragment() {
        val fragment = InterestingFragment.newInstance(args)
        interestingFragment = fragment
        (context as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(com.ixvatia.feed.R.id.interestFragmentLayout, fragment)
            .commit()
    }

    override fun onDismiss() {
        super.onDismiss()
        val fragment = interestingFragment ?: return
        // State loss is allowed because a dismiss can come after the activity has saved its state,
        // where a plain commit would throw.
        interestingFragment = null
        (context as FragmentActivity).supportFragmentManager.beginTransaction()
            .remove(fragment)
            .commitAllowingStateLoss()
    }
}
