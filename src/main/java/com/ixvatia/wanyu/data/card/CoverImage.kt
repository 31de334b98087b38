/*
 * Serializable image reference holding a URL, width and height, defaulting to empty and zero.
 */
package com.ixvatia.wanyu.data.card

import java.io.Serializable

data class CoverImage(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
) : Serializable
