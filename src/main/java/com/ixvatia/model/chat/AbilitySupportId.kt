/*
 * Enumerates five fixed identifiers whose lowercase constant names are used exactly as written.
 */
package com.ixvatia.model.chat

enum class AbilitySupportId {
    camera,
    image,
    file,
    deep_think,
    deep_search,
}
