// Replacement for XXPermissions (com.hjq.permissions): result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Called with the permissions granted; allGranted tells whether that is all of them. */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * Called with the permissions denied; doNotAskAgain when the system will not ask again.
     * @return true to show the text of {@link #onDeniedMsg}.
     */
    default boolean onDenied(List<String> permissions, boolean doNotAskAgain) {
        return false;
    }

    /** String resource explaining a denial, 0 for none. */
    default int onDeniedMsg(List<String> permissions, boolean doNotAskAgain) {
        return 0;
    }

    /** String resource shown while the system asks, 0 for none. */
    default int onLaunchMsg(List<String> permissions) {
        return 0;
    }
}
