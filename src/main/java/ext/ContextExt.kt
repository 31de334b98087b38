package ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.StringRes
import toast.ToastHelper

/** The activity this context is, or wraps. */
tailrec fun Context.asActivity(): Activity = this as? Activity ?: (this as ContextWrapper).baseContext.asActivity()

/** Shows a string resource as a short toast. */
fun Context.toast(@StringRes resId: Int) = ToastHelper.show(resId)
