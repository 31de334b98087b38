/*
 * Shows a menu of share, edit and delete actions over a dimmed screen, placed next to a target
 * view, and passes the chosen action with the popup's data item to an ActionListener.
 * updateLayoutPosition works out where the menu goes. If the target is fully on screen, its
 * rectangle is passed to the overlay root. If not, a bitmap snapshot of the target is shown beside
 * the menu. The listener can then call showConfirmDialog, showInputDialog or showSharePopup. Each
 * of these clears the same overlay root, adds another XPopup view that shares this popup's
 * popupInfo, and makes that view's dismissal dismiss this popup too. The menu height measured
 * after layout is kept in the companion and reused by later popups.
 */
package com.ixvatia.chat.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.util.XPopupUtils
import com.ruffian.library.widget.RLinearLayout
import com.ixvatia.base.R as BaseR
import com.ixvatia.chat.R
import com.ixvatia.common.R as CommonR
import com.ixvatia.common.utils.ViewCaptureUtils
import com.ixvatia.common.view.TransparentOverlayLinearLayout
import com.ixvatia.model.Page
import ext.dp
import ext.gone
import ext.visible
import ext.visibleOrGone
import java.util.Locale
import kotlin.math.max
import toast.ToastHelper

/**
 * minY and maxY bound the usable vertical area in screen pixels, and a negative maxY means the app
 * height is used (see bottomLimit). A null data hides all three actions. With onlyDisplayList the
 * root is padded down by minY and no positioning against targetView happens.
 */
