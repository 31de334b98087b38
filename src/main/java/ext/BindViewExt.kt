package ext

import android.graphics.Rect
import android.view.View

fun dpToPx(dp: Int): Int = DpUtils.dp2px(dp)

/** Widens the touch area of the view by [horizontal] px left and right and [vertical] px above and below. */
fun View.expandTouchArea(horizontal: Int, vertical: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.inset(-horizontal, -vertical)
        parentView.touchDelegate = android.view.TouchDelegate(rect, this)
    }
}
