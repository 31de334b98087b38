package ext

import androidx.core.widget.NestedScrollView

object ScrollUtils {
    /** How far down the content the reader has seen, 0..1: the visible bottom over the content height. */
    fun scrollDepth(view: NestedScrollView): Float {
        val contentHeight = view.getChildAt(0)?.height ?: 0
        if (contentHeight <= 0) return 0f
        return ((view.scrollY + view.height).toFloat() / contentHeight).coerceAtMost(1f)
    }
}
