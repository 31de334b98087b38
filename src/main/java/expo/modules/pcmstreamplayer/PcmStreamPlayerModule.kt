/*
 * An Expo module that keeps at most one AudioTrackPlayer. initialize destroys any current player
 * and builds a new one for the given PCM format. write decodes Base64 chunks into the player, and
 * finishStream emits onPlaybackCompleted through the callback it passes.
 */
package expo.modules.pcmstreamplayer

import android.util.Base64
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Streams PCM chunks (Base64 from JS) to an AudioTrackPlayer.
 */
class PcmStreamPlayerModule : Module() {
  private var player: AudioTrackPlayer? = null

  override fun definition() = ModuleDefinition {
    Name("PcmStreamPlayer")
    Events("onPlaybackCompleted")

    AsyncFunction("initialize") { sampleRate: Int, channels: Int, bitsPerSample: Int ->
      player?.destroy()
      player = AudioTrackPlayer(PcmAudioFormat(sampleRate, channels, bitsPerSample)).also { it.initialize() }
    }

    // Calls made before initialize or after destroy do nothing, because player is null.
    Function("write") { base64: String ->
      player?.write(Base64.decode(base64, Base64.DEFAULT))
    }

    Function("pause") { player?.pause() }
    Function("resume") { player?.resume() }
    Function("stop") { player?.stop() }

    Function("finishStream") {
      player?.finishStream { sendEvent("onPlaybackCompleted", emptyMap()) }
    }

    // Reports "idle" when no player exists.
    Function("getState") { player?.getState() ?: "idle" }

    AsyncFunction("destroy") {
      player?.destroy()
      player = null
    }

    OnDestroy {
      player?.destroy()
      player = null
    }
  }
}
