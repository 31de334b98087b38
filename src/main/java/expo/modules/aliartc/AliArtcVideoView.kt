/*
 * An Expo view holding a full-size SurfaceView for one user's video. Setting uid moves this view's
 * entry in AliRtcRemoteVideoRendererStore from the old id to the new one. Setting mirror flips the
 * surface horizontally.
 */
package expo.modules.aliartc

import android.content.Context
import android.view.SurfaceView
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.views.ExpoView

/**
 * Native view that shows one user's video track; it registers itself as that user's renderer.
 */
class AliArtcVideoView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  var uid: String? = null
    private set
  var trackType: String = "camera"
    private set
  var renderMode: String = "auto"
    private set
  var mirror: Boolean = false
    private set
  private val surface = SurfaceView(context)

  init {
    addView(surface, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
  }

  /**
   * The entry under the old id is removed first. A null or blank value leaves the view registered
   * under no id.
   */
  fun uidSetter(value: String?) {
    uid?.let { AliRtcRemoteVideoRendererStore.removeRenderer(it) }
    uid = value?.takeIf { it.isNotBlank() }
    uid?.let { AliRtcRemoteVideoRendererStore.putRenderer(it, this) }
  }

  fun trackTypeSetter(value: String) {
    trackType = value
  }

  fun renderModeSetter(value: String) {
    renderMode = value
  }

  fun mirrorSetter(value: Boolean) {
    mirror = value
    surface.scaleX = if (value) -1f else 1f
  }
}
