/*
 * Shows a text that may begin with a small image: the image and the first text line share a
 * horizontal row, and overflow goes to a second TextView below that spans the full width. bind
 * resets the state, shows the text as one line, then asks ImageLoader for the image. The Glide
 * listener records whether the image loaded, sizes it by its aspect ratio and re-runs showText
 * after layout, which measures how much text fits beside the image and splits it between the two
 * lines. imageLoaded and currentText carry state from bind into those callbacks.
 */
package com.ixvatia.common.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixvatia.common.utils.ImageLoader
import ext.DpUtils
import ext.hide
import ext.show

class ImageTagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 图片高度
    private var imageHeight: Int = DpUtils.dp2px(20)

    private var textSize: Float = 18f // SP

    /**
     * Applied to both lines in sp so the two halves of a split text match.
     */
    fun setTextSize(size: Float) {
        textSize = size
        firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        secondLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    private var textColor: Int = 0xFF333333.toInt()

    fun setTextColor(color: Int) {
        textColor = color
        firstLine.setTextColor(color)
        secondLine.setTextColor(color)
    }


    /**
     * Total line budget: when the text is split the first line takes one and the second gets
     * maxLines - 1, while in single-line mode the first line gets all of them.
     */
    private var maxLines: Int = 2

    /**
     * The second line gets the full count at once; the next showText or showSingleLine call
     * applies the split above.
     */
    fun setMaxLines(lines: Int) {
        maxLines = lines
        secondLine.maxLines = lines
    }

    private var imageMarginEnd: Int = DpUtils.dp2px(4)

    /**
     * Assumes imageView still has LinearLayout params, as set in its initializer and in the load
     * callback.
     */
    fun setImageMarginEnd(margin: Int) {
        imageMarginEnd = margin
        (imageView.layoutParams as LayoutParams).marginEnd = margin
        imageView.requestLayout()
    }

    private var lineSpacing: Float = 3f // 行间距

    /**
     * spacing is extra pixels added per line, with a multiplier of 1.
     */
    fun setLineSpacing(spacing: Float) {
        lineSpacing = spacing
        firstLine.setLineSpacing(spacing, 1.0f)
        secondLine.setLineSpacing(spacing, 1.0f)
    }

    private var ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END

    private var fontFamily: String = "sans-serif-medium"
    private var currentText: String? = null
    /**
     * True only after onResourceReady for the current bind; showText splits the text only in that
     * state.
     */
    private var imageLoaded: Boolean? = false

    private val rowLayout: LinearLayout = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

    }
    /**
     * Reads imageHeight and imageMarginEnd, so it must stay declared after them, because property
     * initializers run in declaration order; the same holds for the text lines below.
     */
    private val imageView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = LayoutParams(imageHeight, imageHeight).apply {
            marginEnd = imageMarginEnd
        }
    }
    /**
     * Set by setImageSize or from the loaded image's aspect ratio.
     */
    private var imageWidth = 0
    private val firstLine: TextView = TextView(context).apply {
        // Width 0 with weight 1 gives the first line whatever the row has left after the image,
        // and that width is what showText measures against.
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, this@ImageTagTextView.textSize)
        setTextColor(textColor)
        maxLines = 1
        ellipsize = this@ImageTagTextView.ellipsize
        setLineSpacing(lineSpacingExtra, 1f)
        if (fontFamily != null) typeface = Typeface.create(fontFamily, Typeface.NORMAL)
    }
    private val secondLine: TextView = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setTextSize(TypedValue.COMPLEX_UNIT_SP, this@ImageTagTextView.textSize)
        setTextColor(textColor)
        // One line less than the total because the first line already uses one; hidden until a
        // split needs it.
        maxLines = this@ImageTagTextView.maxLines - 1
        ellipsize = this@ImageTagTextView.ellipsize
        setLineSpacing(lineSpacingExtra, 1f)
        if (fontFamily != null) typeface = Typeface.create(fontFamily, Typeface.NORMAL)
        isVisible = false
    }

    init {
        orientation = VERTICAL
        rowLayout.addView(imageView)
        rowLayout.addView(firstLine)
        addView(rowLayout)
        addView(secondLine)

    }

    /**
     * Splits the text only once the image has loaded: it sums each character's width, measured
     * with the first line's paint, until the sum would pass the first line's width. Example: a
     * width of 100 px and characters 30 px wide give sums 30, 60, 90, then 120, so breakIndex is
     * 3, the first three characters stay beside the image and the rest go to the second line. Null
     * or empty text hides the row, the image and the second line.
     */
    private fun showText(text: String?) {
        if (!text.isNullOrEmpty()) {

            if (imageLoaded == true) {
                // 图片已加载成功，确保布局配置一致
                val availableWidth = firstLine.width
                // The width is 0 before the first layout; this fallback shows one line and also
                // hides the image.
                if (availableWidth <= 0) {
                    showSingleLine(text)
                }else {

                    firstLine.maxLines = 1
                    secondLine.maxLines = maxLines -1

                    val paint = firstLine.paint
                    var currentWidth = 0f
                    var breakIndex = 0

                    for (i in text.indices) {
                        currentWidth += paint.measureText(text[i].toString())
                        if (currentWidth <= availableWidth) {
                            breakIndex = i + 1
                        } else {
                            break
                        }
                    }

                    val firstText = text.substring(0, breakIndex)

                    // If not even the first character fits, breakIndex stays 0, the first line is
                    // left empty and the whole text goes to the second line.
                    if (breakIndex < text.length) {
                        // 需要分两行显示
                        firstLine.text = firstText
                        secondLine.text = text.substring(breakIndex)
                        secondLine.show()
                    } else {
                        // 单行显示
                        firstLine.text = text
                        secondLine.hide()
                    }
                }

            } else {
                // 图片未加载成功，显示单行
                showSingleLine(text)
            }
        } else {
            rowLayout.hide()
            imageView.hide()
            secondLine.hide()
        }
    }

    /**
     * Used before the image is known and after it fails: the image is hidden and the first line
     * gets the whole maxLines budget, wrapping inside the row.
     */
    private fun showSingleLine(text: String) {
        rowLayout.show()
        firstLine.text = text
        firstLine.maxLines = maxLines
        imageView.hide()
        secondLine.hide()
    }

    /**
     * imageLoaded is reset first so the new text is not split using the previous image's state.
     * With both URL and text, the text shows at once as one line while the image loads; with text
     * only no load starts; with no text everything is hidden, even when a URL is given.
     */
    fun bind(imageUrl: String?, text: String?) {
        imageLoaded = false
        currentText = text
        if (!imageUrl.isNullOrEmpty() && !text.isNullOrEmpty()) {
            // 有图片和文本的情况
            rowLayout.show()
            imageView.hide()
            // 先显示文本
            showText(currentText)

            // 加载图片
            ImageLoader.loadImage(
                imageView = imageView,
                url = imageUrl,
                context = context,
                callback = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {

                        // Returning false lets Glide go on with its default failure handling.
                        imageView.hide()
                        imageLoaded = false;
                        showText(currentText)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        resource?.let {
                            imageView.show()
                            imageLoaded = true;

                            // 根据图片比例设置宽度
                            val aspectRatio = it.intrinsicWidth.toFloat() / it.intrinsicHeight
                            imageWidth = (imageHeight * aspectRatio).toInt()

                            val layoutParams = imageView.layoutParams as LayoutParams
                            layoutParams.width = imageWidth
                            layoutParams.height = imageHeight
                            imageView.layoutParams = layoutParams

                            imageView.requestLayout()
                        }

                        // 图片加载完成后重新计算文本显示
                        imageView.post {
                            // Posted so it runs after the layout requested above, when
                            // firstLine.width reflects the space left beside the resized image.
                            showText(currentText)
                        }

                        // Returning false lets Glide still put the drawable into imageView.
                        return false
                    }
                },
                width = Int.MIN_VALUE,
                height = Int.MIN_VALUE
            )
        } else if (!text.isNullOrEmpty()) {
            showSingleLine(text)
        } else {
            rowLayout.hide()
            imageView.hide()
            secondLine.hide()
        }
    }


    /**
     * Assigning layoutParams triggers a new layout. The width given here holds only until an image
     * loads, because onResourceReady recomputes it from this height and the image's aspect ratio.
     */
    fun setImageSize(heightSize: Int, withSize: Int) {
        imageHeight = heightSize
        imageWidth = withSize
        val layoutParams = imageView.layoutParams as LayoutParams
        layoutParams.width = withSize
        layoutParams.height = heightSize
        imageView.layoutParams = layoutParams
    }
}
