package view

import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds a view's corners by clipping it to a rounded outline; radius is in dp.
 */
object ViewPaddingUtils {
    fun setCornerRadius(view: View, radiusDp: Float) {
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, radiusDp, view.resources.displayMetrics
        )
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }
}
