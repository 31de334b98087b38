package loading

import android.app.Activity
import android.app.ProgressDialog
import com.blankj.utilcode.util.ActivityUtils
import java.lang.ref.WeakReference

/**
 * A blocking loading indicator over the top activity; show() and dismiss() pair up.
 */
@Suppress("DEPRECATION")
object LoadingHelper {
    private var dialog: WeakReference<ProgressDialog>? = null

    fun show() {
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        if (activity.isFinishing) return
        dismiss()
        dialog = WeakReference(ProgressDialog(activity).apply {
            setCancelable(false)
            show()
        })
    }

    fun dismiss() {
        dialog?.get()?.let { if (it.isShowing) runCatching { it.dismiss() } }
        dialog = null
    }
}
