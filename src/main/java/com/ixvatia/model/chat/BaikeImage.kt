/*
 * Wraps one image URL, which may be null, for an entry item.
 */
package com.ixvatia.model.chat

data class BaikeImage(val url: String?)
