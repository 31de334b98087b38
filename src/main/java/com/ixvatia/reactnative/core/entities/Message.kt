/*
 * Pairs a message header with its body in one immutable value.
 */
package com.ixvatia.reactnative.core.entities

data class Message(
  val header: MessageHeader,
  val body: MessageBody,
)
