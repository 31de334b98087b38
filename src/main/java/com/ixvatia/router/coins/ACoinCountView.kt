/*
 * Base class for a horizontal layout whose subclasses must redraw a displayed count on request.
 */
package com.ixvatia.router.coins

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

abstract class ACoinCountView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    abstract fun refreshCount()
}
