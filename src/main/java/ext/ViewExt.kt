/*
 * Collects view, unit and resource helpers, often under several equivalent names. They are
 * extension functions on View, TextView and Context, plus JvmStatic objects that forward to them
 * for Java callers. Every dp conversion here goes through DpUtils.dp2px(Float), which truncates,
 * while px2dp rounds. The objects hold no fields; the only state is per listener, such as the last
 * accepted click time.
 */
package ext

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/** dp ↔ px with the system display metrics (no Context needed). */
object DpUtils {
    /**
     * Uses Resources.getSystem() metrics rather than any context's own configuration, and toInt
     * truncates. For example, 10 dp at density 2.75 gives 27.5, which becomes 27.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dp2px(dp: Double): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Double): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dp(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dp(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dpOf(dp: Int): Int = dp2px(dp.toFloat())

    /**
     * The context argument is ignored, and the system metrics are used.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Int): Int = dp2px(dp.toFloat())

    /**
     * Rounds to the nearest value by adding 0.5 before truncating. At density 2.75, 110 px gives
     * 40.0 + 0.5, so 40; 112 px gives 40.7 + 0.5, so 41.
     */
    @JvmStatic
    fun px2dp(px: Float): Int = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun pxToDp(px: Int): Int = px2dp(px.toFloat())
}

/**
 * Extension aliases of DpUtils.dp2px, which truncate the same way; pxToDp rounds like px2dp.
 */
val Int.dp: Int get() = DpUtils.dp2px(this.toFloat())
val Float.dp: Int get() = DpUtils.dp2px(this)
val Int.dp2px: Int get() = DpUtils.dp2px(this.toFloat())
fun Int.dpToPx(): Int = DpUtils.dp2px(this.toFloat())
fun Float.dpToPx(): Int = DpUtils.dp2px(this)
fun Int.pxToDp(): Int = DpUtils.px2dp(this.toFloat())

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show() = visible()

fun View.hide() = gone()

/**
 * false means GONE, not INVISIBLE, so the view also gives up its layout space.
 */
fun View.showOrHide(show: Boolean) = if (show) visible() else gone()
fun View.showIf(show: Boolean) = showOrHide(show)

fun View.visibleOrGone(visible: Boolean) = showOrHide(visible)

/** Click listener that drops taps coming within [interval] ms of the last accepted one. */
fun View.setOnClickLimit(interval: Long = 600L, block: (View) -> Unit) {
    // last is captured in the closure, so each listener keeps its own time, and starting at 0 lets
    // the first tap through. With interval 600, taps at 1000 and 1500 ms run only once; a tap at
    // 1700 runs again, because 700 > 600.
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last > interval) {
            last = now
            block(it)
        }
    }
}

/** Sets the laid-out height in px. */
fun View.setHeight(height: Int) {
    // Does nothing when the view has no layout params. Reassigning them requests a new layout
    // pass.
    layoutParams?.let {
        it.height = height
        layoutParams = it
    }
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/** Grows the touch area of the view by [extra] px on every side, through the parent's TouchDelegate. */
fun View.expandTouchArea(extra: Int = 10.dp) = expandTouchArea(extra, extra)

/** Grows the touch area by [horizontal] on the left and right and [vertical] above and below. */
fun View.expandTouchArea(horizontal: Int, vertical: Int) {
    // Returns early when the parent is not a View. The hit rect is read in a runnable posted to
    // the parent, so it is measured after the current layout work rather than at call time.
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        // A negative inset grows the rect: with horizontal 30, a hit rect 100 px wide becomes 160
        // px wide.
        rect.inset(-horizontal, -vertical)
        // A parent holds one touchDelegate, so expanding a second child of the same parent
        // replaces the first child's delegate.
        parentView.touchDelegate = android.view.TouchDelegate(rect, this)
    }
}

