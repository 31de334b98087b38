/*
 * Carries a single isShow flag as an event data class.
 */
package com.ixvatia.wanyu.event

data class CardShowFeedIdEvent(val isShow:Boolean)
