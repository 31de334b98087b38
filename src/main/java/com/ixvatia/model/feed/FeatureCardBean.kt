/*
 * A serializable feature card with name, avatar, descriptions and button text, all nullable
 * strings defaulting to empty, plus optional colour styling in extra.
 */
package com.ixvatia.model.feed

import java.io.Serializable

data class FeatureCardBean(
    val id: String? = "",
    val avatar: String? = "",
    val name: String? = "",
    val description: String? = "",
    val buttonText: String? = "",
    val alias: String? = "",
    val fullDesc: String? = "",
    val extra: FeatureCardExtra? = null,
) : Serializable
