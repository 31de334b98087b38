/*
 * Gives each source type a fixed lowercase string, kept in source, apart from its constant name.
 */
package com.ixvatia.mermaid.event

enum class MermaidSourceType(val source: String) {
    MESSAGE("message"),
    FULLSCREEN("fullscreen")
}
