/*
 * Receives result callbacks from the XG push library and turns each into a short status string,
 * which it passes to log and then to toast with the same context. Every handler that builds text
 * first returns early when its context is null, and also when its result object is null where it
 * has one. The text-message and notification-click handlers also try to parse the payload's custom
 * content as JSON and read a "key" entry. A malformed payload only prints its stack trace, and the
 * status text is still passed on. The account, attribute and tag-query callbacks have empty
 * bodies.
 */
package com.ixvatia.wanyu.init.push;

import android.content.Context;

import model.SysMessage;

import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every status message is chosen by comparing the given result code with the base receiver's
 * SUCCESS constant.
 */
public class MessageReceiver extends XGPushBaseReceiver {

    public static final String TAG = "xg.push";

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The text is built before parsing, so the same text reaches log and toast whether or not
        // the custom content is valid JSON.
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value

        String customContent = message.getCustomContent();
        // Null or empty custom content skips JSON parsing entirely, so a message with no custom
        // fields goes straight to logging.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both when "key" is absent and when it holds JSON null, so
                // getString is reached only for a present, non-null value.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                }
            } catch (JSONException e) {
                // A malformed payload is not fatal: the exception is printed and the method
                // continues to log and toast.
                e.printStackTrace();
            }
        }
        log(text);
        toast(context, text);
    }

    /**
     * 注册结果回调
     *
     * @param context 上下文
     * @param errorCode 错误码
     * @param message 注册结果
     */

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Without a context or a result there is nothing to report, so the callback returns
        // silently.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "注册成功1. token：" + message.getToken();
        } else {
            // The failure text embeds the result object's own string form along with the numeric
            // error code.
            text = message + "注册失败，错误码：" + errorCode;
        }
        log(text);
        toast(context, text);
    }
    /**
     * 反注册结果
     * @param context 上下文
     * @param errorCode 错误码
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // Unregistration has no result object, so only the context is checked.
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        log(text);
        toast(context, text);

    }

    /**
     * setTag回调
     * @param context 上下文
     * @param errorCode 错误码
     * @param tagName 本操作对应的标签
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            // The tag name is wrapped in literal double quotes in both the success and the failure
            // text.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        log(text);
        toast(context, text);
    }

    /**
     *  deleteTag回调
     * @param context 上下文
     * @param errorCode 错误码
     * @param tagName 本操作对应的标签
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        log(text);
        toast(context, text);
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String accountName) {
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {
    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {
    }
    /**
     * 查询标签回调
     * @param context 上下文
     * @param errorCode 错误码
     * @param tagName 查询到的标签
     */

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String tagName, String someList) {
    }


    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "您有1条新消息";
        SysMessage sysMessage = new SysMessage();
        sysMessage.setMsgId(message.getMsgId());
        sysMessage.setTitle(message.getTitle());
        sysMessage.setContent(message.getContent());
        sysMessage.setNotificationActionType(message.getNotificationActionType());
        sysMessage.setActivity(message.getActivity());
        // The timestamp records when this callback ran, formatted in the device's default time
        // zone with a 24-hour clock and zero-padded fields.
        sysMessage.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        text=text+", 通知被展示 ， " + message.toString();

           // The push channel is added only to the logged text; the toast receives the text
           // without it.
           log(text+", PushChannel:"+message.getPushChannel());
           toast(context, text);

    }

    /**
     * 通知被打开或者清除回调
     * @param context 上下文
     * @param message 被打开或者清除的通知消息内容
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action types other than clicked or delete leave text as the empty string, which is still
        // logged and toasted.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == NotificationAction.delete.getType()) {
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // This is the same custom-content parsing as in onTextMessage, with the same handling of
        // null, empty and malformed JSON.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        log(text);
        toast(context, text);
    }

    public final void toast(final Context context, final String text) {
    }

    public final void log(String text) {
    }


}
