/*
 * Builds a list popup over an Activity from a PopupConfig. showPopup creates the view, wraps it
 * with XPopup in view mode with no animation or shadows, sets it to close on outside touch or back
 * press, and shows it. onCreate, which runs on the layout from getInnerLayoutId, applies the
 * config's gravity, top padding, minimum width and side margins, then binds an adapter over
 * config.items. show reports true to config.onShowChanged, and dismiss reports false.
 */
package com.ixvatia.common.view.popoup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.ixvatia.common.R

import popup.PopupConfig

@SuppressLint("ViewConstructor")
class CommonListPopupView(
    private val popContext: Activity,
    private val config: PopupConfig,
) : BasePopupView(popContext) {

    companion object {
        /**
         * The view is returned already shown, so the caller can dismiss it later.
         */
        fun showPopup(context: Activity, config: PopupConfig): CommonListPopupView {
            val popupView = CommonListPopupView(context, config)
            val popup = XPopup.Builder(context).isViewMode(true)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasStatusBarShadow(false)
                .hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(popupView)
            popup.show()
            return popupView
        }
    }

    override fun onCreate() {
        super.onCreate()

        val llRoot = findViewById<LinearLayout>(R.id.llRoot)
        // llRoot's gravity places the menu inside it, and paddingTop, in pixels, pushes it down.
        llRoot.gravity = config.gravity
        llRoot.setPadding(0, config.paddingTop, 0, 0)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = CommonListPopupAdapter(config.items, this)
        // A zero or negative minWidth leaves the RecyclerView's own minimum width unchanged.
        if (config.minWidth > 0) {
            recyclerView.minimumWidth = config.minWidth
        }
        // Margins are applied only when positive and only if the params support margins;
        // reassigning layoutParams requests a new layout.
        if (config.horizontalMargin > 0) {
            val llOptionsMenu = findViewById<LinearLayout>(R.id.llOptionsMenu)
            val llOptionsMenuLayoutParams = llOptionsMenu.layoutParams
            if (llOptionsMenuLayoutParams is ViewGroup.MarginLayoutParams) {
                llOptionsMenuLayoutParams.marginStart = config.horizontalMargin
                llOptionsMenuLayoutParams.marginEnd = config.horizontalMargin
                llOptionsMenu.layoutParams = llOptionsMenuLayoutParams
            }
        }
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.view_common_list_popup
    }

    override fun show(): BasePopupView {
        // The listener is told true before super.show() runs, so it hears the change before the
        // popup appears.
        config.onShowChanged?.invoke(true)
        return super.show()
    }

    /**
     * After dismiss() runs, onShowChanged(false) is reported, then destroy() is called.
     */
    override fun dismiss() {
        super.dismiss()
        config.onShowChanged?.invoke(false)
        destroy()
    }

    /**
     * dismissOrHideSoftInput() is routed through dismiss(), so this path also reports onShowChanged(false).
     */
    fun dismissOrHideSoftInput() {
        dismiss()
    }

}
