package com.ixvatia.chat.widget

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.ixvatia.chat.R
import popup.PopupManager

/** The hint shown over the voice button on a plain tap: hold the button to speak. */
class SpeechClickPromptPopupView(context: Context) : AttachPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.view_speech_click_prompt_popup

    companion object {
        fun showPrompt(context: Context, anchorView: View) {
            val popup = XPopup.Builder(context).atView(anchorView).hasShadowBg(false)
                .asCustom(SpeechClickPromptPopupView(context))
            PopupManager.instance?.register(popup)
            popup.show()
        }
    }
}
