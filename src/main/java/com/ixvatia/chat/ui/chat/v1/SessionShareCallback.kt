/*
 * Adapts a (success, data) callback onto the result lambda: only the data is forwarded, and the
 * second argument is always null.
 */
package com.ixvatia.chat.ui.chat.v1

import com.ixvatia.chat.data.model.session.SessionShareData

class SessionShareCallback(
    private val result: (SessionShareData?, Pair<String, String>?) -> Unit,
) : (Boolean, SessionShareData?) -> Unit {

    fun notifyResult(success: Boolean, data: SessionShareData?) {
        result.invoke(data, null)
    }

    override fun invoke(success: Boolean, data: SessionShareData?) {
        notifyResult(success, data)
    }


}
