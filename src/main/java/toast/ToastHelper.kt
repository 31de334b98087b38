/*
 * Shows short toasts. Every instance and holder method forwards to the companion's show(text), so
 * the empty check and the main-thread hop apply everywhere.
 */
package toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

/**
 * Short toasts on the application context; callable from any thread (posts to the main thread).
 */
class ToastHelper private constructor() {

    fun show(text: CharSequence?) = Companion.show(text)

    fun show(@StringRes resId: Int) = Companion.show(resId)

    fun showToast(text: CharSequence?) = Companion.show(text)

    object ToastHelperHolder {
        @JvmStatic
        fun show(text: CharSequence?) = Companion.show(text)

        @JvmStatic
        fun showToast(text: CharSequence?) = Companion.show(text)
    }

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        val instance: ToastHelper by lazy { ToastHelper() }

        fun show(text: CharSequence?) {
            // Null or empty text shows nothing.
            if (text.isNullOrEmpty()) return
            val action = Runnable { Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show() }
            // On the main thread the toast shows at once. From other threads it is posted to the
            // main looper and shows later.
            if (Looper.myLooper() == Looper.getMainLooper()) action.run() else mainHandler.post(action)
        }

        /**
         * The string is resolved on the calling thread before any posting.
         */
        fun show(@StringRes resId: Int) = show(Utils.getApp().getString(resId))

        fun showToast(text: CharSequence?) = show(text)

        /**
         * Success and error look the same as a plain toast.
         */
        @JvmStatic
        fun showSuccess(text: CharSequence?) = show(text)

        @JvmStatic
        fun showError(text: CharSequence?) = show(text)

        /** Like [show], but never throws (e.g. when no application is there yet). */
        @JvmStatic
        fun showSafe(text: CharSequence?) {
            try {
                show(text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
