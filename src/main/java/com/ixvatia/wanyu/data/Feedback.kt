/*
 * Holds a non-null integer and string, defaulting to zero and empty.
 */
package com.ixvatia.wanyu.data

data class Feedback(
    val type: Int = 0,
    val content: String = ""
)
