/*
 * An image URL with its width and height, defaulting to empty and zero; Serializable.
 */
package com.ixvatia.model.feed

import java.io.Serializable

data class CoverImage(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
) : Serializable
