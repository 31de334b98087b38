/*
 * Identifies a message by method, type and id. The three version fields default to empty strings.
 */
package com.ixvatia.reactnative.core.entities

data class MessageHeader(
  val method: String,
  val type: String,
  val messageId: String,
  val channelVersion: String = "",
  val appVersion: String = "",
  val sdkVersion: String = ""
)
