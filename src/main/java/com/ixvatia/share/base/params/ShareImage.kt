package com.ixvatia.share.base.params

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import java.io.File

/**
 * An image to share: a drawable resource, a bitmap, a local file or a network URL.
 */
class ShareImage private constructor(
    @DrawableRes val resId: Int = 0,
    var bitmap: Bitmap? = null,
    @set:JvmName("assignLocalFile") var localFile: File? = null,
    val netUrl: String? = null,
) {
    constructor(@DrawableRes resId: Int) : this(resId, null, null, null)
    constructor(bitmap: Bitmap) : this(0, bitmap, null, null)
    constructor(file: File) : this(0, null, file, null)
    constructor(url: String) : this(0, null, null, url)

    val isLocalImage: Boolean get() = localFile != null
    val isBitmapImage: Boolean get() = bitmap != null
    val localPath: String? get() = localFile?.absolutePath
    val isNetImage: Boolean get() = !netUrl.isNullOrEmpty()
    val isResImage: Boolean get() = resId != 0

    fun setLocalFile(file: File?) {
        localFile = file
    }
}
