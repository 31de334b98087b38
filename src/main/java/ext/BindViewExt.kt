/*
 * Converts dp to px through DpUtils.dp2px, which uses the system display metrics.
 */
package ext

fun dpToPx(dp: Int): Int = DpUtils.dp2px(dp)
