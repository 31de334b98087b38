package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ixvatia.chat.R

/** The local icon of a capability, shown while its remote icon loads or when it fails. */
object CapabilityIconHelper {
    /** The app ships one local capability icon, so every id gets it. */
    fun getIconDrawable(context: Context, id: String?): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.chat_icon_capability_default)

    fun getIcon(context: Context, id: String?): Drawable? = getIconDrawable(context, id)
}
