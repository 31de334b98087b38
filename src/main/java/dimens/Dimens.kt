package dimens

import android.content.res.Resources

/** This many dp in pixels, at the display's density. */
val Int.DP: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
