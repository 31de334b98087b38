/*
 * Overlay that covers locked content and offers an unlock button for a VIP level. bindLevel stores
 * the level and card id, looks up that level's style in a JSON map from ConfigStore, and falls
 * back to string resources when no entry exists. setVipListener wires the button to report the
 * configured jump link. The touch overrides let the button and the top 120dp pass touches through
 * and consume the rest.
 */
package com.ixvatia.wanyu.vip

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvatia.common.R
import com.ixvatia.wanyu.vip.data.UserTypeEnum
import richtext.TextFormatter
import storage.ConfigStore

class VipLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var level: Int = 0
    private var cardId: String = ""
    private var vipListener: VipUnlockListener? = null

    private val maskConfigKey: String = "vip_mask_config"

    interface VipUnlockListener {
        fun onUnlockRequested(context: Context, jumpLink: String?, cardId: String, level: Int)
        fun onLevelSelected(cardId: String, level: Int)
    }

    fun getVipListener(): VipUnlockListener? {
        return this.vipListener
    }

    fun setVipListener(listener: VipUnlockListener) {
        this.vipListener = listener
        // The handler is attached here, not in init, so the button does nothing until a listener
        // is set. It reads level, cardId and the config at click time, so a later bindLevel is
        // reflected.
        btnUnlock.setOnClickListener { _ ->
            vipListener?.onUnlockRequested(context, getMaskConfig(level)?.buttonJumpLink, cardId, level)
        }
    }

    // 读取并解析配置
    private fun getVipMaskConfig(): Map<Int, VipMaskConfig> {
        // Read and parsed on every lookup, so ConfigStore changes apply at the next bindLevel or
        // click; a missing, non-string or empty value gives no config.
        val json = ConfigStore.get(maskConfigKey) as? String
        return if (json.isNullOrEmpty()) {
            emptyMap()
        } else parseMaskConfig(json)
    }

    // 根据 level 获取配置
    fun getMaskConfig(level: Int): VipMaskConfig? {
        return getVipMaskConfig()[level]
    }

    // View 引用（懒加载）
    private val btnUnlock by lazy { findViewById<TextView>(R.id.btnUnlock) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val tvSubtitle by lazy { findViewById<TextView>(R.id.tvSubtitle) }
    private val vipIcon by lazy { findViewById<ImageView>(R.id.vipIcon) }

    /**
     * Attaching the inflated layout to this frame makes its views children here, which is what the
     * lazy findViewById lookups rely on at first use.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.vip_lock_view, this, true)
        // 拦截点击事件
        setClickable(true)
        setFocusable(true)
    }

    /**
     * 工具：dp 转 px
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * 工具：解析颜色
     */
    fun parseColor(colorString: String): Int {
        return Color.parseColor(colorString)
    }

    fun parseMaskConfig(json: String): Map<Int, VipMaskConfig> {
        val gson = Gson()
        // Gson turns the JSON object's string keys into Int levels, so a key "2" configures level
        // 2; malformed JSON makes fromJson throw.
        val type = object : TypeToken<Map<Int, VipMaskConfig>>() {}.type
        return gson.fromJson(json, type)
    }

    fun bindLevel(level: Int, cardId: String) {
        this.level = level
        this.cardId = cardId
        val config = getMaskConfig(level)
        val userMaxType = UserTypeEnum.Companion.fromType(level)

        // The enum name fills the placeholder in the fallback title and button text; NORMAL or an
        // unmatched level inserts an empty string.
        var type = userMaxType?.name ?: ""
        if (type == "NORMAL") {
            type = ""
        }
        var titleString: String = StringUtils.format(StringUtils.getString(R.string.vip_unlock_title), type)
        var buttonString: String = StringUtils.format(StringUtils.getString(R.string.vip_unlock_btn), type)

        //配置标题
        tvTitle.text = TextFormatter.format(config?.title ?: titleString)

        // Tint and background change only when a theme color is configured, so a reused view bound
        // to an unconfigured level keeps the previous colors.
        config?.themeColor?.let { tint ->
            vipIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(tint))
            btnUnlock.background = createRoundedBackground(Color.parseColor(tint))
        }

        //配置subtitle
        tvSubtitle.text = TextFormatter.format(
            config?.desc ?: StringUtils.getString(R.string.vip_lock_tips)
        )

        //配置按钮文案
        btnUnlock.text =
            TextFormatter.format(config?.button ?: buttonString)

        //解锁按钮文字颜色
        config?.buttonTextColor?.let { tint ->
            btnUnlock.setTextColor(Color.parseColor(tint))
        }
    }

    /**
     * 生成带圆角的背景
     * @param color 背景填充颜色
     * @param cornerRadiusDp 圆角大小 dp
     */
    fun createRoundedBackground(
        color: Int,
        cornerRadiusDp: Float = 50f
    ): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        // With the default 50dp, buttons up to 100dp tall get fully round ends, since
        // GradientDrawable caps the radius at half the shorter side; system metrics are used here,
        // not this view's.
        drawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            cornerRadiusDp,
            Resources.getSystem().displayMetrics
        )
        return drawable
    }

    /**
     * 清除监听
     */
    fun clearListener() {
        vipListener = null
        btnUnlock.setOnClickListener(null)
    }

    data class VipMaskConfig(
        val title: String,
        val desc: String,
        val button: String,
        val buttonTextColor: String,
        val themeColor: String,
        val buttonJumpLink: String,
    )

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        /**
         * Example: at density 3 this is 360px, so a touch at y=200 in this view reaches the
         * children and one at y=400 is intercepted unless it lands on the button.
         */
        val topSafeDistance = dpToPx(120)

        // 如果点击在按钮本身，允许事件到达按钮
        val btnRect = Rect()
        btnUnlock.getGlobalVisibleRect(btnRect)
        /**
         * The button rect is in screen coordinates, so it is tested with rawX/rawY, while the top
         * band uses view-relative y.
         */
        if (btnRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            return false // 不拦截
        }
        // 点击顶部安全区，不拦截
        return event.y > topSafeDistance
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        // Returning true below the band consumes the gesture so views under the overlay never get
        // it.
        val topSafeDistance = dpToPx(120)

        // 点击按钮区域，不处理，交给按钮
        val btnRect = Rect()
        btnUnlock.getGlobalVisibleRect(btnRect)
        if (btnRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            return false
        }
        // 顶部安全区以下返回 true 消耗事件
        return event.y > topSafeDistance
    }
}
