package com.ixvatia.common.utils

import android.util.Size

/** The url of the image scaled to fit size (px) on the image CDN (Aliyun OSS); other urls are unchanged. */
fun String.resizeImageUrl(size: Size): String {
    if (!contains(".aliyuncs.com/") || contains("x-oss-process") || size.width <= 0 || size.height <= 0) return this
    return this + (if (contains('?')) "&" else "?") + "x-oss-process=image/resize,m_lfit,w_${size.width},h_${size.height}"
}
