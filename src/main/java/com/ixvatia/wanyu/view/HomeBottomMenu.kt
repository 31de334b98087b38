/*
 * Builds a bottom bar with a home tab and a mine tab, starting with home selected. Each tab
 * shrinks on touch down and returns to full size on release or cancel. A click first resets the
 * scale, then asks an optional SelectInterceptor, and only then flips the selected flags of both
 * tabs together. Clicking the tab that is already selected changes nothing, and an interceptor
 * that returns false blocks the switch.
 */
package com.ixvatia.wanyu.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.ixvatia.wanyu.databinding.ActivityMainBottomMenuBinding

class HomeBottomMenu(context: Context, attribute: AttributeSet?) : FrameLayout(context, attribute) {

    /**
     * Inflated without attaching to this layout, then added by hand in init.
     */
    val binding: ActivityMainBottomMenuBinding =
        ActivityMainBottomMenuBinding.inflate(LayoutInflater.from(context), this, false)

    private var selectInterceptor: SelectInterceptor? = null

    init {
        addView(binding.root)
        // Home is the tab selected at start, so the first click on mine swaps the two.
        binding.navigationHome.isSelected = true
        binding.btnHomeIcon.isSelected = true
        binding.navigationHome.setOnClickListener(::onHomeClicked)
        // 按下时缩小，抬起或取消时恢复原大小
        binding.navigationHome.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val animationSet = binding.navigationHome.animate()
                        animationSet.scaleX(0.8f).scaleY(0.8f).setDuration(100).start()
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        binding.navigationHome
                            .animate().scaleX(1f).scaleY(1f)
                            .setDuration(100).start()
                    }
                }
                // Passing the event to the tab's own onTouchEvent keeps its normal click handling,
                // so the click listener still fires after the press animation.
                return binding.navigationHome.onTouchEvent(event)
            }
        })

        binding.navigationMine.setOnClickListener(::onMineClicked)
        binding.navigationMine.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val animationSet = binding.navigationMine.animate()
                        animationSet.scaleX(0.8f).scaleY(0.8f).setDuration(100).start()
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        binding.navigationMine
                            .animate().scaleX(1f).scaleY(1f)
                            .setDuration(100).start()
                    }
                }
                return binding.navigationMine.onTouchEvent(event)
            }
        })
    }

    private fun onHomeClicked(view: View) {
        // Reset comes before the check, so even a blocked or repeated click leaves the tab at full
        // size.
        resetScale(binding.navigationHome)
        // With no interceptor this is null, which counts as allowed, since only an explicit false
        // blocks the switch.
        val intercept = selectInterceptor?.intercept(view)
        if (!binding.navigationHome.isSelected &&
            intercept != false
        ) {
            // Both tabs flip together: with home unselected and mine selected, home becomes
            // selected and mine unselected.
            toggleSelected(binding.navigationHome)
            toggleSelected(binding.navigationMine)
        }
    }

    private fun onMineClicked(view: View) {
        resetScale(binding.navigationMine)
        val intercept = selectInterceptor?.intercept(view)
        if (!binding.navigationMine.isSelected &&
            intercept != false
        ) {
            toggleSelected(binding.navigationMine)
            toggleSelected(binding.navigationHome)
        }
    }

    fun toggleSelected(view: View) {
        view.isSelected = !view.isSelected
    }

    fun resetScale(view: View) {
        val animationSet = view.animate()
        // Cancelling stops a running shrink so the restore starts from the current scale, and
        // setListener(null) clears any listener left from an earlier animation.
        animationSet.cancel()
        animationSet.scaleX(1f).scaleY(1f).setDuration(100).setListener(null).start()
    }

    /**
     * Replaces any earlier interceptor, and passing null lets every click on an unselected tab
     * switch.
     */
    fun setOnItemSelectedListener(listener: SelectInterceptor?) {
        selectInterceptor = listener
    }

    /**
     * 返回 false 时不切换选中状态
     */
    fun interface SelectInterceptor {
        /**
         * Called with the clicked tab before any selection change.
         */
        fun intercept(view: View): Boolean
    }
}
