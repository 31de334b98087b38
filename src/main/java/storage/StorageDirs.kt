package storage

import com.blankj.utilcode.util.Utils
import java.io.File

/** Folders of the app's own files. */
object StorageDirs {
    /** Where crash logs are kept: "crash" under the app's files folder. */
    @JvmStatic
    fun crashLogDir(): String = File(Utils.getApp().filesDir, "crash").absolutePath
}
