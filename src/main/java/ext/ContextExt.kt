package ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context is, or wraps. */
tailrec fun Context.asActivity(): Activity = this as? Activity ?: (this as ContextWrapper).baseContext.asActivity()
