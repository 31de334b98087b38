/*
 * Fixes a closed set of three model identifiers, used by their constant names.
 */
package com.ixvatia.model.chat

enum class ModelSupportId {
    deepseekV3,
    auto,
    xiaobaiO3
}
