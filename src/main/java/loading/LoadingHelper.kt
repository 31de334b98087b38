/*
 * Runs one app-wide loading dialog and does all its work on the main looper. Show first hides any
 * current dialog, then builds a new one on the given or top activity and may arm a delayed hide.
 * Hide and dismiss post the same teardown, which also cancels that pending timeout.
 */
package loading

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.ixvatia.common.databinding.ViewLoadingDialogBinding

/**
 * One app-wide loading indicator: a non-cancelable dialog on the top activity. [show] with a
 * timeout (seconds) hides it by itself when the time runs out.
 */
object LoadingHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var dialog: Dialog? = null
    /**
     * One shared Runnable, so removeCallbacks in hideNow can cancel the armed timeout.
     */
    private val timeoutHide = Runnable { hide() }

    @JvmStatic
    @JvmOverloads
    fun show(activity: Activity? = ActivityUtils.getTopActivity(), timeout: Int = 0, message: CharSequence? = null) {
        handler.post {
            hideNow()
            // A null activity, as when there is no top activity, leaves nothing shown.
            val host = activity ?: return@post
            if (host.isFinishing || host.isDestroyed) return@post
            val binding = ViewLoadingDialogBinding.inflate(host.layoutInflater)
            binding.message.text = message ?: ""
            dialog = Dialog(host).apply {
                setCancelable(false)
                setContentView(binding.root)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
            // The timeout is in seconds: 3 posts the hide after 3000 ms, and 0 or less arms
            // nothing.
            if (timeout > 0) handler.postDelayed(timeoutHide, timeout * 1000L)
        }
    }

    @JvmStatic
    fun hide() {
        handler.post { hideNow() }
    }

    @JvmStatic
    fun dismiss() = hide()

    @JvmStatic
    fun isShowing(): Boolean = dialog?.isShowing == true

    private fun hideNow() {
        handler.removeCallbacks(timeoutHide)
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            // its window is already gone
        }
        dialog = null
    }
}
