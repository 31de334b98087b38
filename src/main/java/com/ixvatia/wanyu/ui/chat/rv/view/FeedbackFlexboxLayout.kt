/*
 * Wrapping row of single-line feedback tags in which at most one tag is selected at a time.
 * setItems rebuilds one TextView per Feedback. Each TextView gets a click handler that drops quick
 * repeat clicks, swaps the selected background and reports the selection through the callback. The
 * selection is kept as a list of zero or one item plus the selected child's index, and
 * FeedbackBottomDialog reads it through selectItem.
 */
package com.ixvatia.wanyu.ui.chat.rv.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.Feedback
import timber.log.Timber
import utils.dp

/**
 * 反馈流式布局类，继承自 FlexboxLayout，用于展示和选择反馈内容。
 *
 * @property context 上下文对象。
 * @property attrs 属性集，用于自定义属性解析。
 */
class FeedbackFlexboxLayout(context: Context?, attrs: AttributeSet?) :
    FlexboxLayout(context, attrs) {

    /**
     * Holds zero or one Feedback; it is cleared and refilled in place, so every callback receives
     * this same instance.
     */
    private val selectedItems: MutableList<Feedback> = mutableListOf()
    /**
     * Index of the highlighted child, or -1 when none; it maps to a tag only because children are
     * added in list order.
     */
    private var selectedIndex: Int = -1 //选中的角标
    /**
     * Exposes the mutable list as read-only; it is not a copy.
     */
    val selectItem: List<Feedback>
        get() = selectedItems

    init {
        // 设置布局属性
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
    }

    /**
     * 设置反馈项列表并监听选中状态变化。
     *
     * @param tags 反馈项列表。
     * @param callback 选中状态变化时的回调。
     */
    fun setItems(tags: List<Feedback>, callback: FeedbackSelectionCallback) {
        // 清空现有视图
        removeAllViews()

        // Child order equals tag order, which lets the click handler turn selectedIndex back into
        // a child with getChildAt.
        tags.forEachIndexed { index, feedback ->
            val textView = TextView(context).apply {
                gravity = Gravity.CENTER
                text = feedback.content
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(Color.BLACK)
                setPadding(dp(12), dp(10), dp(12), dp(10))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setBackgroundResource(R.drawable.bot_chat_feedback_item_bg)

                // 设置点击事件
                setOnClickListener {
                    //过滤多余的快速点击
                    val lastClickTime = getTag(com.ixvatia.common.R.id.id_tag_click)
                    //lastClickTime为空说明是第一次点击，肯定是要响应该点击事件的，不为空的话就需要跟之前的点击时间做 间隔时间的卡控
                    if (lastClickTime == null
                        || SystemClock.elapsedRealtime() - lastClickTime.toString()
                            .toLong() > 600L
                    ) {
                        //记录本次点击时间，继续响应点击
                        setTag(com.ixvatia.common.R.id.id_tag_click, SystemClock.elapsedRealtime())
                    } else {
                        // Each tag keeps its own last accepted click time. For example, clicks at
                        // 1000, 1400 and 1700 ms: the first is accepted, the second is dropped
                        // (400 ≤ 600), and the third is accepted (700 > 600), because dropped
                        // clicks do not update the time.
                        return@setOnClickListener
                    }

                    //分两种场景：
                    // 1.当前点击的和上次选中的是同一个 --> 取消选中，背景色切换回正常
                    // 2.当前点击的和上次选中的不是同一个 --> 把上次选中的元素背景色切换回来，当前元素设置选中背景色
                    if (selectedItems.isNotEmpty()) {   //上次有选中的元素
                        // The range check keeps getChildAt from being given an index past the
                        // current tags.
                        val lastIndex = tags.lastIndex
                        //上次选中的角标仍在列表范围内
                        if (selectedIndex >= 0 && selectedIndex <= lastIndex) {
                            //取消上次选中元素的背景色
                            val lastSelectTv = getChildAt(selectedIndex) as TextView
                            lastSelectTv.setBackgroundResource(R.drawable.bot_chat_feedback_item_bg)
                            //如果跟这次选中的角标相同，则表示取消选择，不执行后面的代码
                            if (selectedIndex == index) {
                                // Clicking the selected tag again deselects it: the list empties,
                                // the index resets and the callback gets an empty list.
                                selectedItems.clear()
                                selectedIndex = -1
                                callback.onSelectionChanged(selectedItems)
                                Timber.a("FeedbackFlexboxLayout click cancel return")
                                return@setOnClickListener
                            }
                        }
                    }
                    //清空之前的选择
                    selectedItems.clear()
                    // Selecting a different tag replaces the previous one, so the list never holds
                    // more than one item.
                    selectedItems.add(feedback)
                    //设置成选中的背景色
                    setBackgroundResource(R.drawable.bot_chat_feedback_item_bg_select)
                    selectedIndex = index
                    Timber.a("FeedbackFlexboxLayout click change")
                    callback.onSelectionChanged(selectedItems)
                }
            }

            // 设置子项的布局参数
            val layoutParams =
                FlexboxLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(dp(6), dp(5), dp(6), dp(5))
                }

            // 将 TextView 添加到 FlexboxLayout 中
            addView(textView, layoutParams)
        }
    }

    /**
     * 反馈选项选中状态变化的回调接口。
     */
    fun interface FeedbackSelectionCallback {
        /**
         * Receives the live selection list, which is empty after a deselect.
         */
        fun onSelectionChanged(selectedItems: List<Feedback>)
    }
}
