/*
 * Defines the two kinds of query input that ChatQuerySource.mappingQueryType returns.
 */
package com.ixvatia.model.chat

enum class ChatQueryType {
    text,
    voice
}
