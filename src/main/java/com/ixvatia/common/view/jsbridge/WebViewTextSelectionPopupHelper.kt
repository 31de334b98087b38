/*
 * Shows a custom popup with chat, copy and select-all actions for text selected inside a WebView,
 * driven by JSON messages from page script. dispatchTextSelectionBridgeEvent parses each message,
 * and processTextSelection converts the selection box from dp to px. showCustomSelectionPopup
 * builds the PopupWindow on first use, then updatePopupPosition places it on screen. A scroll
 * listener added at construction repositions the popup while a selection is active, and cancels
 * the selection once the WebView has no visible area. popupWindow, selectionActive and
 * curTextSelectionParams are shared state, cleared by the button handlers, cancelSelected and
 * destroy.
 */
package com.ixvatia.common.view.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.ixvatia.base.R
import com.ixvatia.common.databinding.LayoutSelectTextCopyPopBinding
import com.ixvatia.common.view.YWebView
import java.util.Locale
import kotlin.math.min
import ext.gone
import ext.visible
import toast.ToastHelper
import timber.log.Timber
import xx.AppLogger

private const val TAG = "WebViewTextSelectionPopupHelper"

/**
 * Construction immediately registers a scroll listener on webView's view tree observer, so the
 * WebView must already exist when this helper is created.
 */
class WebViewTextSelectionPopupHelper(private val context: Context, private val webView: YWebView) {

    /**
     * Receives the clicked action with the current selection, show(this) when the popup first
     * appears, and dismiss() when a showing popup is closed.
     */
    var callback: WebTextSelectionPopupCallback? = null

    // 如果 JS侧未调取该通信 "processTextSelection" 则native 不支持自定义工具栏
    var jsSupportCustomTextSelectionPop = false

    /**
     * Built once on the first non-empty selection and reused for later selections; only destroy
     * sets it back to null.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * True once a non-empty selection has been passed to the popup; scroll repositioning and
     * cancelSelected act only while it is set.
     */
    private var selectionActive = false

    /**
     * Smallest screen y allowed for the popup's top edge when it is placed above the selection (50
     * dp).
     */
    private val defaultTopSize = SizeUtils.dp2px(50f)
    /**
     * Last selection the popup was positioned for; the button handlers pass it to the callback and
     * then clear it.
     */
    private var curTextSelectionParams: ProcessTextSelectionParams? = null

    init {
        setupWebView()
    }

    /**
     * Uses the system display density and adds 0.5 before truncating to round to the nearest
     * pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    private fun dp2px(dpValue: Number): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return (dpValue.toFloat() * displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Inflates the popup content with share and delete hidden; each remaining action ignores
     * repeat taps within 600 ms.
     */
    @SuppressLint("LongLogTag", "ClickableViewAccessibility")
    private fun getPopupView(): View {
        return try {
            val binding = LayoutSelectTextCopyPopBinding.inflate(
                LayoutInflater.from(
                    context
                )
            )
            binding.layoutShare.gone()
            binding.layoutDelete.gone()
            binding.root.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10))

            binding.layoutChat.apply {
                setOnClickListener {
                    // The tag holds the elapsedRealtime of the last accepted tap: a tap at 10000
                    // ms is accepted, one at 10400 ms is ignored (400 is not > 600), and one at
                    // 10700 ms is accepted.
                    val tag = getTag(R.id.id_tag_click)
                    if (null == tag || SystemClock.elapsedRealtime() - tag.toString()
                            .toLong() > 600L
                    ) {
                        setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                        callback?.itemClick(
                            curTextSelectionParams,
                            WebTextSelectionPopupCallback.TextSelectionPopClickAction.chatMore
                        )
                        // Clearing the params after dismissing means a later scroll finds no
                        // selection to reposition for.
                        webView.deselectAllElement()
                        dismiss()
                        curTextSelectionParams = null
                    }
                }
            }.visible()

            binding.layoutCopy.apply {
                visible()
                setOnClickListener {
                    val tag = getTag(R.id.id_tag_click)
                    if (null == tag || SystemClock.elapsedRealtime() - tag.toString()
                            .toLong() > 600L
                    ) {
                        setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                        callback?.itemClick(
                            curTextSelectionParams,
                            WebTextSelectionPopupCallback.TextSelectionPopClickAction.copy
                        )
                        // !!! 复制
                        ClipboardUtils.copyText(curTextSelectionParams?.text ?: "")
                        val copiedText = StringUtils.getString(com.ixvatia.common.R.string.copied)
                        // The toast is shown only when the resource string is non-blank and is not
                        // the literal text "null".
                        if (copiedText != null && !copiedText.isBlank()) {
                            if (copiedText.toString().lowercase(Locale.ROOT) != "null") {
                                ToastHelper.Companion.show(copiedText)
                            }
                        }
                        webView.deselectAllElement()
                        dismiss()
                        curTextSelectionParams = null
                    }
                }
            }

