/*
 * Links a TabLayout to a ViewPager2 and gives each tab a rounded custom view labelled by tabName.
 * It also moves each label's text colour between a selected and an unselected colour. Selecting a
 * tab starts a short fade toward the selected colour, and unselecting one sets the unselected
 * colour at once. Page scrolling first stops any fade, then blends the current and neighbouring
 * tab colours by the scroll offset. The listeners are added in init, but tabs only get custom
 * views once attachMediator is called.
 */
package com.ixvatia.common.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.SmoothScrollTabLayoutMediator
import com.google.android.material.tabs.TabLayout
import com.ruffian.library.widget.RTextView
import com.ixvatia.common.R
import com.ixvatia.common.databinding.TabItemCommonRoundBinding
import com.ixvatia.common.utils.CommonClickUtils

class CommonRoundTabLayoutMediator(private val tabLayout: TabLayout, private val viewPager: ViewPager2, private val tabName: (position: Int) -> String) {
    private val selectedColor = ColorUtils.getColor(R.color.color_white_normal)

    private val unselectedColor = ColorUtils.getColor(R.color.color_black_50)

    /**
     * Built on first use, by attachMediator or by the isAttached check in detachMediator. Its
     * callback inflates a custom view for every tab position.
     */
    private val mediator by lazy {
        SmoothScrollTabLayoutMediator(tabLayout, viewPager, true, false) { tab, i ->
            val tab1 = tabName.invoke(i)
            tab.customView = inflateTabView(tab1, tab, tabLayout.context)
        }
    }

    /**
     * Holds the single selection fade in flight, or null before the first selection. Both
     * listeners share it, so a page scroll can stop a fade.
     */
    var animator: ValueAnimator? = null

    init {
        // 监听Tab选中状态，更新字体颜色
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs without the custom view, such as tabs created before attachMediator, are
                // ignored.
                val tv = tab?.customView?.findViewById<RTextView>(R.id.tvTab) ?: return
                runCatching {
                    // Only one selection fade runs at a time. Listeners are removed before the
                    // cancel, so the old fade's cancel callback cannot snap the tab just unselected
                    // back to the selected colour.
                    animator?.let {
                        it.removeAllListeners()
                        it.removeAllUpdateListeners()
                        if (it.isRunning) {
                            it.cancel()
                        }
                    }
                    animator = ValueAnimator.ofFloat(0F, 1F).apply {
                        duration = 100
                        addUpdateListener { valueAnimator ->
                            val fraction = valueAnimator.animatedValue as Float
                            // The start colour is read again on every frame rather than fixed
                            // once. So each frame moves by the fraction from wherever the last
                            // frame left the colour, which makes the approach compound toward
                            // selectedColor.
                            val color = blendColor(tv.currentTextColor, selectedColor, fraction)
                            tv.setTextColor(color)       // 设置每帧颜色
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {

                            }

                            override fun onAnimationCancel(animation: Animator) {
                                // This only fires from onPageScrolled, which cancels the fade
                                // before removing its listeners. The tab snaps to selectedColor
                                // just before the scroll blend sets its colour.
                                tv.setTextColor(selectedColor)
                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                    }
                    animator?.start()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tv = tab?.customView?.findViewById<RTextView>(R.id.tvTab) ?: return
                // The colour is set through the RTextView helper's normal colour, which is the
                // same channel the scroll blend writes.
                tv.helper.setTextColorNormal(unselectedColor)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        //监听tab滑动中的颜色渐变
        viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Any exception here is swallowed, so a failed lookup never interrupts the page
                // callback.
                runCatching {
                    // A running fade is stopped first so it cannot overwrite the scroll-driven
                    // colours on later frames.
                    animator?.let {
                        if (it.isRunning) {
                            it.cancel()
                        }
                        it.removeAllListeners()
                        it.removeAllUpdateListeners()
                    }
                    // 当前和相邻 Tab 的 View
                    val currentTab = tabLayout.getTabAt(position)?.customView?.findViewById<RTextView>(R.id.tvTab)

                    // At offset 0 the left neighbour is picked. At the first tab that is index -1,
                    // for which getTabAt returns null, so nextTab is skipped.
                    val nextIndex = if (positionOffset > 0) position + 1 else position - 1
                    val nextTab = tabLayout.getTabAt(nextIndex)?.customView?.findViewById<RTextView>(R.id.tvTab)

                    // 当前 Tab 从选中 -> 未选中
                    val currentColor = blendColor(selectedColor, unselectedColor, positionOffset)
                    currentTab?.helper?.setTextColorNormal(currentColor)

                    // 相邻 Tab 从未选中 -> 选中
                    val nextColor = blendColor(unselectedColor, selectedColor, positionOffset)
                    nextTab?.helper?.setTextColorNormal(nextColor)
                }
            }
        })
    }

    fun attachMediator() {
        mediator.attach()
    }

    fun detachMediator() {
        if (mediator.isAttached) {
            mediator.detach()
        }
    }

    /**
     * 颜色插值计算
     */
    private fun blendColor(color1: Int, color2: Int, ratio: Float): Int {
        // Each channel is blended linearly and truncated by toInt. Ratio 0 gives color1 and ratio
        // 1 gives color2. For example, channel values 255 and 0 at ratio 0.5 give 127. Alpha is
        // dropped, because Color.rgb returns an opaque colour.
        val inverseRatio = 1f - ratio
        val r = (Color.red(color1) * inverseRatio + Color.red(color2) * ratio).toInt()
        val g = (Color.green(color1) * inverseRatio + Color.green(color2) * ratio).toInt()
        val b = (Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio).toInt()
        return Color.rgb(r, g, b)
    }

    private fun inflateTabView(tabName: String, tab: TabLayout.Tab, context: Context): FrameLayout {
        val inflate = TabItemCommonRoundBinding.inflate(LayoutInflater.from(context))
        inflate.tvTab.text = tabName
        val root = inflate.root
        root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Debounce: the tab is selected only on the first click, or when more than 600 ms
                // have passed since the last accepted click. That time is kept as a tag on the
                // root view.
                if (root.getTag(com.ixvatia.base.R.id.id_tag_click) == null || SystemClock.elapsedRealtime() - root.getTag(com.ixvatia.base.R.id.id_tag_click)
                        .toString().toLong() > 600
                ) {
                    root.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                    CommonClickUtils.performClickFeedback(50)
                    tab.select()
                }
            }
        })
        root.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    // The view shrinks to 0.9 on press and returns to full size on up or cancel.
                    // Passing the event on to root.onTouchEvent keeps the click listener working.
                    MotionEvent.ACTION_DOWN -> root.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start()

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> root.animate().scaleX(1f).scaleY(1f).setDuration(100)
                        .start()
                }
                return root.onTouchEvent(event)
            }
        })
        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Each tab's view removes this listener after its first layout. So the indicator
                // height is set once per tab, and it ends up at the height of whichever tab laid
                // out last.
                root.removeOnLayoutChangeListener(this)
                tabLayout.setSelectedTabIndicatorHeight(root.height)
            }
        })
        return root
    }
}