fun TextView.onTextChanged(block: (CharSequence?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Only onTextChanged forwards anything, and it passes the whole current text, not just the
        // changed range.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            block(s)
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}

fun Context.showToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(text: CharSequence?) {
    // Null or empty text shows nothing.
    if (!text.isNullOrEmpty()) Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Context.getDrawableCompat(@DrawableRes resId: Int): Drawable? = AppCompatResources.getDrawable(this, resId)

fun Context.getCompatDrawable(@DrawableRes resId: Int): Drawable? = AppCompatResources.getDrawable(this, resId)

fun Context.getColorCompat(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

fun Context.getResColor(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

/** Static forms of the view helpers above. */
object ViewUtils {
    // These wrappers do nothing for a null view.
    @JvmStatic
    fun visible(view: View?) = view?.visible()

    @JvmStatic
    fun gone(view: View?) = view?.gone()

    @JvmStatic
    fun invisible(view: View?) = view?.invisible()

    @JvmStatic
    fun show(view: View?) = view?.visible()

    @JvmStatic
    fun hide(view: View?) = view?.gone()

    @JvmStatic
    fun hideLayout(view: View?) = view?.gone()

    @JvmStatic
    fun showIf(view: View?, show: Boolean) = view?.showOrHide(show)
    fun visibleIf(view: View?, show: Boolean) = view?.showOrHide(show)

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = view?.showOrHide(visible)

    @JvmStatic
    fun setViewEnabled(view: View?, enabled: Boolean) {
        view?.isEnabled = enabled
    }

    // INVISIBLE and GONE both count as not showing, and so does a null view.
    @JvmStatic
    fun isShowing(view: View?): Boolean = view?.visibility == View.VISIBLE

    // Because of the default argument, Java sees only the two-argument form. The overload below
    // has no @JvmStatic, so Java reaches it through ViewUtils.INSTANCE.
    @JvmStatic
    fun expandTouchArea(view: View?, extra: Int = 10.dp) = view?.expandTouchArea(extra)
    fun expandTouchArea(view: View?, horizontal: Int, vertical: Int) = view?.expandTouchArea(horizontal, vertical)

    /** Keeps the screen on and the parents off the touches while [view] is held (hold-to-talk). */
    @JvmStatic
    fun startHold(view: View?) {
        view ?: return
        view.keepScreenOn = true
        // Stops the parents from intercepting the touch stream, so a scrolling container does not
        // take over the hold. endHold undoes both settings.
        view.parent?.requestDisallowInterceptTouchEvent(true)
    }

    @JvmStatic
    fun endHold(view: View?) {
        view ?: return
        view.keepScreenOn = false
        view.parent?.requestDisallowInterceptTouchEvent(false)
    }

    @JvmStatic
    fun setCornerRadius(view: View?, radius: Float) {
        view ?: return
        // The outline uses the view's current size each time it is queried. clipToOutline then
        // clips drawing to that rounded rect.
        view.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(v: View, outline: android.graphics.Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }
}

/** Toasts and resource look-ups taking a Context. */
object ToastUtils2 {
    /**
     * A null context shows nothing.
     */
    @JvmStatic
    fun show(context: Context?, @StringRes resId: Int) {
        context?.showToast(resId)
    }

    @JvmStatic
    fun show(context: Context?, text: CharSequence?) {
        context?.showToast(text)
    }

    @JvmStatic
    fun showToast(context: Context?, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) = show(context, text)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = context.getDrawableCompat(resId)

    @JvmStatic
    fun getCompatDrawable(context: Context, @DrawableRes resId: Int): Drawable? = context.getDrawableCompat(resId)

    @JvmStatic
    fun drawableOf(context: Context, @DrawableRes resId: Int): Drawable? = context.getDrawableCompat(resId)
}

/** Text drawn over an image: bold with a soft shadow, so it reads on any background. */
fun TextView.applyTextStyle() {
    // Fake bold thickens the strokes of the current typeface instead of switching to a bold one.
    paint.isFakeBoldText = true
    // The shadow has a radius of 4 px, sits 1 px below the text and is translucent black.
    setShadowLayer(4f, 0f, 1f, 0x66000000)
}

/** [value] dp in px (function form of [dp]). */
fun dp(value: Int): Int = DpUtils.dp2px(value.toFloat())

/**
 * Removes the given child from this group. Here the receiver is the parent, unlike
 * View.removeFromParent.
 */
fun ViewGroup.removeFromParent(child: View) {
    removeView(child)
}

/** A small drop shadow under the view. */
fun View.setShadow(elevationDp: Int = 2) {
    // Elevation is in px, so the dp value is converted first. The shadow only shows when the view
    // has an outline, such as one from a background.
    elevation = DpUtils.dp2px(elevationDp.toFloat()).toFloat()
}

/** Sets the view's horizontal and vertical margins (px). */
fun View.setMargin(horizontal: Int, vertical: Int) {
    // Does nothing unless the layout params support margins.
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.setMargins(horizontal, vertical, horizontal, vertical)
    layoutParams = lp
}

/** Text watchers in one call. */
object TextWatchers {
    /** Calls [block] with the new text after every change. */
    @JvmStatic
    fun afterTextChanged(view: TextView, block: (String) -> Unit) {
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed on as an empty string.
                block(s?.toString() ?: "")
            }
        })
    }
}

/** Code boxes: digits only, no copy/paste menu (typing moves between boxes instead). */
object DelEditTextHelper {
    @JvmStatic
    fun setup(editText: android.widget.EditText) {
        // TYPE_CLASS_NUMBER brings up the numeric keyboard, and turning off long click and text
        // selection removes the copy and paste menu.
        editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
    }
}

/** Puts this view's text on the clipboard. */
fun TextView.copyText() = com.blankj.utilcode.util.ClipboardUtils.copyText(text)
