package com.ixvatia.common.permissions

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.MarginLayoutParamsCompat
import com.blankj.utilcode.util.v1_2
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.util.i_2
import com.ixvatia.common.R
import fq.a_2
import iq.c_2
import kw.b

/**
 * Popup that shows a fixed title string and a content string resource, placed by setting the top
 * margin of w from the host window height.
 */
class PermissionsNotificationMsgPop(context: Context, val title: String,  @StringRes val contentResId: Int) :
    PositionPopupView(context) {

    companion object {
        fun show(context: Context, title: String, contentResId: Int): BasePopupView {
            return a_2.b_2(context).b0(true)
                .s0(c_2.RealNoAnimation)
                .j0(true)
                .T(false)
                .r(PermissionsNotificationMsgPop(context, title, contentResId))
                .L()
        }
    }

    override fun E() {
        super.E()
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        tvTitle.text = title
        tvSubTitle.setText(contentResId)

        // w may be null, in which case no positioning is applied. Its layout params are cast
        // without a check, so they must be MarginLayoutParams.
        w?.let {
            val marginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            val screenHeight: Int = i_2.C(hostWindow)
            // The top margin is the window height minus 10.b, so only a 10.b band sits above the
            // bottom edge. For example, a 2000 px window with 10.b = 30 px gives a margin of 1970
            // px.
            marginLayoutParams.topMargin = screenHeight - 10.b
            it.layoutParams = marginLayoutParams
        }
    }

    override fun getPopupWidth(): Int {
        val mls = w?.layoutParams as? ViewGroup.MarginLayoutParams
        // The width is v1_2.i() minus w's start and end margins, or minus nothing when w or its
        // params are not margin params.
        return v1_2.i() - (mls?.let {
            MarginLayoutParamsCompat.getMarginStart(it) + MarginLayoutParamsCompat.getMarginEnd(it)
        } ?: 0)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.permissions_notification_msg_pop
    }

}
