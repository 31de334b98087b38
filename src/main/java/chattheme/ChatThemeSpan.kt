package chattheme

import android.util.TypedValue
import android.widget.TextView
import io.noties.markwon.AbstractMarkwonPlugin

/** Markwon plugin that gives every text an answer block shows the chat theme's size, colour and spacing. */
class ChatThemeSpan(val config: ChatThemeConfig?) : AbstractMarkwonPlugin() {

    fun config(): ChatThemeConfig? = config

    override fun beforeSetText(textView: TextView, markdown: android.text.Spanned) {
        val c = config ?: return
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.textSize())
        textView.setTextColor(c.textColor())
        textView.setLineSpacing(c.lineSpacingExtra(), c.lineSpacingMultiplier())
    }
}
