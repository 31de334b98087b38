/*
 * Default IPrinter that writes each message to Android logcat through Log.println at the enum's
 * priority.
 */
package okhttp3.okhttploginterceptor.printer

import android.util.Log
import okhttp3.okhttploginterceptor.Priority

/**
 * 日志打印出
 */
class DefaultLogPrinter : IPrinter{
    override fun print(priority: Priority, tag: String, msg: String) {
        Log.println(priority.toInt(), tag, msg);
    }
}
