/*
 * Builds a CardMessageEvent with an empty id, all flags false and zero counts.
 */
package com.ixvatia.wanyu.event

fun  createEmptyCardMessageEvent(): CardMessageEvent {

    return CardMessageEvent("", false, false, false, 0,0, 0, 0)
}
