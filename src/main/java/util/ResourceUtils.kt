/*
 * Looks up a resource id by name and type in the app's own package.
 */
package util

import android.content.Context

/** Resource ids by name. */
object ResourceUtils {
    /**
     * A null or empty name gives 0, the same value getIdentifier returns when nothing matches.
     */
    @JvmStatic
    fun getIdentifier(context: Context, name: String?, type: String): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, type, context.packageName)
}
