package expo.modules.aliartc

import java.util.concurrent.ConcurrentHashMap

/**
 * The video views currently rendering each remote user, keyed by user id.
 */
object AliRtcRemoteVideoRendererStore {
  private val renderers = ConcurrentHashMap<String, AliArtcVideoView>()

  fun putRenderer(uid: String, view: AliArtcVideoView) {
    renderers[uid] = view
  }

  fun getRenderer(uid: String): AliArtcVideoView? = renderers[uid]

  fun removeRenderer(uid: String) {
    renderers.remove(uid)
  }

  fun clear() {
    renderers.clear()
  }
}
