/*
 * Kinds of product; name() returns these lowercase constant names as written.
 */
package com.ixvatia.wy.coins.data.model

enum class ProductType {
    consumable,
    subscription
}
