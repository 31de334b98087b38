/*
 * Lists the two ad kinds, named after the bottom-bar and model-selection ads.
 */
package com.ixvatia.model.ad

enum class AdType {
    BottomBarAD,
    ModelSelectedAD
}
