/*
 * Holds the sample rate, channel count and bit depth used to configure AudioTrackPlayer.
 */
package expo.modules.pcmstreamplayer

data class PcmAudioFormat(
  val sampleRate: Int,
  val channels: Int,
  val bitsPerSample: Int
)