@SuppressLint("ViewConstructor")
class RecentSessionPopupView<T>(
  popContext: FragmentActivity,
  private val targetView: View,
  private val minY: Int,
  private val maxY: Int = -1,
  private val data: T,
  private val clickListener: ActionListener<T>? = null,
  private val onlyDisplayList: Boolean = false,
  private val gravity: Int = Gravity.START,
  private val showBg: Boolean = true,
  private val navigationBarColor: Int = Color.TRANSPARENT,
  private val fromPage: Page = Page.recentConversations,
  private val onChangeCallback: ((show: Boolean) -> Unit)? = null,
) : BasePopupView(popContext) {

  private val activity = popContext
  private var overlayLayout: TransparentOverlayLinearLayout? = null
  /**
   * Set by the confirm and input dialogs, and run by DismissClickListener after a tap on the
   * overlay dismisses the popup.
   */
  private var dismissCallback: (() -> Unit)? = null
  private var sharePopup: RecentSessionSharePopupView? = null
  /**
   * Used for positioning until conversationListHeight has been measured.
   */
  private val defaultMenuHeight = 149.dp
  private val menuGapPx = 3.dp
  private val horizontalInset = 0.dp
  /**
   * Passed as negligibleHeight, so a target clipped by up to this much on an edge still counts as
   * fully visible.
   */
  private val tolerance = 12.dp

  /**
   * Scans every child in order. Both results are null when none is VISIBLE, and they are the same
   * view when exactly one is.
   */
  private fun findFirstAndLastVisibleChild(linearLayout: LinearLayout): Pair<View?, View?> {
    var first: View? = null
    var last: View? = null
    for (i in 0 until linearLayout.childCount) {
      val childAt = linearLayout.getChildAt(i)
      if (childAt.visibility == View.VISIBLE) {
        if (first == null) first = childAt
        last = childAt
      }
    }
    return Pair(first, last)
  }

  /**
   * Called through post, so the menu has a real height by then. Only the recentConversations page
   * records it, but updateLayoutPosition reads it for every page.
   */
  private fun onOptionsMenuLaidOut(optionsMenu: RLinearLayout) {
    if (fromPage == Page.recentConversations) {
      conversationListHeight = optionsMenu.height
    }
    setCornerRadius(optionsMenu)
  }

  /**
   * Rounds the top corners of the first visible row and the bottom corners of the last, so GONE
   * rows never hold the rounded ends. Rows that are not RLinearLayout are skipped by the safe
   * cast.
   */
  private fun setCornerRadius(optionsMenu: LinearLayout) {
    val (first, last) = findFirstAndLastVisibleChild(optionsMenu)
    val corner = 10.dp.toFloat()
    (first as? RLinearLayout)?.let {
      it.helper.setCornerRadiusTopLeft(corner)
      it.helper.setCornerRadiusTopRight(corner)
    }
    (last as? RLinearLayout)?.let {
      it.helper.setCornerRadiusBottomLeft(corner)
      it.helper.setCornerRadiusBottomRight(corner)
    }
  }

  override fun onCreate() {
    super.onCreate()
    val root = findViewById<TransparentOverlayLinearLayout>(R.id.root)
    overlayLayout = root
    if (!showBg) root.setBg(Color.WHITE)
    root.setGravity(gravity)
    // The list-only mode just offsets the content by minY and skips the targetView measuring in
    // updateLayoutPosition.
    if (onlyDisplayList) {
      root.setPadding(0, minY, 0, 0)
    } else {
      updateLayoutPosition()
    }
    findViewById<View>(R.id.llRecentSessionShare).let {
      it.visibleOrGone(data != null)
      it.setOnClickListener(ShareClickListener(it, this))
    }
    findViewById<View>(R.id.llRecentSessionEdit).let {
      it.visibleOrGone(data != null)
      it.setOnClickListener(EditClickListener(it, this))
    }
    findViewById<View>(R.id.llRecentSessionDelete).let {
      it.visibleOrGone(data != null)
      it.setOnClickListener(DeleteClickListener(it, this))
    }
    // At onCreate the menu has not been laid out yet, so its height is read in a posted runnable.
    findViewById<RLinearLayout>(R.id.llOptionsMenu).let { menu ->
      menu.post { onOptionsMenuLaidOut(menu) }
    }
    // A tap anywhere on the overlay dismisses the popup, through the 600 ms debounce in
    // DismissClickListener.
    overlayLayout?.setOnClickListener(DismissClickListener(overlayLayout!!, this))
    // The nullable lookup allows these rows to be absent from the layout.
    findViewById<View?>(R.id.llRecentSessionFontSize)?.gone()
    findViewById<View?>(R.id.llBotShare)?.gone()
  }

  override fun show(): BasePopupView {
    // The owner is told before the popup is actually shown. dismiss sends the matching false.
    onChangeCallback?.invoke(true)
    return super.show()
  }

  /**
   * Checks against maxY as passed, not bottomLimit(). Example: top 800 and height 400 give 1200,
   * which fits when maxY is 1300.
   */
  fun fitsAboveBottom(optionsMenuHeight: Int, optionsMenuTop: Int): Boolean {
    return optionsMenuTop + optionsMenuHeight <= maxY
  }

  /**
   * Any negative maxY falls back to the app height.
   */
  private fun bottomLimit(): Int = if (maxY >= 0) maxY else XPopupUtils.getAppHeight(context)

  /**
   * getGlobalVisibleRect returns false when nothing of the view is on screen. Otherwise the view
   * must keep its full width, lose at most negligibleHeight of its height, and stay within minY
   * and bottomLimit() widened by that slack. Example: height 200 with slack 36 accepts a visible
   * height of 164 or more.
   */
  fun isViewFullyVisible(view: View, negligibleHeight: Int = 0): Boolean {
    val visibleRect = Rect()
    val isVisible = view.getGlobalVisibleRect(visibleRect)
    if (!isVisible) return false
    val totalWidth = view.width
    val totalHeight = view.height
    return visibleRect.width() == totalWidth &&
        visibleRect.height() >= totalHeight - negligibleHeight &&
        visibleRect.bottom <= bottomLimit() + negligibleHeight &&
        visibleRect.top >= minY - negligibleHeight
  }

  // Puts the menu below the target view when it fits, otherwise above it;
  // a partly hidden target is shown as a snapshot next to the menu.
  fun updateLayoutPosition() {
    val root = findViewById<TransparentOverlayLinearLayout>(R.id.root)
    // Before the first measurement, conversationListHeight is 0 and the default height is used.
    val menuHeight = if (conversationListHeight > 0) conversationListHeight else defaultMenuHeight

    val location = IntArray(2)
    targetView.getLocationOnScreen(location)
    val startX = location[0]
    val startY = location[1]
    val endX = startX + targetView.width
    val endY = startY + targetView.height
    val menuTopIfBelow = endY + menuGapPx
    val fullyVisible = isViewFullyVisible(targetView, negligibleHeight = tolerance)
    val fitsBelow = fitsAboveBottom(menuHeight, menuTopIfBelow)
    val finalTop: Int
    if (fullyVisible) {
      // Example: startY 500 and height 200 give endY 700, so with a gap of 9 the below position is
      // 709. A menu of 447 with maxY 1200 ends at 1156 and fits. Otherwise the top is 500 − 447 −
      // 9 = 44.
      finalTop = if (fitsBelow) menuTopIfBelow else (startY - menuHeight - menuGapPx)
      root.cornerRadius = 14.dp
      // Passes the target's screen rectangle, with 14dp corners, to the overlay root.
      root.setOverlayBounds(startX + horizontalInset, startY, endX - horizontalInset, endY)
    } else {
      // A partly hidden target gets empty bounds and a snapshot instead. If the capture returns
      // null, the method returns before any top padding is set.
      root.setOverlayBounds(0, 0, 0, 0)
      val bitmap = ViewCaptureUtils.viewToBitmap(targetView) ?: return
      val imageView: ImageView
      if (fitsBelow) {
        // The snapshot goes in ivTop, and the top is clamped so it never starts above minY.
        finalTop = max(startY, minY)
        imageView = findViewById(R.id.ivTop)
      } else {
        // Leaves room for the target's height, the gap and the menu above bottomLimit(). Example:
        // 2000 − 200 − 9 − 447 = 1344, and the snapshot goes in ivBot.
        finalTop = bottomLimit() - targetView.height - menuGapPx - menuHeight
        imageView = findViewById(R.id.ivBot)
      }
      // Makes the ImageView exactly as tall as the captured bitmap.
      imageView.layoutParams?.height = bitmap.height
      imageView.setImageBitmap(bitmap)
      imageView.visible()
    }
    // Both branches position the content only through the root's top padding.
    root.setPadding(0, finalTop, 0, 0)
  }

  /**
   * Turns this popup into a confirm dialog instead of opening a second one. The menu views are
   * removed from the overlay and the dialog is added in their place, centred.
   */
  fun showConfirmDialog(
    title: String?,
    content: String? = null,
    cancelBtnText: String? = null,
    confirmBtnText: String? = null,
    confirmListener: OnConfirmListener? = null,
    cancelListener: OnCancelListener? = null,
    callback: (() -> Unit)? = null
  ) {
    dismissCallback = callback
    val confirmPopupView = ConfirmPopupView(context, 0).apply {
      setTitleContent(title, content, null)
      setCancelText(cancelBtnText)
      this.setConfirmText(confirmBtnText)
      setListener(confirmListener, cancelListener)
      // The dialog shares this popup's popupInfo, so the xPopupCallback set below also receives
      // the dialog's events.
      popupInfo = this@RecentSessionPopupView.popupInfo
      setConfirmTextColor(ColorUtils.getColor(CommonR.color.red))
    }
    popupInfo.xPopupCallback = object : SimpleCallback() {
      override fun onDismiss(popupView: BasePopupView?) {
        // The dialog's dismissal also dismisses this popup, which runs dismiss and
        // onChangeCallback(false).
        this@RecentSessionPopupView.dismiss()
      }

      override fun onBackPressed(popupView: BasePopupView?): Boolean {
        callback?.invoke()
        // Returning false does not consume the back press, so the popup's default back handling
        // still runs after callback.
        return false
      }

      override fun onClickOutside(popupView: BasePopupView?) {
        super.onClickOutside(popupView)
        callback?.invoke()
      }
    }
    overlayLayout?.let {
      it.setPadding(0, 0, 0, 0)
      it.setOverlayBounds(0, 0, 0, 0)
      it.setGravity(Gravity.CENTER)
      it.removeAllViews()
      it.addView(confirmPopupView)
    }
  }

  /**
   * Works like showConfirmDialog but hosts a text field limited to 20 characters.
   */
  fun showInputDialog(
    title: CharSequence?,
    content: CharSequence? = null,
    inputContent: CharSequence?,
    hint: CharSequence? = null,
    confirmListener: OnInputConfirmListener?,
    cancelListener: OnCancelListener?,
    callback: (() -> Unit)? = null
  ) {
    dismissCallback = callback
    val inputPopupView = InputConfirmPopupView(context, 0).apply {
      setTitleContent(title, content, hint)
      setMaxLength(20)
      this.inputContent = inputContent
      setListener(confirmListener, cancelListener)
      popupInfo = this@RecentSessionPopupView.popupInfo
      // Automatic soft input is turned off here. The keyboard is opened explicitly at the end,
      // after the view has been added to the overlay.
      this@RecentSessionPopupView.popupInfo.autoOpenSoftInput = false
      setConfirmTextColor(ColorUtils.getColor(CommonR.color.color_black_normal))
    }
    popupInfo.xPopupCallback = object : SimpleCallback() {
      override fun onDismiss(popupView: BasePopupView?) {
        this@RecentSessionPopupView.dismiss()
        // The keyboard is hidden after this popup's dismiss call.
        KeyboardUtils.hideSoftInput(inputPopupView)
      }

      override fun onBackPressed(popupView: BasePopupView?): Boolean {
        // The callback only runs when XPopupUtils.getDecorViewInvisibleHeight gives 0 for the host window, so it is kept back while
        // that value is nonzero.
        if (XPopupUtils.getDecorViewInvisibleHeight(hostWindow) == 0) {
          callback?.invoke()
        }
        return false
      }

      override fun onClickOutside(popupView: BasePopupView?) {
        super.onClickOutside(popupView)
        callback?.invoke()
      }
    }
    // Taps outside the input view do not close it while it is shown.
    popupInfo.dismissOnTouchOutside = false
    overlayLayout?.let {
      it.setPadding(0, 0, 0, 0)
      it.setOverlayBounds(0, 0, 0, 0)
      it.setGravity(Gravity.CENTER)
      it.removeAllViews()
      it.addView(inputPopupView)
    }
    KeyboardUtils.showSoftInput(inputPopupView)
  }

  /**
   * Replaces the menu with a share panel anchored at the bottom of the overlay. The panel shares
   * popupInfo, and its dismissal dismisses this popup.
   */
  fun showSharePopup(callback: RecentSessionSharePopupView.ShareCallback, shareTitle: String? = null) {
    sharePopup = RecentSessionSharePopupView(activity, shareTitle = shareTitle, isShowLayoutCreateImage = true, callback = callback)
    sharePopup!!.popupInfo = popupInfo
    popupInfo.maxHeight = 0
    popupInfo.xPopupCallback = object : SimpleCallback() {
      override fun onDismiss(popupView: BasePopupView?) {
        this@RecentSessionPopupView.dismiss()
      }
    }
    overlayLayout?.let {
      it.setPadding(0, 0, 0, 0)
      it.setOverlayBounds(0, 0, 0, 0)
      it.setGravity(Gravity.BOTTOM)
      it.removeAllViews()
      it.addView(sharePopup)
    }
    // The popup takes focus after the menu views are swapped out.
    requestFocus()
  }

  override fun beforeShow() {
    super.beforeShow()
    // The navigation bar is recoloured only when a non-transparent colour was given.
    if (navigationBarColor != Color.TRANSPARENT) {
      setNavigationBarColor(navigationBarColor)
    }
  }

  override fun dismiss() {
    // The owner gets onChangeCallback(false) only after the dismiss has begun.
    super.dismiss()
    onChangeCallback?.invoke(false)
    // Focus is taken back after the dismiss has started and after onChangeCallback(false) has told the owner.
    requestFocus()
  }

  override fun getInnerLayoutId(): Int {
    return R.layout.view_recent_session_popup
  }

  companion object {
    /**
     * Kept in the companion, so one measured value is shared by all instances and survives each
     * popup.
     */
    var conversationListHeight: Int = 0

    /**
     * Null or blank names are rejected. The error toast appears only when the resource string is
     * non-blank and not the literal text "null".
     */
    fun isValidSessionName(name: String?): Boolean {
      if (name.isNullOrBlank()) {
        val errorString = StringUtils.getString(CommonR.string.chat_edit_session_name_format_error_hint)
        if (!errorString.isNullOrBlank() && errorString.lowercase(Locale.ROOT) != "null") {
          ToastHelper.show(errorString)
        }
        return false
      }
      return true
    }

    /**
     * Builds the popup and shows it immediately in view mode, with no animation, no shadow, no
     * dismissal on outside touch, and destruction on dismiss. show() therefore fires
     * onChangeCallback(true) before this returns.
     */
    fun <T> createPopup(
      context: FragmentActivity,
      targetView: View,
      minY: Int,
      maxY: Int = -1,
      data: T,
      clickListener: ActionListener<T>? = null,
      onlyDisplayList: Boolean = false,
      gravity: Int = Gravity.START,
      showBg: Boolean = true,
      navigationBarColor: Int = Color.TRANSPARENT,
      fromPage: Page = Page.recentConversations,
      onChangeCallback: ((useBackPopup: Boolean) -> Unit)? = null
    ): RecentSessionPopupView<T> {
      return RecentSessionPopupView(
        context,
        targetView,
        minY,
        maxY,
        data,
        clickListener,
        onlyDisplayList,
        gravity,
        showBg,
        navigationBarColor,
        fromPage,
        onChangeCallback
      ).apply {
        XPopup.Builder(context)
          .isDestroyOnDismiss(true)
          .isViewMode(true)
          .popupAnimation(PopupAnimation.NoAnimation)
          .hasShadowBg(false)
          .dismissOnTouchOutside(false)
          .asCustom(this)
          .show()
      }
    }
  }

  class DismissClickListener<T>(
    private val view: View,
    private val popup: RecentSessionPopupView<T>
  ) : View.OnClickListener {
    /**
     * The last accepted tap time is kept as a tag on the view. A tap passes only when there is no
     * tag or more than 600 ms have passed. Example: an accepted tap at 10000 blocks a tap at 10400
     * but allows one at 10700.
     */
    override fun onClick(v: View?) {
      if (view.getTag(BaseR.id.id_tag_click) == null || SystemClock.elapsedRealtime() - view.getTag(BaseR.id.id_tag_click)
          .toString().toLong() > 600L
      ) {
        view.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
        popup.dismiss()
        popup.dismissCallback?.invoke()
      }
    }
  }

  class ShareClickListener<T>(
    private val view: View,
    private val popup: RecentSessionPopupView<T>
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      if (view.getTag(BaseR.id.id_tag_click) == null || SystemClock.elapsedRealtime() - view.getTag(BaseR.id.id_tag_click)
          .toString().toLong() > 600L
      ) {
        view.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
        // Uses the same 600 ms tag debounce on its own row. Nothing happens when clickListener is
        // null.
        popup.clickListener?.onShare(popup.data, popup)
      }
    }
  }

  class EditClickListener<T>(
    private val view: View,
    private val popup: RecentSessionPopupView<T>
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      if (view.getTag(BaseR.id.id_tag_click) == null || SystemClock.elapsedRealtime() - view.getTag(BaseR.id.id_tag_click)
          .toString().toLong() > 600L
      ) {
        view.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
        // Same per-row debounce, and forwards the data and this popup so the listener can call
        // showInputDialog.
        popup.clickListener?.onEdit(popup.data, popup)
      }
    }
  }

  class DeleteClickListener<T>(
    private val view: View,
    private val popup: RecentSessionPopupView<T>
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      if (view.getTag(BaseR.id.id_tag_click) == null || SystemClock.elapsedRealtime() - view.getTag(BaseR.id.id_tag_click)
          .toString().toLong() > 600L
      ) {
        view.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
        // Same per-row debounce, and forwards the data and this popup so the listener can call
        // showConfirmDialog.
        popup.clickListener?.onDelete(popup.data, popup)
      }
    }
  }
}
