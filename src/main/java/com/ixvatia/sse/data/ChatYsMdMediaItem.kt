/*
 * Sealed parcelable base, which lets a when over its subclasses be exhaustive.
 */
package com.ixvatia.sse.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ChatYsMdMediaItem: Parcelable
