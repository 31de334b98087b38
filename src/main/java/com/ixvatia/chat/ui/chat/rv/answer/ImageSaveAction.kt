/*
 * Handles a save request from the image preview. A non-null URL triggers a READ_MEDIA_IMAGES
 * request through XXPermissions. Once it is granted, ImageSavePermissionCallback saves the image
 * with the preview's loader. It then reports the save to analytics for the entry's outerPosition,
 * with the turn and sentence ids.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.view.View
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.common.R
import imagepreview.ImageLoaders

class ImageSaveAction(
    private val view: View,
    private val itemCallback: ChatAnswerMdItemCallback?,
    private val entry: AItemImageEntry,
    private val turnId: String,
    private val sentenceId: String,
) : Function2<String?, ImageLoaders.Loader, Unit> {
    override fun invoke(url: String?, imageLoader: ImageLoaders.Loader) {
        // A null URL from the preview does nothing, and no permission prompt is shown.
        if (url != null) {
            XXPermissions.with(view.context)
                .permission(Permission.READ_MEDIA_IMAGES)
                .request(
                    ImageSavePermissionCallback(
                        view,
                        url,
                        imageLoader,
                        itemCallback,
                        entry,
                        turnId,
                        sentenceId
                    )
                )
        }
    }

    class ImageSavePermissionCallback(
        private val view: View,
        private val url: String,
        private val imageLoader: ImageLoaders.Loader,
        private val itemCallback: ChatAnswerMdItemCallback?,
        private val entry: AItemImageEntry,
        private val turnId: String,
        private val sentenceId: String,
    ) : OnPermissionCallback {

        override fun onGranted(
            permissions: MutableList<String>,
            allGranted: Boolean
        ) {
            // Analytics is reported only after saveImage is called, and only when itemCallback and
            // its analytics exist.
            ImageLoaders.saveImage(view.context, url, imageLoader)
            itemCallback?.getAnalytics(entry.outerPosition)
                ?.trackImageSave(url, turnId, sentenceId)
        }

        override fun onDenied(
            permissions: MutableList<String>,
            doNotAskAgain: Boolean
        ): Boolean {
            // Returns true only when the user can still be asked for the permission again.
            return !doNotAskAgain
        }

        override fun onLaunchMsg(permissions: MutableList<String>?): Int {
            return R.string.permissions_storage_image
        }

        override fun onDeniedMsg(
            permissions: MutableList<String>?,
            doNotAskAgain: Boolean
        ): Int {
            // The same denial message is returned whether or not doNotAskAgain is set.
            return R.string.permissions_storage_image_denied
        }
    }
}
