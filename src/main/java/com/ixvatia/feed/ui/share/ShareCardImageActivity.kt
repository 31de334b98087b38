/*
 * Shows a bitmap passed in through the companion's static slot, captures the share layout with a
 * QR code added, saves the capture to storage, and then closes. Callers must call setBitmap before
 * start, because the launching intent carries no extras. initData shows a loading view and defers
 * showContent until after layout. The coroutine in showContent loads the QR code off the main
 * thread, captures the root layout, asks for storage permission only when needed, saves the image,
 * shows a toast and finishes. The static bitmap is shared across instances and recycled in
 * onDestroy.
 */
package com.ixvatia.feed.ui.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.common.utils.ViewCaptureUtils
import com.ixvatia.feed.R
import com.ixvatia.feed.databinding.ActivityCardShareViewBinding
import com.ixvatia.wanyu.manager.FeatureManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.showToast
import timber.log.Timber
import unnamed.BitmapSaver

class ShareCardImageActivity : CommBindActivity<ActivityCardShareViewBinding>() {

    companion object {

        /**
         * Static, so it outlives any single instance; onDestroy recycles it and sets it to null.
         */
        private var sharedBitmap: Bitmap? = null// 处理bitmap的属性

        fun start(context: Activity) {
            context.startActivity(
                Intent(
                    context,
                    ShareCardImageActivity::class.java
                )
            )
            // Passing 0, 0 turns off the opening animation; finish does the same on exit.
            context.overridePendingTransition(0, 0)
        }

        fun setBitmap(bitmap: Bitmap?) {
            sharedBitmap = bitmap
        }

        fun getBitmap(): Bitmap? {
            return sharedBitmap
        }

    }

    override fun initData() {
        showLoadingView()
        // Posting waits for the first layout pass, so contentImage.width is set; read earlier, it
        // would be 0 and the computed height would be 0.
        binding.root.post {
            showContent()
        }

    }


    private fun showContent() {
        // With no bitmap set, the image stays empty, but the QR load and the capture below still
        // run.
        sharedBitmap?.let {
            val contentImage = binding.contentImage
            val layoutParams = contentImage.layoutParams

            if (layoutParams is android.view.ViewGroup.LayoutParams) {
                // Keeps the bitmap's proportions at the view's width: a 1080x1920 bitmap gives
                // 1.777…, so a 540-pixel-wide view gets a height of 960.
                val aspectRatio = it.height.toFloat() / it.width.toFloat()
                layoutParams.height = (binding.contentImage.width * aspectRatio).toInt()
                contentImage.layoutParams = layoutParams
            } else {
                throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            }

            binding.contentImage.setImageBitmap(it)
        }

        lifecycleScope.launch {
            try {
                // The URL lookup and drawable load run on the IO dispatcher; any exception is
                // caught, and the capture still runs without a QR image.
                val drawable = withContext(Dispatchers.IO) {
                    val qrCodeUrl = FeatureManager.getQrCodeUrl()
                    ImageLoader.loadDrawable(this@ShareCardImageActivity, qrCodeUrl)
                }
                drawable?.let {
                    withContext(Dispatchers.Main) {
                        binding.qrImage.setImageDrawable(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The capture runs after the QR drawable is set, so the QR code appears in the saved
            // image; a null capture shows the failure toast and closes.
            val bitmap = ViewCaptureUtils.capture(binding.shareRootLayout)
            if (bitmap == null) {
                showToast(com.ixvatia.common.R.string.feed_share_save_image_fail_msg
                )
                finish()
                return@launch
            }
            // The callback may run later, once the user answers the permission dialog.
            requestStoragePermission { isGranted ->
                if (isGranted) {
                    // A new coroutine is needed because the permission callback is not a suspend
                    // context.
                    lifecycleScope.launch {
                        val saveResult =
                            BitmapSaver.getInstance(this@ShareCardImageActivity)
                                .saveBitmap(bitmap)
                        val logMessage = "saveResult: $saveResult"
                        if (logMessage.isNotBlank()) {
                            Timber.d(logMessage)
                        }
                        if (saveResult.isSuccess()) {
                            showToast(com.ixvatia.common.R.string.feed_share_save_image_suc_msg
                            )
                        } else {
                            showToast(com.ixvatia.common.R.string.feed_share_save_image_fail_msg
                            )
                        }
                        // Every branch ends with finish, whatever the save result.
                        finish()
                    }
                } else {
                    showToast(com.ixvatia.common.R.string.feed_share_save_image_fail_msg
                    )
                    finish()
                }
            }
        }
    }

    fun requestStoragePermission(block: (Boolean) -> Unit) {
        // From Android 10 (Q) on, no permission is requested and the block gets true; below that,
        // WRITE_EXTERNAL_STORAGE is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            block(true)
        } else {
            XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(StoragePermissionCallback(block))
        }
    }


    override fun finish() {
        // Hides the loading view shown by initData before the activity closes.
        hideLoadingView()
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        // Recycling the shared bitmap means a later start without a fresh setBitmap shows no
        // content image.
        if (sharedBitmap != null && sharedBitmap?.isRecycled == false) {
            sharedBitmap?.recycle()
            sharedBitmap = null;
        }
        super.onDestroy()
    }

    /**
     * Turns the permission library's callbacks into a single boolean for requestStoragePermission.
     */
    private class StoragePermissionCallback(private val block: (Boolean) -> Unit) :
        OnPermissionCallback {

        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            // allGranted is false when only some permissions were granted, so a partial grant
            // counts as a denial.
            block(allGranted)
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean): Boolean {
            block(false)
            return if (doNotAskAgain) {
                false
            } else {
                true
            }
        }

        /**
         * Returns string resource ids for the denial and request messages.
         */
        override fun onDeniedMsg(list: List<String>?, doNotAskAgain: Boolean): Int {
            return R.string.permissions_file_denied
        }

        override fun onLaunchMsg(list: List<String>?): Int {
            return R.string.permissions_file
        }

    }

}
