/*
 * Hosts InterestingFragment. launch packs the entry id and the referring page's name into a nested
 * Bundle under ARGS_KEY. initData hands that whole bundle to the fragment, and finishes the
 * activity when the bundle is missing.
 */
package com.ixvatia.feed.ui.interesting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.feed.databinding.LayoutInterestingActivityBinding
import com.ixvatia.model.Page
import timber.log.Timber

open class InterestingActivity : CommBindActivity<LayoutInterestingActivityBinding>() {

    companion object {
        /**
         * This key holds the outer extra; the fragment reads the inner keys args_baike_id and
         * args_from_type from the bundle it receives.
         */
        const val ARGS_KEY = "key_args_baike"

        fun launch(
            context: Context,
            id: String,
            referPage: Page = Page.profile
        ) {
            val intent = Intent(context, InterestingActivity::class.java)
            val bundle = Bundle().apply {
                putString("args_baike_id", id)
                putString("args_from_type", referPage.name)
            }
            intent.putExtra(ARGS_KEY, bundle)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        // The fragment replaces whatever is in the container, so each initData call leaves only
        // one fragment there.
        intent?.getBundleExtra(ARGS_KEY)?.let { args ->
            supportFragmentManager.beginTransaction()
                .replace(
                    com.ixvatia.feed.R.id.fragmentContentLayout,
                    InterestingFragment.newInstance(args)
                ).commit()
        } ?: run {
            val tag = "args 没有 兴趣词id"
            if (tag.isNotBlank()) {
                Timber.d(tag)
            }
            finish()
        }

    }


    override fun isStatusBarViewVisible() = false

    override fun getStatusBarColor() = com.ixvatia.common.R.color.page_bg_color_gray
}
