/*
 * Turns a permission request outcome into one result array for a React Native callback, matched
 * index by index to requestedPermissions, and looks up a rationale string from the host activity.
 */
package com.ixvatia.wy.coins.rn

import android.content.pm.PackageManager
import com.hjq.permissions.OnPermissionCallback
import ui.ReactNativeCallback

class PermissionCallback(
    private val callback: ReactNativeCallback?,
    private val requestCode: Int,
    private val requestedPermissions: Array<out String>,
    private val activityHost: RNContainerActivity
) : OnPermissionCallback {

    /**
     * Only permissions in the granted list count as granted, so for requested [A, B] with only A
     * granted the array is [GRANTED, DENIED].
     */
    override fun onGranted(permissions: List<String>, all: Boolean) {
        callback?.onRequestPermissionsResult(
            requestCode,
            requestedPermissions,
            requestedPermissions.map {
                if (permissions.contains(it)) {
                    PackageManager.PERMISSION_GRANTED
                } else {
                    PackageManager.PERMISSION_DENIED
                }
            }.toIntArray()
        )
    }

    /**
     * This applies the inverse rule, where only listed permissions count as denied, so denying B
     * from [A, B] also gives [GRANTED, DENIED]. The method returns false once never is set.
     */
    override fun onDenied(permissions: List<String>, never: Boolean): Boolean {
        callback?.onRequestPermissionsResult(
            requestCode,
            requestedPermissions,
            requestedPermissions.map {
                if (permissions.contains(it)) {
                    PackageManager.PERMISSION_DENIED
                } else {
                    PackageManager.PERMISSION_GRANTED
                }
            }.toIntArray()
        )
        return !never
    }

    /**
     * Returns 0 when the list is null or empty, or when its first permission has no entry in
     * permissionMessages.
     */
    override fun onLaunchMsg(permissions: List<String>?): Int {
        val permissionGroup = permissions?.firstOrNull()
        return activityHost.permissionMessages[permissionGroup] ?: 0
    }
}
