/*
 * One shared parcelable instance standing for a media item without data.
 */
package com.ixvatia.sse.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data object ChatYsMdMediaDefault: ChatYsMdMediaItem(), Parcelable
