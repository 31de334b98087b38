/*
 * Adapts an XXPermissions OnPermissionCallback to one boolean callback. A grant passes on whether
 * every requested permission was granted, and any denial passes false. Both message hooks return
 * fixed storage-image string resources.
 */
package com.ixvatia.wanyu.utils

import com.hjq.permissions.OnPermissionCallback
import com.ixvatia.common.R

class PermissionResultCallback(private val block: (allGranted: Boolean) -> Unit) : OnPermissionCallback {
    override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
        block(allGranted)
    }

    override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean): Boolean {
        block(false)
        return !doNotAskAgain
    }

    override fun onDeniedMsg(denied: MutableList<String?>?, doNotAskAgain: Boolean): Int {
        return R.string.permissions_storage_image_denied
    }

    override fun onLaunchMsg(permissions: MutableList<String?>?): Int {
        return R.string.permissions_storage_image
    }
}
