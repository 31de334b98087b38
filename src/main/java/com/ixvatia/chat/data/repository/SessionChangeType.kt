/*
 * Lists the kinds of session change: Default, Delete, Edit and Time.
 */
package com.ixvatia.chat.data.repository

enum class SessionChangeType {
    Default,
    Delete,
    Edit,
    Time
}
