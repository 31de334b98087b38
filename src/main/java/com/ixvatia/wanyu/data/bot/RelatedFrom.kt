/*
 * Declares an enum with the single constant icebreaking and no fields.
 */
package com.ixvatia.wanyu.data.bot

enum class RelatedFrom {
    icebreaking
}
