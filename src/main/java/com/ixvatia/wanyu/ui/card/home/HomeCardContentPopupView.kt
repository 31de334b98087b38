/*
 * A bottom popup that renders markdown text at a fixed height. popHeight both sets the root layout
 * height in onCreate and serves as the maximum height, so the sheet neither grows nor shrinks with
 * its content.
 */
package com.ixvatia.wanyu.ui.card.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.ixvatia.wanyu.R
import markdown.MarkdownRenderer

class HomeCardContentPopupView(
    context: Context,
    val popHeight: Int,
    val content: String
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.fragment_home_card_content_sheet
    }


    override fun onCreate() {
        super.onCreate()
        val cardContent = findViewById<TextView>(R.id.cardContent)
        // The non-null assertion throws if the layout has no rootLayout view.
        val root = findViewById<View>(R.id.rootLayout)!!
        val params = root.layoutParams as ViewGroup.MarginLayoutParams
        params.height = popHeight
        root.layoutParams = params
        // Rendering happens once, when the popup is created.
        MarkdownRenderer.getInstance().render(cardContent, content)
    }


    override fun getMaxHeight(): Int {
       return popHeight
    }
}
