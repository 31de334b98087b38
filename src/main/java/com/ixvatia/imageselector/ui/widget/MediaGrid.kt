package com.ixvatia.imageselector.ui.widget

import android.content.Context
import android.util.AttributeSet

/** A square grid cell holding a thumbnail and its check mark (layout media_grid_content). */
class MediaGrid @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SquareFrameLayout(context, attrs)
