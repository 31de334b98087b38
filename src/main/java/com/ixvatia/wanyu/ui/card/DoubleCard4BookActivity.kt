/*
 * Hosts the card feed of one book. start packs a CardItem into the launching Intent, and initData
 * reads it back to set the title and to place a DoubleCard4BookFragment in the fragment container.
 * Each lifecycle override wraps its super call in QAPM tracing or instrumentation calls. Begin
 * markers run before the framework work and end markers run after it.
 */
package com.ixvatia.wanyu.ui.card

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.ixvatia.common.base.CommBindTitleActivity
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.databinding.ActivityCardDoubleBinding

@QAPMInstrumented
class DoubleCard4BookActivity : CommBindTitleActivity<ActivityCardDoubleBinding>() {

    companion object {
        const val ARGUMENT_CARD = "argument_card"

        /**
         * The card travels as an extra under ARGUMENT_CARD and is read back with
         * getParcelableExtra under the same key.
         */
        fun start(context: Context, cardItem: CardItem) {
            context.startActivity(
                Intent(context, DoubleCard4BookActivity::class.java).apply {
                    putExtra(ARGUMENT_CARD, cardItem)
                }
            )
        }
    }

    override fun initListener() {

    }

    override fun initData() {
        // If the extra is missing, card is null, the title falls back to an empty string and the
        // fragment is created with null.
        val card = intent.getParcelableExtra<CardItem>(ARGUMENT_CARD)
        val bookName = card?.botName ?: ""
        setTitle(bookName)
        // Because this uses replace rather than add, running initData again still leaves only one
        // fragment in the container.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentContainer, DoubleCard4BookFragment.newInstance(card)
        ).commit()
        super.initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the framework's setup is included in the
        // measured span.
        QAPMTraceEngine.startTracing(DoubleCard4BookActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, DoubleCard4BookActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(DoubleCard4BookActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(DoubleCard4BookActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(DoubleCard4BookActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * The state monitor is notified before super.onStop runs, the same order used in onStart.
     */
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(DoubleCard4BookActivity::class.java.name)
        super.onStop()
    }
}
