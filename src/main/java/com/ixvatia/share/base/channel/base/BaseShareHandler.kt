package com.ixvatia.share.base.channel.base

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.ixvatia.share.base.params.BaseShareParam
import com.ixvatia.share.base.params.ShareParamAudio
import com.ixvatia.share.base.params.ShareParamImage
import com.ixvatia.share.base.params.ShareParamText
import com.ixvatia.share.base.params.ShareParamVideo
import com.ixvatia.share.base.params.ShareParamWebPage
import sharebuilder.ShareBuilder
import sharechannel.ChannelInfo
import share.ShareListener
import shareerror.ShareException
import java.io.File
import java.net.URL

/**
 * The handler of one share channel: each kind of param goes to its share method and the outcome
 * to [shareResultCallBack] under the channel's name; a kind the channel cannot send ends in
 * [shareOther].
 */
abstract class BaseShareHandler(
    protected var context: Activity?,
    shareBuilder: ShareBuilder?,
    private val channelConfig: ChannelInfo?,
) {
    protected val shareResultCallBack: ShareListener? = shareBuilder?.shareResultCallBack

    protected val mImageHelper = ImageHelper()

    fun channelName(): String? = channelConfig?.channelName

    abstract fun init(keys: Map<String?, String?>?)

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun shareImage(params: ShareParamImage)

    abstract fun shareAudio(params: ShareParamAudio?)

    abstract fun shareVideo(params: ShareParamVideo?)

    abstract fun shareText(params: ShareParamText?)

    abstract fun shareWebPage(params: ShareParamWebPage?)

    /** Reports that this channel cannot send such a param. */
    open fun shareOther(params: BaseShareParam?) {
        shareResultCallBack?.onError(channelName(), ShareException("不支持的分享类型"))
    }

    /** Makes the param's image a bitmap or a local file before the handler uses it. */
    inner class ImageHelper {
        private val main = Handler(Looper.getMainLooper())

        /** A resource is decoded and a network image downloaded to the cache; [onReady] runs on the main thread. */
        fun prepareImage(params: ShareParamImage, onReady: () -> Unit) {
            val image = params.image
            val activity = context
            when {
                image.isLocalImage || image.isBitmapImage || activity == null -> onReady()
                image.isResImage -> {
                    image.bitmap = BitmapFactory.decodeResource(activity.resources, image.resId)
                    onReady()
                }
                image.isNetImage -> Thread {
                    runCatching {
                        val dir = File(activity.cacheDir, "share").apply { mkdirs() }
                        val file = File(dir, "share_${System.currentTimeMillis()}")
                        URL(image.netUrl).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                        image.setLocalFile(file)
                    }
                    main.post(onReady)
                }.start()
                else -> onReady()
            }
        }
    }
}
