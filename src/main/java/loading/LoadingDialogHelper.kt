/*
 * Keeps one non-cancelable loading dialog over an activity. Show and dismiss share the stored
 * dialog, so calling show while one is up does nothing.
 */
package loading

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.ixvatia.core_third.ys_rn_bridge.databinding.DialogLoadingBinding

/**
 * One loading dialog at a time, shown over an activity.
 */
object LoadingDialogHelper {
    private var dialog: Dialog? = null

    fun show(activity: Activity) {
        // A finishing or destroyed activity gets no dialog.
        if (activity.isFinishing || activity.isDestroyed || dialog?.isShowing == true) return
        dialog = Dialog(activity).apply {
            setContentView(DialogLoadingBinding.inflate(activity.layoutInflater).root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            show()
        }
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (_: Exception) {
        }
        // Cleared even when dismiss throws, so the next show builds a fresh dialog.
        dialog = null
    }
}
