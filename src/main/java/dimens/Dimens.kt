package dimens

import android.content.res.Resources
import android.util.TypedValue

/** This many dp in pixels, at the display's density. */
val Int.DP: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** This many dp in px on this screen. */
fun Int.toPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
