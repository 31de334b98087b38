/*
 * Exposes one async JavaScript function that returns the app's channel name as read by the Walle
 * library, using "main" when no channel is found.
 */
package expo.modules.wallechannel

import android.content.Context
import com.meituan.android.walle.WalleChannelReader
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class WalleChannelModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("WalleChannelModule")

    AsyncFunction("getChannelName") {
      val context: Context? = appContext.reactContext
      // The thrown exception rejects the JavaScript promise.
      if (context == null) {
        throw Exception("React context is null")
      }
      
      val channel = WalleChannelReader.getChannel(context)
      // A null or empty channel becomes "main".
      return@AsyncFunction channel.takeIf { !it.isNullOrEmpty() } ?: "main"
    }
  }
}
