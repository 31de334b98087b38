package chattheme

/** Text size, colour and line spacing of a chat answer's blocks, scaled by the user's font size. */
class ChatThemeConfig private constructor(b: ThemeConfigBuilder) {
    private val fontScale = b.fontScale
    private val textColor = b.textColor
    private val textSize = b.textSize
    private val lineSpacingExtra = b.lineSpacingExtra
    private val lineSpacingMultiplier = b.lineSpacingMultiplier

    /** Width (px) an answer's blocks get: the screen less the page's side margins. */
    val contentWidth: Float = (com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - 2 * com.blankj.utilcode.util.SizeUtils.dp2px(16f)).toFloat()

    fun fontScale() = fontScale
    fun textColor() = textColor
    fun textSize() = textSize
    fun lineSpacingExtra() = lineSpacingExtra
    fun lineSpacingMultiplier() = lineSpacingMultiplier

    class ThemeConfigBuilder {
        internal var fontScale = 1f
        internal var textColor = 0
        internal var textSize = 16f
        internal var lineSpacingExtra = 0f
        internal var lineSpacingMultiplier = 1f
        fun fontScale(scale: Float) = apply { fontScale = scale }
        fun textColor(color: Int) = apply { textColor = color }
        fun textSize(size: Float) = apply { textSize = size }
        fun lineSpacing(extra: Float, multiplier: Float) = apply { lineSpacingExtra = extra; lineSpacingMultiplier = multiplier }
        fun build() = ChatThemeConfig(this)
    }
}
