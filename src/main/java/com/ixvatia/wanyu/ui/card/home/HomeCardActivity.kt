/*
 * Hosts HomeCardFragment as the page body and forwards a card id string from the launching intent
 * into the fragment arguments. Callers build the intent with createIntent or launch it directly
 * with start, and initView commits the fragment into fragmentContainer.
 */
package com.ixvatia.wanyu.ui.card.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.ixvatia.common.base.CommBindTitleActivity
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.databinding.ActivityCardDoubleBinding

/**
 * 双列卡片页
 */
@QAPMInstrumented
class HomeCardActivity : CommBindTitleActivity<ActivityCardDoubleBinding>() {

    companion object {
        /**
         * The same key names both the intent extra and the fragment argument.
         */
        const val EXTRA_CARD_ID_LIST = "argument_card_id_list"


        /**
         * 创建跳转到 HomeCardActivity 的 Intent
         *
         * @param context Context
         * @param cardIds 卡片ID列表
         */
        fun createIntent(
            context: Context,
            cardIds: String,
        ): Intent {
            return Intent(context, HomeCardActivity::class.java).apply {
                putExtra(EXTRA_CARD_ID_LIST, cardIds)
            }
        }

        /**
         * 直接启动 HomeCardActivity
         *
         * @param context Context
         * @param cardIds 卡片ID列表
         */
        fun start(
            context: Context,
            cardIds: String,
        ) {
            context.startActivity(createIntent(context, cardIds))
        }
    }

    /**
     * Left empty, so no title bar setup happens in this override.
     */
    override fun initTitleBar() {

    }

    override fun initView() {
        setTitle("")
        // Null if the activity was started without the extra; the null is then stored in the
        // arguments as is.
        val cardIdList = intent.getStringExtra(EXTRA_CARD_ID_LIST)
        val arguments = Bundle().apply {
            putString(EXTRA_CARD_ID_LIST, cardIdList)
        }
        val fragment = HomeCardFragment.newInstance(arguments)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
        // The base initView runs only after the fragment transaction has been committed.
        super.initView()
    }

}
