/*
 * Lets the user pick one of four chat text scale steps (0.8, 1.0, 1.2, 1.4) with a SeekBar and
 * shows a live preview of sample text. onTitleBarInitialized sizes the thumb to one step's width,
 * adds a touch listener that snaps, saves and reports the choice on release, adds a change
 * listener that only updates the preview while dragging, and then restores the stored scale.
 * resolveFontSizeForProgress is the single mapping from raw progress to a scale and its snap
 * position, shared by both listeners. finish compares the starting and current scale to decide
 * whether to return a result and post a change event.
 */
package com.ixvatia.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.common.utils.CommonClickUtils
import com.ixvatia.setting.databinding.ActivityFontSizeBinding
import com.ixvatia.titlebar.TitleBar
import stats.FontSizeStats
import bridge.ChatFontSizeStore
import ext.DpUtils
import livebus.LiveDataBus

/**
 * + [ModifyFontSizeActivity]：字体大小界面
 */
@Router(path = "setting/modify_font_size")
class ModifyFontSizeActivity :
    CommBindTitleActivity<ActivityFontSizeBinding>() {

    /** + 修改前的字体倍率 */
    @JvmField
    var initialFontSizeMultiple = 1.0f

    /** + 选中对应的字体倍率 */
    @JvmField
    var currentFontSizeMultiple = 1.0f

    /** + [onTitleBarInitialized] 初始化标题后的回调 */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTitleBarInitialized() {
        // The thumb is a quarter of the usable width, so it matches one of the four steps; for
        // example, a 1080 px screen where dp2px(40) is 120 gives a 240 px thumb, and half of that
        // becomes the side padding.
        val fontSizeItemWidth = (ScreenUtils.getScreenWidth() - DpUtils.dp2px(40)).div(4)
        val fontSizeItemHeight = DpUtils.dp2px(40)
        val fontSizeItemBitmapDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(
                this@ModifyFontSizeActivity.let { context ->
                    ContextCompat.getColor(context, R.color.font_size_sb_item_bg)
                }
            )
            cornerRadius = DpUtils.dp2px(8).toFloat()
            setSize(fontSizeItemWidth, fontSizeItemHeight)
        }
        binding.sbFontSize.thumb = fontSizeItemBitmapDrawable
        // 设置SeekBar的padding，使两端留出空间
        binding.sbFontSize.setPadding(fontSizeItemWidth / 2, 0, fontSizeItemWidth / 2, 0)

        // 设置触摸事件，松手时吸附到最近的档位
        binding.sbFontSize.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // Snapping and stats reporting happen only on release or cancel, so a drag reports
                // one choice instead of every move. Returning true keeps the SeekBar from handling
                // this event itself.
                val (fontSizeMultiple, progress) = resolveFontSizeForProgress(
                    progress = binding.sbFontSize.progress, isAnalytics = true
                )
                setSeekBarProgress(progress)
                currentFontSizeMultiple = fontSizeMultiple
                updateFontSizePreview(fontSizeMultiple)
                CommonClickUtils.performClickFeedback()
                // The choice is saved on every release, not just when the screen closes.
                ChatFontSizeStore.instance.setFontSizeMultiple(fontSizeMultiple)
                true
            } else {
                false
            }
        }

        // 设置SeekBar的change listener
        binding.sbFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Calls to setSeekBarProgress pass fromUser as false, so only finger drags refresh
                // the preview here, and nothing is saved.
                if (fromUser) {
                    val (fontSizeMultiple, _) = resolveFontSizeForProgress(progress)
                    updateFontSizePreview(fontSizeMultiple)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // 设置SeekBar的初始化值
        initialFontSizeMultiple = ChatFontSizeStore.instance.getFontSizeMultiple()
        // Float equality is used, so a stored value other than these four leaves the progress
        // unchanged, while currentFontSizeMultiple still copies it.
        when (initialFontSizeMultiple) {
            0.8f -> setSeekBarProgress(0)

            1.0f -> setSeekBarProgress(33)

            1.2f -> setSeekBarProgress(66)

            1.4f -> setSeekBarProgress(99)
        }
        currentFontSizeMultiple = initialFontSizeMultiple
        updateFontSizePreview(currentFontSizeMultiple)
    }

    /** + [createTitleBarBuilder] 创建标题栏构造器 */
    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        return TitleBar.TitleBarBuilder()
            .setTitleName(getString(R.string.setting_title_font_size))
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
    }

    /** + [setSeekBarProgress] 设置SeekBar的具体值 */
    fun setSeekBarProgress(progress: Int) {
        binding.sbFontSize.progress = progress
    }

    /** + [resolveFontSizeForProgress] 根据进度解析对应的字体倍率和SeekBar的进度 */
    fun resolveFontSizeForProgress(
        progress: Int, isAnalytics: Boolean = false
    ): Pair<Float, Int> {
        var fontSizeMultiple: Float
        val progressValue: Int
        // The cut points 16, 49 and 82 fall roughly midway between the step positions 0, 33, 66
        // and 99, so each value snaps to the nearest step. For example, 50 resolves to 1.2f and
        // 66. Negative values take the first branch and values above 99 take the last.
        when {
            progress < 16 -> {
                if (isAnalytics) FontSizeStats.instance.reportFontSizeSmall()
                fontSizeMultiple = 0.8f
                progressValue = 0
            }

            progress < 49 -> {
                if (isAnalytics) FontSizeStats.instance.reportFontSizeStandard()
                fontSizeMultiple = 1.0f
                progressValue = 33
            }

            progress < 82 -> {
                if (isAnalytics) FontSizeStats.instance.reportFontSizeLarge()
                fontSizeMultiple = 1.2f
                progressValue = 66
            }

            else -> {
                if (isAnalytics) FontSizeStats.instance.reportFontSizeExtraLarge()
                fontSizeMultiple = 1.4f
                progressValue = 99
            }
        }
        return fontSizeMultiple to progressValue
    }

    /** + [updateFontSizePreview] 更新预览字体大小 */
    fun updateFontSizePreview(fontSizeMultiple: Float) {
        // textSize is in sp, so a scale of 1.2 gives 19.2 sp.
        binding.tvQuery.textSize = 16 * fontSizeMultiple
        binding.tvAnswer.textSize = 16 * fontSizeMultiple
        // Only the extra line spacing grows with the scale; the spacing multiplier stays at 1.
        binding.tvAnswer.setLineSpacing(DpUtils.dp2px(8) * fontSizeMultiple, 1f)
    }

    /** + [finish] 字体倍率有变化时回传结果并发送通知 */
    override fun finish() {
        // currentFontSizeMultiple changes only on release, so dragging and then cancelling still
        // counts if the snapped step differs. The event posts -1 on the named channel only when
        // the scale changed.
        if (initialFontSizeMultiple != currentFontSizeMultiple) {
            setResult(Activity.RESULT_OK)
            LiveDataBus.get("chat_modify_font_size", Int::class.java).post(-1)
        }
        super.finish()
    }
}
