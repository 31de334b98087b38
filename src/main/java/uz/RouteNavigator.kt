/*
 * Opens RNContainerActivity with the page's React Native module name passed as an extra.
 */
package uz

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixvatia.core.react_native_bridge.ui.ReactNativeActivity
import com.ixvatia.wy.coins.rn.RNContainerActivity

/**
 * Opens a page: React Native pages in the RN container (router wxb://router/rn/container).
 */
object RouteNavigator {
    fun navigate(context: Context?, source: PageSource) {
        // A null context does nothing.
        val ctx = context ?: return
        val intent = Intent(ctx, RNContainerActivity::class.java)
            .putExtra(ReactNativeActivity.MODULE_NAME, source.moduleName)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
