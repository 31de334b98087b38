/*
 * Ignores its receiver and returns a new header from method, type and id, with empty version
 * fields.
 */
package com.ixvatia.reactnative.core.entities

fun MessageHeader.build(method: String, type: String, messageId: String): MessageHeader {
  return MessageHeader(method, type, messageId, "", "", "")
}
