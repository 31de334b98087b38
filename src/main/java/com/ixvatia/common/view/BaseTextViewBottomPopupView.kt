/*
 * Bottom popup that shows one string in the tvContent text view of view_bottom_text_popup. The
 * companion show() builds it through XPopup with destroy-on-dismiss, so every call creates a fresh
 * instance.
 */
package com.ixvatia.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.common.R
import com.ixvatia.view.pop.BottomPopView
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class BaseTextViewBottomPopupView(
    context: Context,
    val content: String
) : BottomPopView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.view_bottom_text_popup
    }

    override fun onCreate() {
        super.onCreate()
        // The text is set in onCreate, after the layout is inflated, so findViewById can find
        // tvContent.
        val textView: TextView = findViewById(R.id.tvContent)
        textView.text = content

    }

    override fun show(): BasePopupView {
        return super.show()
    }

    companion object {
        fun show(context: Context, content: String): BasePopupView? {
            return XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(BaseTextViewBottomPopupView(context, content)).show()
        }
    }
}
