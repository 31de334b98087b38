/*
 * Base callback for a web text-selection popup, where every hook has an empty default body.
 */
package com.ixvatia.common.view.jsbridge

import org.json.JSONException

abstract class WebTextSelectionPopupCallback {
    open fun itemClick(curTextSelectionParams: ProcessTextSelectionParams? = null, action: TextSelectionPopClickAction) {

    }

    /**
     * The JSONException declaration makes Java callers handle it, although this default body
     * throws nothing.
     */
    @Throws(JSONException::class)
    open fun show(popupHelper: WebViewTextSelectionPopupHelper) {
    }

    open fun dismiss() {

    }

    enum class TextSelectionPopClickAction {
        chatMore, copy, selectAll,
    }
}
