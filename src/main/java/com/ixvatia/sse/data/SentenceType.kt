/*
 * Numeric codes for a sentence's role: 1 for query, 2 for answer.
 */
package com.ixvatia.sse.data

enum class SentenceType(val value: Int) {
    query(1),
    answer(2)
}
