// Stand-in for Tencent TPNS (XG push): the receiver base class; a pass-through message broadcast reaches onTextMessage.
package com.tencent.android.tpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class XGPushBaseReceiver : BroadcastReceiver() {

    /**
     * Only the pass-through message action is dispatched here. The registration, tag, account,
     * attribute, click and show callbacks below are never called by this stub, whereas the SDK's
     * receiver routes its broadcasts to them.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_PUSH_MESSAGE -> onTextMessage(
                context,
                XGPushTextMessage(
                    title = intent.getStringExtra(EXTRA_TITLE) ?: "",
                    content = intent.getStringExtra(EXTRA_CONTENT) ?: "",
                    customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT) ?: "",
                )
            )
        }
    }

    abstract fun onRegisterResult(context: Context?, errorCode: Int, message: XGPushRegisterResult?)
    abstract fun onUnregisterResult(context: Context?, errorCode: Int)
    abstract fun onSetTagResult(context: Context?, errorCode: Int, tagName: String)
    abstract fun onDeleteTagResult(context: Context?, errorCode: Int, tagName: String)
    abstract fun onQueryTagsResult(context: Context?, errorCode: Int, data: String?, operateName: String?)
    abstract fun onSetAccountResult(context: Context?, errorCode: Int, account: String?)
    abstract fun onDeleteAccountResult(context: Context?, errorCode: Int, account: String?)
    abstract fun onSetAttributeResult(context: Context?, errorCode: Int, alias: String?)
    abstract fun onDeleteAttributeResult(context: Context?, errorCode: Int, alias: String?)
    abstract fun onTextMessage(context: Context?, message: XGPushTextMessage?)
    abstract fun onNotificationClickedResult(context: Context?, message: XGPushClickedResult?)
    abstract fun onNotificationShowedResult(context: Context?, message: XGPushShowedResult?)

    companion object {
        const val ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_CUSTOM_CONTENT = "custom_content"
    }
}
