/*
 * Supplies a 32-character lowercase alphanumeric nonce from SecureRandom, a Unix time in seconds
 * and the package name; createSign joins these with the prepay id.
 */
package com.ixvatia.wenxiaobai.wxapi.pay

import android.content.Context
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Fields and signature of a WeChat PayReq (MD5 over the sorted fields, upper-case hex).
 */
object PaySigner {
    private val random = SecureRandom()
    private const val CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"

    fun nonceStr(): String = (1..32).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")

    fun timestamp(): Long = System.currentTimeMillis() / 1000

    fun appPackageName(context: Context): String = context.packageName

    fun createSign(appId: String, timeStamp: String, nonceStr: String, prepayId: String, packageName: String): String {
        // sortedMapOf orders keys naturally, so the string reads appid, noncestr, package, pkg,
        // prepayid, timestamp.
        val fields = sortedMapOf(
            "appid" to appId, "noncestr" to nonceStr, "package" to "Sign=WXPay",
            "prepayid" to prepayId, "timestamp" to timeStamp, "pkg" to packageName
        )
        val text = fields.entries.joinToString("&") { "${it.key}=${it.value}" }
        // Each of the 16 digest bytes becomes two upper-case hex digits, giving 32 characters.
        return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
    }
}
