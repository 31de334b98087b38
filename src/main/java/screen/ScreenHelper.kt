package screen

import android.app.Activity
import android.view.View
import com.ixvatia.base.mvvm.BaseActivity

object ScreenHelper {
    /** How far page content starts below the window's content frame: the visible status-bar view. */
    fun getContentOffset(activity: Activity): Float {
        val statusView = (activity as? BaseActivity)?.baseBinding?.baseStatusView ?: return 0f
        return if (statusView.visibility == View.VISIBLE) statusView.height.toFloat() else 0f
    }
}
