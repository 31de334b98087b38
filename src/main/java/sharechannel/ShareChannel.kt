/*
 * Defines the share targets a sheet offers. Each channel keeps its activity until release. The
 * caller runs prepare, which checks the activity and, for WeChat, the installed app, and then
 * share, which runs the subclass's doShare. Shared helpers write the param's image to a cache
 * file, wrap it in a FileProvider URI and build ACTION_SEND intents. Each channel reports success
 * to the listener once its intent is started or its copy or save has run.
 */
package sharechannel

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.ixvatia.share.R
import com.ixvatia.share.base.params.BaseShareParam
import com.ixvatia.share.base.params.ShareImage
import com.ixvatia.share.base.params.ShareParamImage
import share.ShareListener
import shareerror.ShareException
import java.io.File
import java.io.FileOutputStream

/**
 * One share target. [prepare] checks it can be used, [share] sends the param and reports to the
 * listener; [release]/[destroy] drop the activity.
 */
abstract class ShareChannel(activity: Activity, val channelName: String) {
    /**
     * Nulled by release. After that, prepare and share throw, and string returns an empty string.
     */
    protected var activity: Activity? = activity
    /**
     * Only stored and returned here; it does not change how a share is made.
     */
    private var highlighted = false

    @Throws(ShareException::class)
    abstract fun getChannelInfo(): ChannelInfo

    fun isHighlighted(): Boolean = highlighted

    fun setHighlighted(value: Boolean) {
        highlighted = value
    }

    @Throws(ShareException::class)
    open fun prepare() {
        val a = activity
        if (a == null || a.isFinishing) throw ShareException(null)
    }

    @Throws(ShareException::class)
    fun share(param: BaseShareParam, listener: ShareListener?) {
        val a = activity ?: throw ShareException(null)
        // A ShareException reaches the caller, whether it comes from a missing activity or from
        // doShare. Any other exception is wrapped and goes to listener.onError, so nothing is
        // thrown.
        try {
            doShare(a, param, listener)
        } catch (e: ShareException) {
            throw e
        } catch (e: Exception) {
            listener?.onError(channelName, ShareException(e.message, e))
        }
    }

    protected abstract fun doShare(activity: Activity, param: BaseShareParam, listener: ShareListener?)

    open fun release() {
        activity = null
    }

    fun destroy() = release()

    protected fun string(id: Int): String = (activity?.getString(id)) ?: ""

    /** The param's image as a file under the cache dir, written from a bitmap or resource if needed. */
    protected fun imageFile(context: Context, param: BaseShareParam): File? {
        // Image source order: a ShareParamImage's own image when hasImage is true, otherwise the
        // param's thumb, otherwise null. For example, an image param without an image falls back
        // to its thumb.
        val image: ShareImage = (param as? ShareParamImage)?.takeIf { it.hasImage() }?.image ?: param.thumb ?: return null
        // A file written by an earlier call is reused, because the new file is stored back into
        // the image below.
        image.localFile?.takeIf { it.exists() }?.let { return it }
        val bitmap: Bitmap = image.bitmap
            ?: (if (image.resId != 0) BitmapFactory.decodeResource(context.resources, image.resId) else null)
            ?: return null
        // Files go under cacheDir/share, named by the current time in milliseconds. The
        // FileProvider must cover this folder so that uriOf can serve them.
        val dir = File(context.cacheDir, "share").apply { mkdirs() }
        val file = File(dir, "share_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        image.setLocalFile(file)
        return file
    }

    /**
     * The authority is the package name plus ".share.fileprovider". getUriForFile throws
     * IllegalArgumentException when no provider with that authority covers the file.
     */
    protected fun uriOf(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".share.fileprovider", file)

    protected fun sendIntent(context: Context, param: BaseShareParam, targetPackage: String?): Intent {
        // Only ShareParamImage params are sent as images. When no image file can be made, the
        // intent carries the title and share text instead.
        val file = if (param is ShareParamImage) imageFile(context, param) else null
        val intent = Intent(Intent.ACTION_SEND)
        if (file != null) {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, file))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, param.title)
            intent.putExtra(Intent.EXTRA_TEXT, param.toShareText())
        }
        // With a package set, the intent goes straight to that app and no chooser is shown.
        if (targetPackage != null) intent.setPackage(targetPackage)
        return intent
    }
}

