package ext

import android.view.View
import com.blankj.utilcode.util.BarUtils

/** Puts a title bar drawn under the status bar below it: the status bar's height is added on top. */
fun View.initStyle() {
    setPadding(paddingLeft, paddingTop + BarUtils.getStatusBarHeight(), paddingRight, paddingBottom)
}
