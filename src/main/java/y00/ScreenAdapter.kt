package y00

import ext.DpUtils

/** Screen sizes for views laid out in dp. */
object ScreenAdapter {
    /** [dp] in px on this screen. */
    @JvmStatic
    fun toScreenAdaptivePx(dp: Float): Int = DpUtils.dp2px(dp)

    @JvmStatic
    fun toScreenAdaptivePx(dp: Int): Int = DpUtils.dp2px(dp)
}
