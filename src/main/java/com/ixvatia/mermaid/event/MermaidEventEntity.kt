/*
 * Pairs a turn ID and a sentence ID as one value with data-class equality.
 */
package com.ixvatia.mermaid.event

data class MermaidEventEntity(
    val turnId: String,

    val sentenceId: String
)
