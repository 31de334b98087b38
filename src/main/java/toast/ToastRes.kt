package toast

import androidx.annotation.StringRes

/** Shows a string resource as a toast. */
fun showToast(@StringRes resId: Int) = ToastHelper.show(resId)
