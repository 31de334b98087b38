/*
 * Resolves a colour resource id to a colour int through ContextCompat.
 */
package common

import android.content.Context
import androidx.core.content.ContextCompat

object ToastUtils2 {
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
