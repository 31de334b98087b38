// Stand-in for Tencent QAPM (not served): SDK log, written to logcat.
package com.tencent.qapmsdk.common.logger

import android.util.Log

object Logger {
    fun w(vararg msg: String?) {
        Log.w("QAPM", msg.joinToString(" "))
    }

    fun d(vararg msg: String?) {
        Log.d("QAPM", msg.joinToString(" "))
    }

    fun i(vararg msg: String?) {
        Log.i("QAPM", msg.joinToString(" "))
    }

    fun e(vararg msg: String?) {
        Log.e("QAPM", msg.joinToString(" "))
    }

    fun exception(tag: String, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }

    fun exception(tag: String, t: Throwable?) {
        Log.e(tag, t?.message ?: "", t)
    }

    fun exceptionWithMsg(tag: String, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }
}
