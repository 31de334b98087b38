package toast

/**
 * Short toast (same as ToastHelper).
 */
object ToastUtil {
    fun show(text: CharSequence?) = ToastHelper.show(text)
}
