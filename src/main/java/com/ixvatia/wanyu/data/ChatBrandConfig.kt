/*
 * Carries an optional icon, title and subtitle, each defaulting to null.
 */
package com.ixvatia.wanyu.data

data class ChatBrandConfig(val icon: String? = null, val title: String? = null, val subtitle: String? = null)
