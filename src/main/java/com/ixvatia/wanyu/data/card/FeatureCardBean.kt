/*
 * Serializable value holding one feature entry's display fields; every field is nullable and
 * defaults to empty.
 */
package com.ixvatia.wanyu.data.card

import java.io.Serializable

data class FeatureCardBean(
    val id: String? = "",
    val avatar: String? = "",
    val name: String? = "",
    val description: String? = "",
    val buttonText: String? = "",
    val alias: String? = "",
) : Serializable
