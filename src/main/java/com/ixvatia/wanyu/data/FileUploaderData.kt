/*
 * Builds a unique .txt name from the user id (or "unknown"), the current millis and a UUID.
 */
package com.ixvatia.wanyu.data

import com.ixvatia.wanyu.manager.UserManager
import java.util.UUID

fun buildRandomFileName() : String = "${UserManager.getUserId() ?: "unknown"}_${System.currentTimeMillis()}_${UUID.randomUUID()}.txt"
