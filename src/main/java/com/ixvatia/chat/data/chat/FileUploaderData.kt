/*
 * Builds a unique .txt name from user id or "unknown", millis and a random UUID.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.wanyu.manager.UserManager
import java.util.UUID

fun buildRandomFileName(): String {
    return "${UserManager.current.userId() ?: "unknown"}_${System.currentTimeMillis()}_${UUID.randomUUID()}.txt"
}
