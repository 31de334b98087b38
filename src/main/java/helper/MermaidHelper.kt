package helper

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.ClipboardUtils
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/** Shared state and actions of the diagram views: live views by id, code hashes, copy and save. */
object MermaidHelper {
    private val views = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun register(id: String, view: Any) {
        views[id] = view
    }

    @JvmStatic
    fun remove(id: String) {
        views.remove(id)
    }

    /** Hex MD5 of the diagram code (identifies a chart in analytics and renders). */
    @JvmStatic
    fun md5(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun copy(text: String?) {
        ClipboardUtils.copyText(text ?: "")
    }

    @JvmStatic
    suspend fun saveImage(context: Context, bitmap: Bitmap?, callback: (Boolean) -> Unit) =
        common.AppUtils.saveBitmap(context, bitmap, callback)
}