/** WeChat chat or Moments, through the WeChat app's own share screen. */
class WechatShareChannel(activity: Activity, channelName: String) : ShareChannel(activity, channelName) {
    override fun getChannelInfo(): ChannelInfo =
        if (channelName == ShareChannelUtils.WECHAT_MOMENTS) {
            ChannelInfo(channelName, string(R.string.share_sdk_channel_moments), "share_icon_moments")
        } else {
            ChannelInfo(channelName, string(R.string.share_sdk_channel_wechat), "share_icon_wechat")
        }

    override fun prepare() {
        super.prepare()
        // super.prepare has already thrown if the activity is null or finishing, so the !! below
        // holds. getPackageInfo throws when WeChat is missing, and that becomes a ShareException
        // with the not-installed message.
        val installed = try {
            activity!!.packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
            true
        } catch (e: Exception) {
            false
        }
        if (!installed) throw ShareException(string(R.string.share_sdk_not_install_wechat))
    }

    override fun doShare(activity: Activity, param: BaseShareParam, listener: ShareListener?) {
        // Success is reported as soon as WeChat's screen is started, not when the user actually
        // sends.
        activity.startActivity(sendIntent(activity, param, WECHAT_PACKAGE))
        listener?.onSuccess(channelName)
    }

    companion object {
        const val WECHAT_PACKAGE = "com.tencent.mm"
    }
}

/** Puts the link (or the text) on the clipboard. */
class CopyLinkShareChannel(activity: Activity) : ShareChannel(activity, ShareChannelUtils.COPY_LINK) {
    override fun getChannelInfo() = ChannelInfo(channelName, string(R.string.share_sdk_channel_copy_link), "share_icon_copy_link")

    override fun doShare(activity: Activity, param: BaseShareParam, listener: ShareListener?) {
        // A non-blank targetUrl wins over content. For example, targetUrl "  " with content "hi"
        // copies "hi". When both are blank, the ShareException propagates to the caller.
        val text = param.targetUrl?.takeIf { it.isNotBlank() } ?: param.content
        if (text.isNullOrBlank()) throw ShareException(string(R.string.share_sdk_param_error))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("share", text))
        listener?.onSuccess(channelName)
    }
}

/** The system share sheet. */
class SystemShareChannel(activity: Activity) : ShareChannel(activity, ShareChannelUtils.SYSTEM_SHARE) {
    override fun getChannelInfo() = ChannelInfo(channelName, string(R.string.share_sdk_channel_system), "share_icon_system")

    override fun doShare(activity: Activity, param: BaseShareParam, listener: ShareListener?) {
        // The chooser is titled with param.title, and the intent names no target package.
        val chooser = Intent.createChooser(sendIntent(activity, param, null), param.title)
        activity.startActivity(chooser)
        listener?.onSuccess(channelName)
    }
}

/** Saves the image into the device's pictures. */
class SaveImageShareChannel(activity: Activity) : ShareChannel(activity, ShareChannelUtils.SAVE_IMAGE) {
    override fun getChannelInfo() = ChannelInfo(channelName, string(R.string.share_sdk_channel_save_image), "share_icon_save_image")

    override fun doShare(activity: Activity, param: BaseShareParam, listener: ShareListener?) {
        // Without an image from imageFile, saving throws a parameter error.
        val file = imageFile(activity, param) ?: throw ShareException(string(R.string.share_sdk_param_error))
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH exists only from Android 10 (API 29). Older versions insert with just
            // the name and MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures")
            }
        }
        val resolver = activity.contentResolver
        // A null from insert means no entry was created, and it is thrown as a save failure.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw ShareException(string(R.string.share_sdk_save_fail))
        // The cached PNG's bytes are copied into the new MediaStore entry.
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        listener?.onSuccess(channelName)
    }
}
