/*
 * Pairs a list of sources with a separate count field; both nullable.
 */
package com.ixvatia.model.feed

data class InformationSource(
    val sumNm: Int? = null,
    val informationSourceList: List<InfoSource>? = null,
)
