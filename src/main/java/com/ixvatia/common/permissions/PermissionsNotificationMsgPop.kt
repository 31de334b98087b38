/*
 * Shows a title and a string-resource message in a positioned popup built by XPopup with no
 * shadow, no animation and view mode on. The companion show() sets up the builder and returns the
 * live popup. onCreate fills the two text views and then sets the container's top margin from the
 * host window's screen height, and getPopupWidth makes the popup as wide as the screen less the
 * container's start and end margins.
 */
package com.ixvatia.common.permissions

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.MarginLayoutParamsCompat
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.ixvatia.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import ext.dp

class PermissionsNotificationMsgPop(context: Context, val title: String,  @StringRes val contentResId: Int) :
    PositionPopupView(context) {

    companion object {
        /**
         * Because isDestroyOnDismiss(true) is set, a dismissed popup cannot be shown again, so
         * each call builds a new instance.
         */
        fun show(context: Context, title: String, contentResId: Int): BasePopupView {
            return XPopup.Builder(context).isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.RealNoAnimation)
                .isViewMode(true)
                .hasShadowBg(false)
                .asCustom(PermissionsNotificationMsgPop(context, title, contentResId))
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        tvTitle.text = title
        tvSubTitle.setText(contentResId)

        positionPopupContainer?.let {
            // The cast is unchecked: if the container's params are not margin params, this throws
            // ClassCastException.
            val marginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            val screenHeight: Int = XPopupUtils.getScreenHeight(hostWindow)
            // Example: with a screen height of 2000 px and 10.dp giving 30 px, the top margin
            // becomes 1970 px.
            marginLayoutParams.topMargin = screenHeight - 10.dp
            it.layoutParams = marginLayoutParams
        }
    }

    override fun getPopupWidth(): Int {
        val mls = positionPopupContainer?.layoutParams as? ViewGroup.MarginLayoutParams
        // The width is ScreenUtils.getScreenWidth() minus positionPopupContainer's start and end margins, or minus nothing when positionPopupContainer or its
        // params are not margin params.
        return ScreenUtils.getScreenWidth() - (mls?.let {
            MarginLayoutParamsCompat.getMarginStart(it) + MarginLayoutParamsCompat.getMarginEnd(it)
        } ?: 0)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.permissions_notification_msg_pop
    }

}
