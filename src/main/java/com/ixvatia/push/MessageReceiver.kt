/*
 * Handles Tencent push SDK callbacks by extending XGPushBaseReceiver. Only pass-through text
 * messages send data onward: their content is parsed as a URI, its customContent query parameter
 * is read as JSON, Gson turns that JSON into PushNotifyData, and the result goes to
 * PushDispatcher. The click, show, register, unregister and tag callbacks only log through Timber,
 * and the query-tag, account and attribute callbacks do nothing. Each handler that does work first
 * returns silently when context, or the message where there is one, is null.
 */
package com.ixvatia.push

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.tencent.android.tpush.NotificationAction
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import com.ixvatia.push.data.PushNotifyData
import org.json.JSONException
import org.json.JSONObject
import pushcore.PushDispatcher
import pushcore.PushTokenHolder
import timber.log.Timber

/**
 * Tpush 消息接收器，处理各种消息事件
 */
class MessageReceiver : XGPushBaseReceiver() {
    // 通知被点击的回调

    override fun onNotificationClickedResult(
        context: Context?,
        message: XGPushClickedResult?
    ) {
        if (context == null || message == null) {
            return
        }

        val logMessage = StringBuilder()
        logMessage.append("通知被点击:").append(message)
        Timber.d(logMessage.toString())

        if (message.actionType != NotificationAction.clicked.type) {
            NotificationAction.delete.type
        }
        // 校验自定义内容是否为 JSON
        val customContent = message.customContent
        // A notification with null or empty custom content stops here, so nothing below runs for
        // it.
        if (customContent == null || customContent.isEmpty()) {
            return
        }
        // Parsing only checks the payload. A JSONException is printed and swallowed, so a
        // malformed payload never escapes this callback.
        try {
            JSONObject(customContent)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // 通知被展示的回调
    @SuppressLint("SimpleDateFormat")
    override fun onNotificationShowedResult(
        context: Context?,
        message: XGPushShowedResult?
    ) {
        if (context == null || message == null) {
            return
        }

        val logMessage = StringBuilder()
        logMessage.append("通知被展示:").append(message)
        Timber.d(logMessage.toString())
    }

    // 注册设备的回调
    override fun onRegisterResult(
        context: Context?,
        errorCode: Int,
        message: XGPushRegisterResult?
    ) {
        if (context == null || message == null) {
            return
        }

        val logMessage = StringBuilder()
        logMessage.append("注册回调:")
            .append(message).append(", 错误码:").append(errorCode)
        Timber.d(logMessage.toString())
    }

    // 透传消息的回调
    override fun onTextMessage(
        context: Context?,
        message: XGPushTextMessage?
    ) {
        if (context == null || message == null) {
            return
        }

        // PushTokenHolder is read here only for this log line.
        Timber.d(
            "收到透传消息:" + message + ", pushToken: " + PushTokenHolder.getPushToken()
        )

        val data = try {
            val content = message.content
            val contentUri = Uri.parse(content)
            // The value comes back percent-decoded, or null when the parameter is absent. An
            // opaque URI such as "mailto:a" makes this call throw, and that lands in the catch.
            val customContent = contentUri.getQueryParameter("customContent")
            // Gson returns null for a null input string, so a missing parameter also ends up as
            // null data.
            Gson().fromJson(customContent, PushNotifyData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // This single check covers both a thrown parse error and a missing or empty payload.
        if (data == null) {
            Timber.d("透传消息解析失败")
            return
        }
        // Dispatch happens only for a successfully parsed message.
        PushDispatcher.dispatch(data)
    }

    // 反注册设备的回调
    override fun onUnregisterResult(
        context: Context?,
        errorCode: Int
    ) {
        // This callback has no message object, so only context is checked.
        if (context == null) {
            return
        }
        val logMessage = StringBuilder()
        logMessage.append("反注册回调:").append(errorCode)
        Timber.d(logMessage.toString())
    }

    // 设置标签的回调
    override fun onSetTagResult(
        context: Context?,
        errorCode: Int,
        tagName: String
    ) {
        if (context == null) {
            return
        }
        val logMessage = StringBuilder()
        logMessage.append("设置标签回调:")
            .append(errorCode).append(", ").append(tagName)
        Timber.d(logMessage.toString())
    }

    // 删除标签的回调
    override fun onDeleteTagResult(
        context: Context?,
        errorCode: Int,
        tagName: String
    ) {
        if (context == null) {
            return
        }
        val logMessage = StringBuilder()
        logMessage.append("删除标签回调:")
            .append(errorCode).append(", ").append(tagName)
        Timber.d(logMessage.toString())
    }

    // 查询标签的回调
    override fun onQueryTagsResult(
        context: Context?,
        errorCode: Int,
        data: String?,
        operateName: String?
    ) {
    }

    // 设置账号的回调
    override fun onSetAccountResult(
        context: Context?,
        errorCode: Int,
        account: String?
    ) {
    }

    // 删除账号的回调
    override fun onDeleteAccountResult(
        context: Context?,
        errorCode: Int,
        account: String?
    ) {
    }

    // 设置属性的回调
    override fun onSetAttributeResult(
        context: Context?,
        errorCode: Int,
        alias: String?
    ) {
    }

    // 删除属性的回调
    override fun onDeleteAttributeResult(
        context: Context?,
        errorCode: Int,
        alias: String?
    ) {
    }
}
