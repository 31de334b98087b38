/*
 * Draws a spinner of radial strokes around the view's centre, with each stroke fainter than the
 * one before, and turns it by advancing the start angle. The constructor reads the XML attributes
 * and builds the faded colours. When running, a never-ending ValueAnimator rewrites startAngle and
 * invalidates the view, and onDraw places every stroke from that angle. Attaching to a window
 * starts the animator if autoStart is set, and detaching cancels it and drops it.
 */
package com.ixvatia.imageselector.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ixvatia.imageselector.R
import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 图片选择加载自定义控件
 */
class ImageSelectLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var color = Color.argb(0xff, 0xff, 0xff, 0xff)
    private var startAngle = 0 //线条起点的角度
    private var strokeWidth = 0f //线宽
    private var paint: Paint? = null
    private var animator: ValueAnimator? = null
    private var autoStart = false

    //以下四个是修饰属性
    private val segmentCount = 12 //分割的的线条数目
    /**
     * 360 / 12 gives 30 degrees between neighbouring strokes.
     */
    private val angleStep = 360 / segmentCount //每一条线的角度是单位
    private val colors = IntArray(segmentCount) //每一条线的颜色
    private var minAlpha = 0 //最外面的一条线的颜色的alpha值是多少

    init {
        loadAttributes(context, attrs, defStyleAttr, 0)
    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        //每一条线的透明度增量是多少
        val step = (abs((alpha - minAlpha).toDouble()) / segmentCount).toInt()
        for (i in colors.indices) {
            // colors[0], the fully opaque stroke, is drawn at startAngle, and higher indices trail
            // behind it.
            colors[i] = Color.argb(alpha - step * i, red, green, blue)
        }
        paint!!.strokeCap = Paint.Cap.ROUND
    }

    /**
     * 获取线上的点x坐标，r代表点所在的圆的半径
     */
    private fun pointX(angle: Int, r: Float): Float {
        return (r * cos(angle * Math.PI / 180)).toFloat()
    }

    /**
     * 获取线上的点y坐标，r代表点所在的圆的半径
     */
    private fun pointY(angle: Int, r: Float): Float {
        return (r * sin(angle * Math.PI / 180)).toFloat()
    }

    /**
     * 读取xml布局文件的属性
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defRes: Int) {
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.ImageSelectView, defStyleAttr, defRes
        )
        color = ta.getColor(R.styleable.ImageSelectView_aiv_color, color)
        startAngle = ta.getInt(R.styleable.ImageSelectView_aiv_startAngle, startAngle)
        strokeWidth = ta.getDimension(R.styleable.ImageSelectView_aiv_strokeWidth, strokeWidth)
        // This defaults to true when the attribute is absent, whatever the field held.
        autoStart = ta.getBoolean(R.styleable.ImageSelectView_aiv_auto_start, true)
        ta.recycle()
        // Must run after color is read, since the faded colours are derived from it.
        initPaint()
    }

    /**
     * 开启动画
     */
    private fun startSpin() {
        // The animator is created when none exists; stopping drops it, so a view detached and then
        // reattached spins again.
        if (null == animator) {
            animator = ValueAnimator.ofFloat(0f, 360f)
            animator?.duration = 1000
            // -1 is ValueAnimator.INFINITE. Each 1000 ms turn uses the default
            // accelerate-decelerate interpolator, so it speeds up and then slows down.
            animator?.repeatCount = -1
            animator?.addUpdateListener { animation ->
                startAngle = (animation.animatedValue as Float).toInt()
                invalidate()
            }
            animator?.start()
        }
    }

    /**
     * 停止动画
     */
    private fun stopSpin() {
        if (null != animator) {
            animator?.cancel()
            animator = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoStart) startSpin()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopSpin()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //圆心坐标
        val cX = width / 2
        val cY = height / 2
        // The radius uses the padded area, but the centre above uses the full width and height.
        val radius = (min(
            (width - paddingLeft - paddingRight).toDouble(),
            (height - paddingTop - paddingBottom).toDouble()
        ) * 0.5f).toFloat()
        if (strokeWidth == 0f) {
            // When no width was set, it is derived once and then kept. With radius 100 this is
            // 50·cos 15° ≈ 48.3, halved to about 24.1 px. Later size changes do not recompute it.
            strokeWidth = pointX(angleStep / 2, radius / 2) / 2
        }
        paint?.strokeWidth = strokeWidth
        for (x in colors.indices) {
            paint!!.color = colors[x]
            // Stroke x sits 30·x degrees behind the head, so a startAngle of 90 puts stroke 3 at
            // 0. With y growing downward, a rising angle turns the spinner clockwise.
            val startAngle = startAngle - angleStep * x
            // Each stroke runs from half the radius out to the radius less half the stroke width,
            // so its round cap ends at the radius.
            val x1 = pointX(startAngle, radius / 2) + cX
            val x2 = pointX(startAngle, radius - strokeWidth / 2) + cX
            val y1 = pointY(startAngle, radius / 2) + cY
            val y2 = pointY(startAngle, radius - strokeWidth / 2) + cY
            canvas.drawLine(x1, y1, x2, y2, paint!!)
        }
    }
}
