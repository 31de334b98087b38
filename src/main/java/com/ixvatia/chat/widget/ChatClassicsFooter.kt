/*
 * Refresh-layout footer that, when inflated from XML, shows only the library's progress view,
 * centred in the footer.
 */
package com.ixvatia.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.scwang.smart.refresh.footer.ClassicsFooter

class ChatClassicsFooter : ClassicsFooter {

    /**
     * A footer built in code keeps the library's default layout, because the changes are made only
     * in the attribute constructor.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The library footer's title and arrow are hidden and its progress view recentered.
        mTitleText.visibility = View.GONE
        mArrowView.visibility = View.GONE
        val params = mProgressView.layoutParams
        // The rules are changed only when the progress view has RelativeLayout params; otherwise
        // its position is left as it is.
        if (params is RelativeLayout.LayoutParams) {
            params.addRule(CENTER_IN_PARENT)
            params.removeRule(CENTER_VERTICAL)
            params.removeRule(LEFT_OF)
            params.removeRule(START_OF)
            // Assigning the params back makes the view apply the changed rules.
            mProgressView.layoutParams = params
        }
    }
}
