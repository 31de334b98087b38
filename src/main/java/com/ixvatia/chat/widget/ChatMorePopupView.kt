/*
 * Shows a small popup menu of actions (share, edit, delete, font size) for one item of type T,
 * attached to a target view. The companion's show() builds the view and hands it to XPopup, which
 * inflates the layout and calls onCreate(). onCreate() decides which rows are visible and gives
 * each row a debounced click listener, then rounds the corners of the first and last visible rows
 * once layout has run. Row taps are passed to the ChatMoreClickListener, or to its
 * ExtendedChatMoreClickListener form for the font size row. The overrides of show() and dismiss()
 * report the open and closed state through onChangeCallback.
 */
package com.ixvatia.chat.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.ruffian.library.widget.RLinearLayout
import com.ixvatia.base.R.id as IdRes
import com.ixvatia.chat.R
import com.ixvatia.chat.R.id as IdResources
import com.ixvatia.common.view.TransparentOverlayLinearLayout
import com.ixvatia.model.Page
import com.ixvatia.model.chat.RecentSessionData
import ext.DpUtils
import ext.ViewUtils
import toast.ToastHelper

/**
 * Lint's ViewConstructor check is suppressed because this view has no standard View constructors;
 * it is built with its full parameter list by the companion's show().
 */
@SuppressLint("ViewConstructor")
class ChatMorePopupView<T>(
    private val popContext: FragmentActivity,
    private val targetView: View,
    private val minY: Int,
    private val maxY: Int = -1,
    private val data: T,
    private val clickListener: ChatMoreClickListener<T>? = null,
    private val onlyDisplayList: Boolean = false,
    private val gravity: Int = Gravity.START,
    private val showBg: Boolean = true,
    private val navigationBarColor: Int = 0x00000000,
    private val fromPage: Page = Page.recentConversations,
    private val onChangeCallback: ((Boolean) -> Unit)? = null,
    private val enableShare: Boolean = true,
    private val enableEdit: Boolean = true
) : AttachPopupView(popContext) {

    /**
     * Kept so that the outside-tap listener can be attached to the root after the other rows are
     * set up.
     */
    private var rootLayout: TransparentOverlayLinearLayout? = null

    override fun getImplLayoutId(): Int = R.layout.view_recent_session_popup

    override fun onCreate() {
        super.onCreate()
        val root = findViewById<TransparentOverlayLinearLayout>(IdResources.root)
        rootLayout = root

        // ---------- Background & Gravity ----------
        if (!showBg) {
            // With showBg false, the root gets a plain white background in place of its default
            // one.
            root.setBg(Color.WHITE)
        }
        // The gravity parameter sets how the menu is placed inside the root layout, which is
        // Gravity.START by default.
        root.gravity = gravity

        // ---------- Option: Share ----------
        val shareOption = findViewById<View>(IdResources.llRecentSessionShare)
        // The row is hidden when data is null or enableShare is false. Its listener below is
        // attached either way, but a hidden row cannot be tapped.
        ViewUtils.showIf(shareOption, data != null && enableShare)
        shareOption.setOnClickListener(ShareClickListener(shareOption, this))

        // ---------- Option: Edit ----------
        val editOption = findViewById<View>(IdResources.llRecentSessionEdit)
        ViewUtils.showIf(editOption, data != null && enableEdit)
        editOption.setOnClickListener(EditClickListener(editOption, this))

        // ---------- Option: Delete ----------
        val deleteOption = findViewById<View>(IdResources.llRecentSessionDelete)
        // Delete depends only on data being non-null and is not affected by enableShare or
        // enableEdit.
        ViewUtils.showIf(deleteOption, data != null)
        deleteOption.setOnClickListener(DeleteClickListener(deleteOption, this))

        // ---------- Option: Font Size ----------
        val fontSizeOption = findViewById<View?>(IdResources.llRecentSessionFontSize)
        if (fontSizeOption != null) {
            // The font size row appears only when the popup is opened from the chat page.
            if (fromPage == Page.chat) {
                ViewUtils.show(fontSizeOption)
                fontSizeOption.setOnClickListener(FontSizeClickListener(fontSizeOption, this))
            } else {
                ViewUtils.hide(fontSizeOption)
            }
        }
        
        // ---------- Option: Bot Share ----------
        val botShareOption = findViewById<View?>(IdResources.llBotShare)
        if (botShareOption != null) {
            if (fromPage == Page.chat) {
                ViewUtils.show(botShareOption)
                botShareOption.setOnClickListener(BotShareClickListener(botShareOption, this))
                ViewUtils.hide(botShareOption)
            } else {
                ViewUtils.hide(botShareOption)
            }
        }

        // ---------- Corner radius on first/last visible items ----------
        val llOptionsMenu = findViewById<RLinearLayout>(IdResources.llOptionsMenu)
        // Deferred with post so that the rows' final visibility and the menu's height are known
        // before the corners are chosen.
        llOptionsMenu.post {
            onLayoutReady(llOptionsMenu)
        }

        // ---------- Close on outside click ----------
        rootLayout?.setOnClickListener(BackgroundClickListener(rootLayout!!, this))

    }

    /**
     * The measured menu height goes into a companion field, so the value is shared by every
     * instance. Corner styling follows.
     */
    private fun onLayoutReady(llOptionsMenu: RLinearLayout) {
        if (fromPage == Page.recentConversations) {
            recentHeight = llOptionsMenu.height
        }
        setCornerRadius(llOptionsMenu)
    }

    /**
     * Only children that are RLinearLayout get rounded; other views are skipped through the safe
     * cast. A radius of 10 dp is converted to pixels once and used for all four corners.
     */
    private fun setCornerRadius(llOptionsMenu: LinearLayout) {

        val (firstVisible, lastVisible) = findVisibleEdgeChildren(llOptionsMenu)
        val cornerPx = DpUtils.dpToPx(10)

        // Apply upper corner style to the first visible option
        (firstVisible as? RLinearLayout)?.apply {
            helper.setCornerRadiusTopLeft(cornerPx.toFloat())
            helper.setCornerRadiusTopRight(cornerPx.toFloat())
        }

        // Apply lower corner style to the last visible option
        (lastVisible as? RLinearLayout)?.apply {
            helper.setCornerRadiusBottomLeft(cornerPx.toFloat())
            helper.setCornerRadiusBottomRight(cornerPx.toFloat())
        }
    }

    /**
     * Scans the direct children in order, counting only VISIBLE ones, so GONE and INVISIBLE rows
     * are skipped. For [GONE, A, B, GONE] it returns (A, B). With a single visible row, that row
     * is returned as both ends and gets all four corners rounded. With none visible, it returns
     * (null, null) and no corners change.
     */
    fun findVisibleEdgeChildren(container: LinearLayout): Pair<View?, View?> {
        var firstVisible: View? = null
        var lastVisible: View? = null

        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                if (firstVisible == null) {
                    firstVisible = child
                }
                lastVisible = child
            }
        }
        return firstVisible to lastVisible
    }

    private class FontSizeClickListener<T>(
        private val anchor: View,
        private val popup: ChatMorePopupView<T>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The time of the last accepted tap is stored as a tag on the anchor row. Each row
            // keeps its own tag, so a quick tap on a different row is not blocked.
            val last = anchor.getTag(IdRes.id_tag_click)
            val now = SystemClock.elapsedRealtime()
            // A tap is accepted if the row has never been tapped or if more than 600 ms have
            // passed. For example, after an accepted tap at 1000 ms, a tap at 1400 ms (400 ms
            // later) is ignored and a tap at 1700 ms (700 ms later) is accepted. The tag is a Long
            // and is read back through its string form.
            if (last == null || now - last.toString().toLong() > 600) {
                anchor.setTag(IdRes.id_tag_click, now)
                // The popup closes before the listener runs. If the listener is not an
                // ExtendedChatMoreClickListener, the safe cast gives null and nothing more
                // happens.
                popup.dismiss()
                (popup.clickListener as? ExtendedChatMoreClickListener<T>)?.onFontSizeClick(popup.data, popup)
            }
        }
    }
    
    private class BotShareClickListener<T>(
        private val anchor: View,
        private val popup: ChatMorePopupView<T>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val last = anchor.getTag(IdRes.id_tag_click)
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last.toString().toLong() > 600) {
                anchor.setTag(IdRes.id_tag_click, now)
                popup.dismiss()
                (popup.clickListener as? ExtendedChatMoreClickListener<T>)?.onBotShareClick(popup.data, popup)
            }
        }
    }

    /**
     * Closes the popup when the root area around the menu is tapped. This is needed because the
     * builder turns off XPopup's own dismiss on outside touch.
     */
    private class BackgroundClickListener<T>(
        private val anchor: View,
        private val popup: ChatMorePopupView<T>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val last = anchor.getTag(IdRes.id_tag_click)
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last.toString().toLong() > 600) {
                anchor.setTag(IdRes.id_tag_click, now)
                // dismiss() runs the onChangeCallback(false) and requestFocus() steps before the
                // dismiss callback fires.
                popup.dismiss()
                // Invoke dismiss callback if provided
                popup.dismissCallback?.invoke()
            }
        }
    }

    private var dismissCallback: (() -> Unit)? = null

    private class ShareClickListener<T>(
        private val anchor: View,
        private val popup: ChatMorePopupView<T>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val last = anchor.getTag(IdRes.id_tag_click)
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last.toString().toLong() > 600) {
                anchor.setTag(IdRes.id_tag_click, now)
                // Share, Edit and Delete do not call dismiss(), so the popup stays open; the listener
                // receives the popup and can dismiss it itself.
                popup.clickListener?.onShareClick(popup.data, popup)
            }
        }
    }

    private class EditClickListener<T>(
        private val anchor: View,
        private val popup: ChatMorePopupView<T>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val last = anchor.getTag(IdRes.id_tag_click)
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last.toString().toLong() > 600) {
                anchor.setTag(IdRes.id_tag_click, now)
                // The listener receives the popup itself along with the data, so it can close the
                // popup after handling the edit.
                popup.clickListener?.onEditClick(popup.data, popup)
            }
        }
    }

    private class DeleteClickListener<T>(
        private val anchor: View,
        private val popup: ChatMorePopupView<T>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val last = anchor.getTag(IdRes.id_tag_click)
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last.toString().toLong() > 600) {
                anchor.setTag(IdRes.id_tag_click, now)
                // The listener receives the popup as well, so it can keep the menu open, for
                // example while a delete is confirmed.
                popup.clickListener?.onDeleteClick(popup.data, popup)
            }
        }
    }



    override fun beforeShow() {
        super.beforeShow()
        // A value of 0x00000000 means the navigation bar color is left as it is. For that reason
        // fully transparent black cannot be requested through this parameter.
        if (navigationBarColor != 0x00000000) {
            setNavigationBarColor(navigationBarColor)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Reports false on close, paired with the true sent from show() when the popup opens.
        onChangeCallback?.invoke(false)
        // Once the popup is closed, this view asks for focus again.
        requestFocus()
    }

    override fun show(): BasePopupView {
        // Reports true before the superclass shows the popup, so the callback hears about the
        // opening before any animation starts.
        onChangeCallback?.invoke(true)
        return super.show()
    }

    companion object {
        /**
         * Shared by every instance. It holds the last menu height measured when the popup was
         * opened from the recent conversations list.
         */
        private var recentHeight = 0

        fun <T> show(
            context: FragmentActivity,
            targetView: View,
            minY: Int,
            maxY: Int = -1,
            data: T,
            clickListener: ChatMoreClickListener<T>? = null,
            onlyDisplayList: Boolean = false,
            gravity: Int = Gravity.START,
            showBg: Boolean = true,
            navigationBarColor: Int = 0x00000000,
            fromPage: Page = Page.recentConversations,
            onChangeCallback: ((Boolean) -> Unit)? = null,
            enableShare: Boolean = true,
            enableEdit: Boolean = true
        ): ChatMorePopupView<T> {
            // Arguments are passed in the constructor's order. Only some of them are read by the
            // code in this class.
            val view = ChatMorePopupView(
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
                onChangeCallback,
                enableShare,
                enableEdit
            )
            // The popup is attached to targetView, scales in from the top right, has no dimmed
            // shadow, and is destroyed when it closes. Touch-outside dismissal is turned off, so
            // the root click listener is what closes it on an outside tap. The show() call here
            // runs the override above, which sends true to onChangeCallback.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .atView(targetView)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asCustom(view)
                .show()
            // The view is returned as soon as it has been handed to XPopup, so the caller can
            // dismiss it later.
            return view
        }

        /**
         * The chat page's menu for its conversation: rename and delete as [enableEdit] allows,
         * share as [enableShare] allows, and the font size row of [for_view] = [Page.chat].
         */
        fun createDefault(
            context: FragmentActivity,
            targetView: View,
            minY: Int,
            recentSessionData: RecentSessionData?,
            listener: ChatMoreClickListener<RecentSessionData?>?,
            enableEdit: Boolean,
            gravity: Int,
            enableShare: Boolean,
            for_view: Page
        ): ChatMorePopupView<RecentSessionData?> = show(
            context,
            targetView,
            minY,
            data = recentSessionData,
            clickListener = listener,
            gravity = gravity,
            fromPage = for_view,
            enableShare = enableShare,
            enableEdit = enableEdit
        )

        /** Validate session name input; shows a hint toast when it is blank */
        fun isValidSessionName(name: String?): Boolean {
            // Null, empty and whitespace-only names are all rejected. For example, "  " trims to
            // "" and returns false, while "a " is accepted.
            if (name.isNullOrEmpty() || name.trim().isEmpty()) {
                val toastContent =
                    StringUtils.getString(com.ixvatia.common.R.string.chat_edit_session_name_format_error_hint)
                // The hint is shown only when the resource text is not blank and is not the
                // literal word "null", in any letter case. The method returns false whether or not
                // the toast appears.
                if (!toastContent.isNullOrBlank() && !toastContent.lowercase().equals("null")) {
                    ToastHelper.show(toastContent)
                }
                return false
            }
            return true
        }

    }
}
