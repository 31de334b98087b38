// Stand-in for the Pangle (TTAdSdk) ad SDK: init/start keep the app id; ad loads get no fill (see TTAdNative).
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, message: String?)
    }

    class TTAdManager internal constructor() {
        fun createAdNative(context: Context): TTAdNative = TTAdNative()
    }

    private var appId: String? = null
    @Volatile
    private var started = false
    private val requests = mutableListOf<String>()

    @JvmStatic
    fun init(context: Context, appId: String) {
        this.appId = appId
    }

    @JvmStatic
    fun start(callback: Callback?) {
        if (appId.isNullOrEmpty()) {
            callback?.fail(4000, "TTAdSdk.init was not called")
            return
        }
        started = true
        callback?.success()
    }

    @JvmStatic
    fun isSdkReady(): Boolean = started

    @JvmStatic
    fun getAdManager(): TTAdManager = TTAdManager()

    @Synchronized
    internal fun recordRequest(slot: AdSlot) {
        requests.add(slot.codeId)
    }

    /** Code ids of the ad requests made so far. */
    @Synchronized
    fun requestedCodeIds(): List<String> = requests.toList()
}
