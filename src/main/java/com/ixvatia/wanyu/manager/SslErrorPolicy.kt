package com.ixvatia.wanyu.manager

/** What a web page does on a TLS certificate error: never ignored, the load is cancelled. */
object SslErrorPolicy {
    @JvmStatic
    fun isIgnoreSslError(): Boolean = false
}
