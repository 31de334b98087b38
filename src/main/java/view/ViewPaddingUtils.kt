package view

import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import ext.setPaddingHorizontalVertical

/**
 * Rounds a view's corners by clipping it to a rounded outline (radius in dp), and pads a view.
 */
object ViewPaddingUtils {
    /** The same [horizontal] padding left and right and [vertical] padding top and bottom (px). */
    fun viewPadding(view: View, horizontal: Int, vertical: Int) = view.setPaddingHorizontalVertical(horizontal, vertical)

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
