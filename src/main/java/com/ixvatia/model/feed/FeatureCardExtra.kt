/*
 * Colour strings for a card's name, description, button and button text, each defaulting to empty.
 */
package com.ixvatia.model.feed

data class FeatureCardExtra(
    val nameColor: String? = "",
    val descColor: String? = "",
    val buttonColor: String? = "",
    val buttonTextColor: String? = ""
) : java.io.Serializable
