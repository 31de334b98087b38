/*
 * Steps through three guide texts in one activity built in code. A next button turns into a start
 * button on the last page, and a skip button sits beside it. Both the last next tap and skip open
 * the login page with the default source and finish the guide. The guide is marked as shown in
 * onCreate, before any page is read. The current page index survives recreation through the saved
 * instance state.
 */
package com.ixvatia.wanyu.ui.guida

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.ui.agreement.AgreementActivity
import com.ixvatia.wanyu.ui.agreement.AgreementPage
import com.ixvatia.wanyu.ui.login.LoginHelper

/**
 * New-user guide, shown on the first start of an install: a few pages introducing the app, then
 * the login page. Once it has been shown, the splash never opens it again.
 */
class NewUserGuidaActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NewUserGuidaActivity::class.java))
        }
    }

    private val pages = intArrayOf(R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3)
    private var index = 0
    private lateinit var text: TextView
    private lateinit var next: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity resumes at its saved page, and a fresh start with no bundle begins
        // at page 0.
        index = savedInstanceState?.getInt("index") ?: 0
        text = TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 20f
            setTextColor(Color.BLACK)
        }
        next = Button(this).apply { setOnClickListener { onNext() } }
        val skip = Button(this).apply {
            setText(R.string.guide_skip)
            setOnClickListener { finishGuide() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            addView(text, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(next)
            addView(skip)
        })
        // Marking here rather than in finishGuide means that leaving the guide mid-way already
        // counts for hasShownGuide.
        LoginHelper.markGuideShown()
        showPage()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("index", index)
    }

    private fun showPage() {
        text.setText(pages[index])
        // With three pages lastIndex is 2, so pages 0 and 1 show the next label and page 2 shows
        // the start label.
        next.setText(if (index == pages.lastIndex) R.string.guide_start else R.string.guide_next)
        next.visibility = View.VISIBLE
    }

    private fun onNext() {
        // On the last page the tap ends the guide instead of moving index past the end of pages.
        if (index < pages.lastIndex) {
            index++
            showPage()
        } else {
            finishGuide()
        }
    }

    private fun finishGuide() {
        AgreementActivity.startLoginActivity(this, noAnimation = true, sourceOfLoginType = AgreementPage.Default.code)
        finish()
    }
}