            binding.layoutCopyAll.apply {
                visible()
                setOnClickListener {
                    val tag = getTag(R.id.id_tag_click)
                    if (null == tag || SystemClock.elapsedRealtime() - tag.toString()
                            .toLong() > 600L
                    ) {
                        setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                        callback?.itemClick(
                            curTextSelectionParams,
                            WebTextSelectionPopupCallback.TextSelectionPopClickAction.selectAll
                        )
                        // Unlike chat and copy, select-all leaves the popup shown and
                        // curTextSelectionParams set.
                        webView.selectAllElement { }
                    }
                }
            }
            binding.root
        } catch (e: Exception) {
            e.printStackTrace()
            View(context)
        }
    }


    /**
     * Null or empty text means the page cleared its selection: the popup is dismissed and the
     * selection marked inactive. Otherwise each missing coordinate becomes 0 and the rest are
     * converted, e.g. top = 100 dp at density 3 gives topPx = 300. The result is 1 even if a step
     * inside throws.
     */
    private fun processTextSelection(params: ProcessTextSelectionParams): BridgeBaseResult {
        runCatching {
            params.apply {
                if (text.isNullOrEmpty()) {
                    dismiss()
                    selectionActive = false
                } else {
                    topPx = top?.let { dp2px(it) } ?: 0
                    leftPx = left?.let { dp2px(it) } ?: 0
                    widthPx = width?.let { dp2px(it) } ?: 0
                    heightPx = height?.let { dp2px(it) } ?: 0
                    showCustomSelectionPopup(this)
                }
            }
        }
        return BridgeBaseResult(1)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        runCatching {
            // Runs on every scroll in the WebView's view tree, not only on scrolls of the WebView
            // itself.
            webView.viewTreeObserver.addOnScrollChangedListener {
                runCatching {
                    val clipBounds = Rect()
                    // getGlobalVisibleRect returns false when no part of the WebView is visible,
                    // which cancels the selection.
                    val isBound = webView.getGlobalVisibleRect(clipBounds)
                    if (isBound) {
                        if (selectionActive) {
                            curTextSelectionParams?.let {
                                updatePopupPosition(it)
                            }
                        }
                    } else {
                        cancelSelected()
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility", "InflateParams")
    private fun showCustomSelectionPopup(params: ProcessTextSelectionParams) {

        // The popup and its content view are created only on the first call; later calls only
        // reposition it.
        if (popupWindow == null) {
            val popupView = getPopupView()
            popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // 设置可获取触摸事件
                isOutsideTouchable = false
                isTouchable = true
            }
        }
        updatePopupPosition(params)
        // Set even when positioning later decides there is no room and dismisses the popup.
        selectionActive = true
    }

    /**
     * params 为选区的坐标，非窗口坐标需要在窗口坐标进行转换
     * 该处需要 防止 浮窗被遮挡
     */
    private fun updatePopupPosition(params: ProcessTextSelectionParams) {
        runCatching {
            // Without a popup nothing is stored; otherwise the params are saved before the posted
            // work runs, so scroll updates use the newest selection.
            popupWindow ?: return
            curTextSelectionParams = params

            // Posting defers measuring and placement to the view's message queue, after pending
            // layout.
            webView.post {
                runCatching {
                    val popupWindow = popupWindow ?: return@post
                    val locations = IntArray(2)

                    // 获取 WebView 在屏幕上的绝对位置
                    webView.getLocationOnScreen(locations)
                    val windowX = locations[0]
                    val windowY = locations[1]

                    val scrollX = webView.scrollX
                    val scrollY = webView.scrollY

                    popupWindow.contentView.measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    val popupWidth = popupWindow.contentView.measuredWidth
                    val popupHeight = popupWindow.contentView.measuredHeight

                    // 选区顶部 位置 方向 top 值  height = window bottom
                    val windowBottom = windowY + webView.height
                    // Page coordinates are moved to the screen, e.g. topPx 300, windowY 200 and
                    // scrollY 0 give selTop = 500.
                    val selTop = params.topPx + windowY - scrollY // 此为屏幕坐标
                    val selLeft = params.leftPx + windowX - scrollX
                    val selWidth = min(webView.width, params.widthPx)
                    val selHeight = params.heightPx

                    // Centers the popup over the selection, e.g. selLeft 100, selWidth 400 and
                    // popupWidth 300 give xx = 150. It is first placed just above the selection.
                    var xx = selLeft + selWidth / 2 - popupWidth / 2
                    var yy = selTop - popupHeight
                    var canShow = true

                    // 判断显示在选区的上方或者下方或中间
                    val rectDisplay = Rect()
                    // Placement above fails if the popup would start above 50 dp, end below the
                    // WebView, or leave the visible display frame. The popup is then tried just
                    // below the selection, and canShow becomes false if that also leaves the
                    // WebView or the frame.
                    webView.getWindowVisibleDisplayFrame(rectDisplay)

                    // 优先位置顶部，但是不能被顶部 NavigationBar 遮挡
                    if (yy < defaultTopSize || yy + popupHeight > windowBottom || yy < rectDisplay.top || yy + popupHeight > rectDisplay.bottom) {
                        // 检查 popup 是否会覆盖 webView  -> if popup bottom 大于 选中区域而且 小于 窗口
                        yy = selTop + selHeight // 尝试显示在选区底部
                        if (yy < windowY || yy + popupHeight > windowBottom || yy < rectDisplay.top || yy + popupHeight > rectDisplay.bottom) {
                            canShow = false // 无法显示 popupView
                        }
                    }


                    // 选区不可见
                    if (!canShow) {
                        // The fallback is used only when params.topPx is no greater than the
                        // visible rect's top plus popupHeight; otherwise the popup is dismissed.
                        val rect = Rect()
                        webView.getGlobalVisibleRect(rect)
                        // 跟选区顶部靠近即显示到windows的 1/3
                        if (params.topPx <= rect.top + popupHeight) {
                            // 默认显示在 1/3最上面
                            xx = (rect.width() - popupWidth) / 2  // 水平居中
                            // Centers the popup horizontally and puts it one third down the
                            // visible height, e.g. rect 1080x1800 with popup 300x150 gives xx =
                            // 390 and yy = 550, then clamps both into the rect.
                            yy = (rect.height() - popupHeight) / 3

                            // 如果位置计算会超出安全区域，则调整
                            runCatching {
                                // coerceIn throws when the range is empty, i.e. the popup is wider
                                // or taller than the visible rect; the failure branch then hides
                                // it.
                                xx = xx.coerceIn(
                                    rect.left,
                                    rect.right - popupWidth
                                )
                                yy = yy.coerceIn(
                                    rect.top,
                                    rect.bottom - popupHeight
                                )
                                canShow = true
                            }.onFailure {
                                it.printStackTrace()
                                // 选区完全被覆盖，或者WebView高度异常
                                canShow = false
                            }
                        } else {
                            canShow = false
                        }
                    }

                    if (canShow) {
                        // A popup that is already showing is only moved, so callback.show fires
                        // just once per appearance.
                        if (popupWindow.isShowing) {
                            popupWindow.update(
                                xx,
                                yy,
                                popupWidth,
                                popupHeight
                            )
                        } else {
                            // show popupView
                            popupWindow.showAtLocation(webView, Gravity.NO_GRAVITY, xx, yy)
                            callback?.show(this)
                        }
                    } else {
                        dismiss()
                    }
                }
            }

        }
    }

    /**
     * callback.dismiss is called only if the popup was showing; the PopupWindow object is kept for
     * reuse.
     */
    private fun dismiss() {
        try {
            if (popupWindow?.isShowing == true) {
                callback?.dismiss()
            }
            popupWindow?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing unless a selection was shown; otherwise it clears the page selection, hides the
     * popup and drops the stored params.
     */
    fun cancelSelected() {
        try {
            if (selectionActive) {
                webView.deselectAllElement()
                dismiss()
                curTextSelectionParams = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides and releases the popup and resets all selection state, so the next selection builds a
     * new PopupWindow.
     */
    fun destroy() {
        runCatching {
            jsSupportCustomTextSelectionPop = false
            if (popupWindow != null) {
                dismiss()
                popupWindow = null
            }
            selectionActive = false
            curTextSelectionParams = null
        }
    }

    /**
     * Webview的textview选中 相关通信事件消息管理
     */
    fun dispatchTextSelectionBridgeEvent(data: String?): BridgeBaseResult {
        // Returns processTextSelection's result (1) when the message contains
        // processTextSelection; it returns 0 when that field is absent or parsing throws.
        try {
            // js侧 有 "processTextSelection" 则表示支持自定义pop
            if (!jsSupportCustomTextSelectionPop) {
                jsSupportCustomTextSelectionPop = true
                val logMsg = "$TAG>>>dispatchTextSelectionBridgeEvent jsSupportCustomTextSelectionPop=false"
                if (!logMsg.isBlank()) {
                    Timber.Forest.d(logMsg)
                }
            }
            val textSelectionParams = GsonUtils.fromJson(data, TextSelectionParams::class.java)
            textSelectionParams.processTextSelection?.let {
                return processTextSelection(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val errorMsg = "$TAG>>>dispatchTextSelectionBridgeEvent e:"
            if (!errorMsg.isBlank()) {
                Timber.Forest.d(errorMsg)
            }
            AppLogger.logError(e)
        }
        return BridgeBaseResult(0)
    }

}
