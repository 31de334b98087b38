package com.ixvatia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit box that reports the delete key even when it is empty (soft keyboards send no key event
 * then), so code boxes can move back to the previous box.
 */
class DelEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var delKeyEventListener: (() -> Unit)? = null

    /** Never null: an empty box reads as empty text. */
    override fun getText(): android.text.Editable =
        super.getText() ?: android.text.Editable.Factory.getInstance().newEditable("")

    fun setDelKeyEventListener(listener: (() -> Unit)?) {
        delKeyEventListener = listener
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val base = super.onCreateInputConnection(outAttrs) ?: return null
        return object : InputConnectionWrapper(base, true) {
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                if (beforeLength == 1 && afterLength == 0 && text.isNullOrEmpty()) {
                    delKeyEventListener?.invoke()
                }
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) delKeyEventListener?.invoke()
        return super.onKeyDown(keyCode, event)
    }
}
