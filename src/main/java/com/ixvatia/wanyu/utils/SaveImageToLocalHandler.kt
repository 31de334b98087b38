/*
 * Implements a share channel that saves the shared image on the device instead of sending it
 * elsewhere. shareImage waits for mImageHelper to prepare the parameters, then picks either a
 * local file path or an in-memory bitmap. It asks for storage permission through
 * requestPermissions and saves with ImageSaveHelper on a coroutine from lifecycleScope. Every
 * outcome, including a refused permission or bad parameters, goes to shareResultCallBack when one
 * is set. Audio, video, text and web-page shares fall through to the base handler.
 */
package com.ixvatia.wanyu.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ixvatia.share.base.channel.base.BaseShareHandler
import com.ixvatia.share.base.params.BaseShareParam
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamAudio
import com.ixvatia.share.base.params.ShareParamImage
import com.ixvatia.share.base.params.ShareParamText
import com.ixvatia.share.base.params.ShareParamVideo
import com.ixvatia.share.base.params.ShareParamWebPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import sharebuilder.ShareBuilder
import sharechannel.ChannelInfo
import shareerror.ShareException
import timber.log.Timber
import unnamed.ImageSaveHelper

/**
 * 保存图片到本地
 */
@Keep
class SaveImageToLocalHandler(
    context: Activity?,
    shareBuilder: ShareBuilder?,
    channelConfig: ChannelInfo?
) : BaseShareHandler(context, shareBuilder, channelConfig) {

    /**
     * When context is a ComponentActivity, its lifecycle-bound scope is used, so the save is
     * cancelled if that activity is destroyed. Otherwise each call creates a fresh MainScope that
     * runs on the main thread and is not tied to any lifecycle.
     */
    fun lifecycleScope(): CoroutineScope {
        return if (context is ComponentActivity) {
            (context as ComponentActivity).lifecycleScope
        } else {
            MainScope()
        }
    }
    override fun init(keys: Map<String?, String?>?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
    private fun requestPermissions(block: (allGranted: Boolean) -> Unit) {
        // From Android 10 (API 29) the storage permission is not requested. The block is told at
        // once, on the calling thread, that permission was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            block(true)
            return
        }
        // The permission request needs an Activity, so the top activity is used when context is
        // not one. If there is neither, the caller gets false.
        val activity = context as? Activity ?: ActivityUtils.getTopActivity()
        if (activity == null) {
            block(false)
            return
        }
        // PermissionResultCallback passes the result on to block and reports false on any denial.
        XXPermissions.with(activity)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .request(PermissionResultCallback(block))
    }

    override fun shareImage(params: ShareParamImage) {
        // 目前只支持单图
        mImageHelper.prepareImage(params) {
            val mCorrectParams: ShareImage = params.image
            // A local image needs a non-empty path. Otherwise the bitmap branch is tried, so an
            // image flagged as local with an empty path can still be saved if it carries a
            // non-null bitmap.
            if (mCorrectParams.isLocalImage && !mCorrectParams.localPath.isNullOrEmpty()) {
                requestPermissions { allGranted ->
                    if (!allGranted) {
                        shareResultCallBack?.onError(channelName(), ShareException("没有存储权限，无法保存图片"))
                        return@requestPermissions
                    }
                    lifecycleScope().launch {
                        // The save result picks the callback. If isSuccess is set, success is
                        // reported; otherwise errorMessage, or a fixed fallback text when it is
                        // null, goes into the ShareException.
                        val saveResult = ImageSaveHelper.getInstance(context).saveImageFile(mCorrectParams.localPath)
                        val msg = "saveResult: $saveResult"
                        if (msg.isNotBlank()) {
                            Timber.d(msg)
                        }
                        if (saveResult.isSuccess) {
                            shareResultCallBack?.onSuccess(channelName())
                        } else {
                            shareResultCallBack?.onError(channelName(), ShareException(saveResult.errorMessage ?: "保存图片失败"))
                        }
                    }
                }
            } else {
                if (mCorrectParams.isBitmapImage && mCorrectParams.bitmap != null) {
                    requestPermissions { allGranted ->
                        if (!allGranted) {
                            shareResultCallBack?.onError(channelName(), ShareException("没有存储权限，无法保存图片"))
                            return@requestPermissions
                        }
                        lifecycleScope().launch {
                            val saveResult = ImageSaveHelper.getInstance(context)
                                .saveBitmap(mCorrectParams.bitmap)
                            val msg = "saveResult: $saveResult"
                            if (msg.isNotBlank()) {
                                Timber.d(msg)
                            }
                            if (saveResult.isSuccess) {
                                shareResultCallBack?.onSuccess(channelName())
                            } else {
                                shareResultCallBack?.onError(channelName(), ShareException(saveResult.errorMessage ?: "保存图片失败"))
                            }
                        }
                    }
                } else {
                    // This branch is reached when the image is neither a local file with a path
                    // nor a non-null bitmap. No permission is requested and nothing is saved.
                    shareResultCallBack?.onError(channelName(), ShareException("图片参数错误，无法保存图片"))
                }
            }
        }
    }


    /**
     * None of the non-image types are saved. Each one goes to shareOther, which only calls the
     * base implementation.
     */
    override fun shareAudio(params: ShareParamAudio?) {
        shareOther(params)
    }

    override fun shareVideo(params: ShareParamVideo?) {
        shareOther(params)
    }

    override fun shareText(params: ShareParamText?) {
        shareOther(params)
    }

    override fun shareWebPage(params: ShareParamWebPage?) {
        shareOther(params)
    }

    override fun shareOther(params: BaseShareParam?) {
        super.shareOther(params)
    }
}
