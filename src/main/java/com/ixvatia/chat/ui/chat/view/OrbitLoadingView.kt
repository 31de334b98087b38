/*
 * Draws a loading card: a rounded 20 dp rectangle, a large bitmap circling an orbit inside it, and
 * centered white text, all clipped to the rounded shape. onSizeChanged derives the center, the
 * orbit radius, the clip path and the scaled bitmap from the view size. An infinite 2-second
 * linear ValueAnimator supplies progress from 0 to 1, which onDraw turns into a point on the
 * orbit. showBitmap swaps the circling bitmap and switches between moving and still. Attaching the
 * view restarts the animator and detaching cancels it.
 */
package com.ixvatia.chat.ui.chat.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.chat.R
import kotlin.jvm.JvmOverloads

class OrbitLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * The paint is transparent, so the circle drawn with it in onDraw is not visible despite its 6
     * px stroke.
     */
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = SizeUtils.sp2px(15f).toFloat()
        textAlign = Paint.Align.CENTER
    }

    /**
     * The getter decodes the default drawable on first read and caches it. After showBitmap
     * assigns a caller's bitmap, that bitmap is returned instead.
     */
    private var blurredBitmap: Bitmap? = null
        get() = field ?: BitmapFactory.decodeResource(resources, R.drawable.chat_ic_blur_circle).also { field = it }
    /**
     * This is the bitmap onDraw actually draws. A new blurredBitmap only appears once this has
     * been rebuilt from it.
     */
    private var scaledBitmap: Bitmap? = null

    private val orbitPath = Path()
    private val pathMeasure = PathMeasure()
    /**
     * Holds the x and y written by getPosTan, and is reused on every frame.
     */
    private val position = FloatArray(2)

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var animator: ValueAnimator? = null
    /**
     * Starts true, so the animation begins on attach and on the first size change.
     */
    private var isMoving = true
    private var cornerRadius = SizeUtils.dp2px(20f).toFloat() // 圆角半径
    /**
     * Drawn centered on the view; null draws no text.
     */
    var text: String? = StringUtils.getString(R.string.chat_image_being_generated)
    private var clipRect = RectF()
    private var clipPath = Path()

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorUtils.getColor(com.ixvatia.common.R.color.color_white_normal)
    }
    // 创建缩放后的bitmap
    private fun createScaledBitmap(): Bitmap {
        // Targets 3.5 times the view size, capped so the longer side is at most 3000 px. For
        // example, a 1000 x 600 view gives 3500 x 2100, a scale of 3000/3500 ≈ 0.857, and a 3000 x
        // 1800 result. A 400 x 300 view gives 1400 x 1050 with scale 1.
        val w = (width * 3.5).toInt()
        val h = (height * 3.5).toInt()
        val maxSize = 3000f
        val scale = minOf(1f, maxSize / maxOf(w, h))
        return Bitmap.createScaledBitmap(
            blurredBitmap!!, (w * scale).toInt(), (h * scale).toInt(), true
        )
    }

    fun setCenterText(text: String?) {
        this.text = text
        invalidate()
    }

    /** Circles [bitmap] instead of the default blur; [moving] false leaves it still (e.g. a failed state). */
    fun showBitmap(bitmap: Bitmap?, moving: Boolean) {
        bitmap?.let { blurredBitmap = it }
        isMoving = moving
        // The bitmap is rebuilt only if the view has been measured. Otherwise it is left null, and
        // onSizeChanged builds it later from the new blurredBitmap.
        scaledBitmap = if (width > 0 && height > 0) createScaledBitmap() else null
        // cancel keeps the animator and its last animated value, so onDraw still places the bitmap
        // where it stopped. If no animator was ever created, no bitmap is drawn.
        if (moving) startAnimation() else animator?.cancel()
        invalidate()
    }

    // 启动动画
    private fun startAnimation() {
        // Cancels the previous animator so that only one drives invalidation at a time.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            // The listener only triggers redraws; onDraw reads animatedValue itself to place the
            // bitmap.
            addUpdateListener { invalidate() }
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching starts a fresh lap. Detaching cancels the animator so it stops invalidating
        // a view that is off screen.
        if (isMoving) startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clipping first confines the background, the oversized bitmap and the text to the rounded
        // rectangle.
        canvas.clipPath(clipPath)
        canvas.drawRoundRect(clipRect, cornerRadius, cornerRadius, backgroundPaint)
        canvas.drawCircle(centerX, centerY, radius, ringPaint)

        val bitmap = scaledBitmap
        val progress = animator?.animatedValue as? Float
        if (bitmap != null && progress != null) {
            // Progress maps linearly to arc length. For example, 0.25 on a 600 px orbit puts the
            // bitmap's center 150 px along the circle from where addCircle starts.
            val distance = progress * pathMeasure.length
            pathMeasure.getPosTan(distance, position, null)

            canvas.drawBitmap(
                bitmap, position[0] - bitmap.width / 2f, position[1] - bitmap.height / 2f, null
            )
        }

        text?.let {
            // ascent is negative, so half of descent plus ascent is the baseline's offset from the
            // glyphs' middle. For example, ascent −14 and descent 4 give −5, so the baseline sits
            // at centerY + 5.
            val offset = (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(it, centerX, centerY - offset, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = w / 2f
        centerY = h / 2f
        // The orbit lies 32 dp inside the smaller half-dimension. For example, a 300 x 200 px view
        // at density 2 gives 100 − 64 = 36 px.
        radius = Math.min(w, h) / 2f - SizeUtils.dp2px(32f)

        // 更新轨道
        orbitPath.reset()
        orbitPath.addCircle(centerX, centerY, radius, Path.Direction.CW)
        // forceClosed is true, so the measured length covers the full circumference.
        pathMeasure.setPath(orbitPath, true)

        // 更新圆角裁剪区域
        clipRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        clipPath = Path().apply {
            addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
        }

        // The bitmap is built here only when absent, such as on first layout or after showBitmap
        // ran before measurement. Later resizes keep the earlier scale.
        if (scaledBitmap == null) {
            scaledBitmap = createScaledBitmap()
        }
        // Restarts the lap from zero on every size change while moving.
        if (isMoving) startAnimation()
    }
}
