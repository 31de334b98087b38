package common

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

/** Activity views and context used by the base pages. */
object ActivityHelper {
    /** The window's content frame (android.R.id.content). */
    fun contentView(activity: Activity): FrameLayout = activity.findViewById(android.R.id.content)

    fun context(activity: Activity): Context = activity
}
