package dimension

import android.content.res.Resources
import android.util.TypedValue

/** dp values in px (float), on the system display metrics. */
object DimensionUtil {
    object DpConverter {
        @JvmStatic
        fun dpToPx(value: Int): Int = toDp(value).toInt()
    }

    @JvmStatic
    fun toDp(value: Int): Float = toDp(value.toFloat())

    @JvmStatic
    fun toDp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)
}
