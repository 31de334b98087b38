/*
 * Shows a bottom popup that prompts the user to turn on teen mode. It is built through XPopup with
 * dragging, the back key and outside taps all disabled, so only its two buttons close it. The
 * companion's `showing` flag drops further `show` calls until `onDismiss` clears it. One button
 * only dismisses. The other opens `TeenModeActivity` and then dismisses. Separately, `onDestroy`
 * tells `TeenModeManager` the dialog is gone.
 */
package com.ixvatia.setting.teenmode

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.setting.R
import com.ixvatia.view.pop.BottomPopView
import com.lxj.xpopup.XPopup
import timber.log.Timber

class TeenModeGuideDialog(context: Context, val triggerType: TeenModeManager.TriggerType) : BottomPopView(context) {
    companion object {
        /**
         * Shared by every instance through the companion: set in `show` before the popup is built
         * and cleared only in `onDismiss`.
         */
        private var showing = false

        fun show(context: Context, triggerType: TeenModeManager.TriggerType) {
            if (showing) return
            showing = true
            XPopup.Builder(context)
                .isViewMode(false)
                .enableDrag(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .navigationBarColor(ColorUtils.getColor(com.ixvatia.common.R.color.page_bg_item_view_color))
                .asCustom(TeenModeGuideDialog(context, triggerType))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.setting_teen_mode_pop
    }

    override fun onCreate() {
        super.onCreate()
        "弹框类型：$triggerType".takeIf { it.isNotBlank() }?.let { Timber.d(it) }
        val btnNoRemind = findViewById<TextView>(R.id.btnNoRemind)
        val openTeenMode = findViewById<TextView>(R.id.openTeenMode)
        btnNoRemind.setOnClickListener {
            dismiss()
        }
        // Ignore repeated taps within 600 ms
        openTeenMode.setOnClickListener {
            val lastClickTime = openTeenMode.getTag(com.ixvatia.base.R.id.id_tag_click)
            // The tag stores the `elapsedRealtime` of the last accepted tap, read back through
            // `toString().toLong()`; with a last tap at 10,000 ms, a tap at 10,500 gives 500 and
            // is ignored, while one at 10,700 passes.
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                openTeenMode.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                openTeenModeActivity()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is distinct from resetting `showing`, which happens in `onDismiss`.
        TeenModeManager.onGuideDialogDestroyed()
    }

    override fun onDismiss() {
        super.onDismiss()
        showing = false
    }

    private fun openTeenModeActivity() {
        context.startActivity(Intent(context, TeenModeActivity::class.java))
        dismiss()
    }
}
