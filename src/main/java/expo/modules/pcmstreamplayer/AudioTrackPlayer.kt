/*
 * Plays raw PCM audio by streaming byte chunks into an Android AudioTrack. initialize builds and
 * starts the track, then launches a background thread. Callers hand chunks to write, which queues
 * them; the thread takes each chunk from the queue and writes it to the track. finishStream marks
 * the end of input, and once the queue runs dry the thread runs the completion callback and exits.
 * The isPlaying, isPaused and isStreamEnded flags are shared between caller threads and the
 * playback thread, and write ignores data until initialize has run.
 */
package expo.modules.pcmstreamplayer

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class AudioTrackPlayer(private val pcmFormat: PcmAudioFormat) {

  companion object {
    private const val TAG = "AudioTrackPlayer"
  }

  private var audioTrack: AudioTrack? = null
  private var isPlaying = false
  private var isPaused = false
  private val pcmQueue = LinkedBlockingQueue<ByteArray>()
  private var playbackThread: Thread? = null
  
  private var isStreamEnded = false
  private var onPlaybackCompleted: (() -> Unit)? = null

  fun initialize() {
    Log.d(TAG, "初始化 AudioTrack: $pcmFormat")
    
    // A channel count of 1 gives mono; every other count, including 0 or 6, is set up as stereo.
    val channelConfig = if (pcmFormat.channels == 1) {
      AudioFormat.CHANNEL_OUT_MONO
    } else {
      AudioFormat.CHANNEL_OUT_STEREO
    }
    
    // Only 8 and 16 bits map directly; any other depth, such as 24, falls back to 16-bit encoding.
    val audioFormat = when (pcmFormat.bitsPerSample) {
      8 -> AudioFormat.ENCODING_PCM_8BIT
      16 -> AudioFormat.ENCODING_PCM_16BIT
      else -> AudioFormat.ENCODING_PCM_16BIT
    }
    
    val minBufferSize = AudioTrack.getMinBufferSize(
      pcmFormat.sampleRate,
      channelConfig,
      audioFormat
    )
    
    // Uses twice the platform minimum, so a reported minimum of 3840 bytes gives a 7680-byte
    // buffer.
    val bufferSize = minBufferSize * 2
    
    Log.d(TAG, "AudioTrack 缓冲区大小: $bufferSize bytes")
    
    audioTrack = AudioTrack.Builder()
      .setAudioAttributes(
        AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_MEDIA)
          .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
          .build()
      )
      .setAudioFormat(
        AudioFormat.Builder()
          .setSampleRate(pcmFormat.sampleRate)
          .setChannelMask(channelConfig)
          .setEncoding(audioFormat)
          .build()
      )
      .setBufferSizeInBytes(bufferSize)
      .setTransferMode(AudioTrack.MODE_STREAM)
      .build()
    
    // The track starts playing before the thread exists, so it can play the first chunk as soon as
    // that chunk is written.
    audioTrack?.play()
    isPlaying = true
    isPaused = false
    
    startPlaybackThread()
    
    Log.d(TAG, "AudioTrack 初始化成功")
  }

  private fun startPlaybackThread() {
    playbackThread = thread(name = "PcmPlayback") {
      Log.d(TAG, "播放线程已启动")
      
      try {
        while (isPlaying) {
          if (!isPaused) {
            // The timed poll keeps the thread from blocking forever, so it checks isPlaying and
            // the end-of-stream flag at least every 100 ms.
            val data = pcmQueue.poll(100, TimeUnit.MILLISECONDS)
            
            if (data != null) {
              // Gives the byte count or a negative error code, or null if the track has been
              // cleared.
              val written = audioTrack?.write(data, 0, data.size)
              
              if (written != null && written > 0) {
                Log.v(TAG, "已写入 $written bytes")
              } else {
                Log.w(TAG, "AudioTrack 写入失败: $written")
              }
            } else {
              // Queue drained after finishStream: report completion once and leave the loop
              if (isStreamEnded && pcmQueue.isEmpty()) {
                Log.d(TAG, "流播放完成，触发完成回调")
                onPlaybackCompleted?.invoke()
                isStreamEnded = false
                onPlaybackCompleted = null
                // After this break the thread is gone and isPlaying is false; later writes are
                // ignored until the player is initialized again.
                isPlaying = false
                break
              }
            }
          } else {
            // While paused, queued chunks are kept and the loop checks again every 10 ms.
            Thread.sleep(10)
          }
        }
      } catch (e: InterruptedException) {
        Log.d(TAG, "播放线程被中断")
      } catch (e: Exception) {
        Log.e(TAG, "播放线程异常", e)
      } finally {
        Log.d(TAG, "播放线程已退出")
      }
    }
  }

  fun write(pcmData: ByteArray) {
    if (!isPlaying) {
      Log.w(TAG, "播放器未初始化，忽略数据")
      return
    }
    
    val queued = pcmQueue.offer(pcmData)
    if (queued) {
      Log.v(TAG, "PCM 数据已加入队列: ${pcmData.size} bytes, 队列长度: ${pcmQueue.size}")
    } else {
      Log.w(TAG, "队列已满，数据被丢弃")
    }
  }

  fun pause() {
    Log.d(TAG, "暂停播放")
    isPaused = true
    audioTrack?.pause()
  }

  fun resume() {
    Log.d(TAG, "恢复播放")
    isPaused = false
    audioTrack?.play()
  }

  /**
   * Drops any pending completion callback without calling it. The thread notices isPlaying is
   * false on its next pass and exits.
   */
  fun stop() {
    Log.d(TAG, "停止播放")
    isPlaying = false
    audioTrack?.stop()
    pcmQueue.clear()
    isStreamEnded = false
    onPlaybackCompleted = null
  }

  /**
   * The callback runs only after the queue is empty and a 100 ms poll times out. A second call
   * replaces the earlier callback.
   */
  fun finishStream(onCompleted: () -> Unit) {
    Log.d(TAG, "标记流结束，等待播放完成")
    isStreamEnded = true
    onPlaybackCompleted = onCompleted
  }

  /**
   * The thread gets up to one second to exit before the track is stopped and released.
   */
  fun destroy() {
    Log.d(TAG, "销毁播放器")
    isPlaying = false
    playbackThread?.interrupt()
    playbackThread?.join(1000)
    audioTrack?.stop()
    audioTrack?.release()
    audioTrack = null
    pcmQueue.clear()
  }

  /**
   * Reports "idle" before initialize, after stop or destroy, and after a finished stream.
   */
  fun getState(): String {
    return when {
      !isPlaying -> "idle"
      isPaused -> "paused"
      else -> "playing"
    }
  }
}
