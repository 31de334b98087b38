/*
 * Message payload: an error code and error text, plus a map of data values.
 */
package com.ixvatia.reactnative.core.entities

data class MessageBody(
  val errorCode: Int,
  val errorMessage: String,
  val data: Map<String, Any>
)
