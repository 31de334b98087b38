/*
 * Shows a bottom popup that asks the user to verify their phone number. Its one button ends the
 * session: it closes every activity, opens the login screen and logs out. The launcher stops a
 * second copy from opening by keeping a weak reference, and dismiss clears that reference. Neither
 * a touch outside nor the back key closes the popup, so the button is the only way forward.
 */
package com.ixvatia.wanyu.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import login.LoginManager
import com.ixvatia.login.ui.LoginActivity
import com.ixvatia.wanyu.R
import java.lang.ref.WeakReference
import com.lxj.xpopup.XPopup
import timber.log.Timber

@SuppressLint("ViewConstructor")
class VerifyPhoneNumberPopupView(context: Context, private val content: String? = null) :
    BottomPopupView(context) {

    companion object VerifyPhoneNumberLauncher {
        // 记录当前的 PopupView，防止重复弹出
        private var currentPopup: WeakReference<BasePopupView>? = null

        /**
         * 弹出手机号验证弹窗
         */
        fun showVerifyPhoneNumberPopup(context: Context, s: String? = "") {
            val oldView = currentPopup?.get()
            if (oldView != null && oldView.isShow()) return

            val newView = XPopup.Builder(context)
                .isViewMode(false)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(VerifyPhoneNumberPopupView(context, s))
                .show()
            Timber.d("VerifyPhoneNumberPopupView>>> show.content:$s")
            currentPopup = WeakReference(newView)
        }

    }

    override fun onCreate() {
        super.onCreate()
        // 设置提示内容
        val content = content
        // Null or empty content keeps the text already in the layout.
        if (!content.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvVerifyPhoneNumberContent).text = content
        }
        // 去处理
        val okGo = findViewById<View>(R.id.btVerifyPhoneNumberContent)
        okGo.setOnClickListener(DebouncedClickListener(okGo, this))
    }

    class DebouncedClickListener(
        private val anchor: View,
        private val popup: VerifyPhoneNumberPopupView,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The tag stores the elapsedRealtime of the last accepted click, and a click is
            // accepted only when more than 600 ms have passed. For example, after a click accepted
            // at 10000, a click at 10400 (400 ms later) is ignored and one at 10700 (700 ms later)
            // runs.
            val tag = anchor.getTag(com.ixvatia.base.R.id.id_tag_click)
            val timestamp = 600
            if (tag == null || android.os.SystemClock.elapsedRealtime() - tag.toString()
                    .toLong() > timestamp
            ) {
                anchor.setTag(
                    com.ixvatia.base.R.id.id_tag_click,
                    android.os.SystemClock.elapsedRealtime(),
                )
                // The steps run in this order: finish all activities, start LoginActivity with the
                // popup's context, then log out.
                ActivityUtils.finishAllActivities()
                LoginActivity.start(popup.context, false, true)
                LoginManager.logout()
            }
        }
    }

    override fun dismiss() {
        // The reference is cleared before super.dismiss, so a later call to
        // showVerifyPhoneNumberPopup can open the popup again.
        VerifyPhoneNumberLauncher.currentPopup = null
        super.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.view_verify_phone_number_popup
    }
}
