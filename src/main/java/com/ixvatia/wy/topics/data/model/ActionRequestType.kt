/*
 * Enumerates topic action kinds; click is the only constant.
 */
package com.ixvatia.wy.topics.data.model

enum class ActionRequestType {
    click
}
