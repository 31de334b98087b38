/*
 * Renders a share card into an image, saves it to the album and closes itself without any visible
 * transition. A caller stores the card picture in the companion's sharedBitmap and then calls
 * start. initViews shows that bitmap and posts startSaveImage. startSaveImage fetches the download
 * QR image on the IO dispatcher and draws the whole share layout into a new bitmap on the main
 * thread. It then saves that bitmap, reports the result in a toast and calls finish, and onDestroy
 * recycles the shared bitmap and clears the static reference.
 */
package com.ixvatia.wanyu.share

import album.AlbumUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.common.utils.BitmapUtils
import com.ixvatia.common.utils.ImageLoadUtils
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.ChatIdUtils
import com.ixvatia.wanyu.data.card.ImageText
import com.ixvatia.wanyu.databinding.ActivityCardShareViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import toast.ToastUtils

class ShareCardImageActivity : CommBindActivity<ActivityCardShareViewBinding>(){

    override fun finish() {
        hideLoadingView()
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared bitmap is static and outlives this screen, so it is recycled and cleared
        // here; a caller must set it again before the next start.
        sharedBitmap?.let {
            if (!it.isRecycled){
                sharedBitmap?.recycle().run {
                    sharedBitmap = null
                }
            }
        }
    }

    override fun initViews() {
        binding.apply {
            showLoadingView()
            sharedBitmap?.let {
                ivContent.setImageBitmap(it)
            }

            // Posting delays the snapshot until after the current layout pass, so shareRootLayout
            // is drawn with its views already sized.
            binding.root.post {
                startSaveImage(this@ShareCardImageActivity)
            }
        }
    }

    private  fun startSaveImage(activity: ShareCardImageActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val d: Drawable? = ImageLoadUtils.loadDrawable(activity,ChatIdUtils.getChatIds(activity).appDownloadQRUrl)
                if (d != null) {
                    withContext(Dispatchers.Main){
                        binding.ivQR.setImageDrawable(d)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The view is drawn to a bitmap on the main thread; saving continues on the IO dispatcher.
            val bitmap = withContext(Dispatchers.Main) { BitmapUtils.viewToBitmap(binding.shareRootLayout) }
            if (bitmap != null) {
                AlbumUtils.saveBitmap(activity, bitmap)
                Timber.d("保存相册22222")
                ToastUtils.showResToast(activity, R.string.share_save_image_suc_msg)
            } else {
                ToastUtils.showResToast(activity, R.string.share_save_image_fail_msg)
            }
            activity.finish()
        }
    }

    var imageText: ImageText? = null

    companion object {

        const val cardKey = "p_card"
         var sharedBitmap: Bitmap? = null

        fun start(context: Activity, text: ImageText? = null) {
            val intent = Intent(context, ShareCardImageActivity::class.java)
            context.startActivity(intent)

            context.overridePendingTransition(0, 0)
        }

    }

}
