/*
 * Plays an in-memory audio byte array through ExoPlayer and keeps its own PlayerState alongside
 * it. prepareAudio throws away any earlier player and builds a new one. That player's listener
 * drives the state from LOADING to READY, then between PLAYING and PAUSED, and finally to
 * COMPLETED or ERROR. play, pause and resume only send commands; the state changes when the
 * listener fires. While the state is PLAYING, a coroutine on the main thread reads the position
 * every 100 ms and reports a percentage. prepareAudio must run before play, and listeners should
 * be set before playback so they receive its events.
 */
package com.ixvatia.speech.tts.minimax.player

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import model.PlayerState
import ttssdk.TTSException

/**
 * 基于ExoPlayer的文本转语音音频播放器
 * 支持进度控制和状态管理
 */
class TTSAudioPlayer(
    private val context: Context,
    private val debugEnabled: Boolean = false
) {
    private val logTag = "TTSAudioPlayer"

    private var exoPlayer: ExoPlayer? = null
    /**
     * Changed only by prepareAudio, stop, release, failures caught in prepareAudio and play, and
     * the ExoPlayer listener callbacks.
     */
    private var state: PlayerState = PlayerState.IDLE
    private var progressListener: ((Int, Long, Long) -> Unit)? = null
    private var completionListener: (() -> Unit)? = null
    private var errorListener: ((Exception) -> Unit)? = null

    private var progressJob: Job? = null

    /**
     * The Main dispatcher makes the progress loop read the player on the main thread. The
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())


    /**
     * 准备原始音频数据
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun prepareAudio(audioData: ByteArray) {
        try {
            if (debugEnabled) {
                Log.d(logTag, "Preparing audio, size: ${audioData.size} bytes")
            }

            if (audioData.isEmpty()) {
                throw IllegalArgumentException("音频数据为空")
            }

            // Release frees any previous player and progress job first, so only one ExoPlayer
            // exists at a time. It also resets the state to IDLE just before LOADING is set.
            release()

            state = PlayerState.LOADING

            // 创建ExoPlayer实例
            val player = ExoPlayer.Builder(context).build()

            // 设置监听器
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            if (debugEnabled) Log.d(logTag, "ExoPlayer buffering")
                        }

                        Player.STATE_READY -> {
                            // READY can be reported again later, for example after buffering. Only
                            // the first change out of LOADING updates the state, so PLAYING or
                            // PAUSED is not overwritten.
                            if (state == PlayerState.LOADING) {
                                state = PlayerState.READY
                                if (debugEnabled) {
                                    Log.d(logTag, "ExoPlayer ready, duration: ${player.duration}ms")
                                }
                            }
                        }

                        Player.STATE_ENDED -> {
                            state = PlayerState.COMPLETED
                            cancelProgressJob()
                            completionListener?.invoke()
                            if (debugEnabled) Log.d(logTag, "Playback completed")
                        }

                        Player.STATE_IDLE -> {
                            // 正常状态，不做处理
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    state = PlayerState.ERROR
                    cancelProgressJob()
                    val exception = Exception("ExoPlayer error: ${error.message}", error)
                    errorListener?.invoke(exception)
                    if (debugEnabled) Log.e(logTag, "Playback error: ${error.message}")
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        state = PlayerState.PLAYING
                        startProgressLoop()
                    } else {
                        // Only a player that was PLAYING becomes PAUSED; IDLE, ERROR and COMPLETED
                        // are left as they were set.
                        if (state == PlayerState.PLAYING) {
                            state = PlayerState.PAUSED
                            cancelProgressJob()
                        }
                    }
                }
            })

            val byteArrayDataSource = ByteArrayDataSource(audioData)
            // The factory returns the same data source for every request, so the bytes come from
            // memory and the URI only names the item.
            val mediaSource =
                ProgressiveMediaSource.Factory { byteArrayDataSource }
                    .createMediaSource(MediaItem.fromUri("memory://audio"))

            player.setMediaSource(mediaSource)

            // 准备播放器
            player.prepare()

            // The field is assigned last, so a failure while building leaves it null after the
            // earlier release.
            exoPlayer = player

        } catch (e: Exception) {
            // A failure is reported twice: the error listener is called, then the exception is
            // rethrown wrapped as PrepareException.
            state = PlayerState.ERROR
            errorListener?.invoke(e)
            throw TTSException.PrepareException(
                "准备播放失败: ${e.message}", e
            )
        }
    }

    /**
     * 开始播放
     */
    fun play() {
        try {
            val player = exoPlayer ?: throw IllegalStateException("ExoPlayer未初始化")

            if (debugEnabled) Log.d(logTag, "play() called, currentState: $state")

            when (state) {
                // LOADING is accepted so play can be called right after prepareAudio; ExoPlayer
                // starts once it becomes ready.
                PlayerState.READY, PlayerState.PAUSED, PlayerState.LOADING -> {
                    player.play()
                    // 状态更新将由 onIsPlayingChanged 监听器处理
                }

                else -> {
                    throw IllegalStateException("Cannot play in state: ${state}")
                }
            }
        } catch (e: Exception) {
            // Any failure here sets ERROR, including calling play in a disallowed state. For
            // example, play after COMPLETED or after stop (IDLE) throws, sets ERROR and notifies
            // the error listener.
            state = PlayerState.ERROR
            errorListener?.invoke(e)
            throw e
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        try {
            val player = exoPlayer ?: return
            // In any state other than PLAYING this is a no-op.
            if (state == PlayerState.PLAYING) {
                player.pause()
                // 状态更新将由 onIsPlayingChanged 监听器处理
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 恢复播放
     */
    fun resume() {
        try {
            val player = exoPlayer ?: return
            if (state == PlayerState.PAUSED) {
                player.play()
                // 状态更新将由 onIsPlayingChanged 监听器处理
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        try {
            val player = exoPlayer ?: return
            player.stop()
            // The state is set to IDLE directly and the ExoPlayer is kept. A later play throws
            // because IDLE is not allowed, so prepareAudio must run again.
            state = PlayerState.IDLE
            cancelProgressJob()
            if (debugEnabled) Log.d(logTag, "Playback stopped")
        } catch (e: Exception) {
        }
    }

    /**
     * 跳转到指定位置
     */
    fun seekTo(positionMs: Long) {
        try {
            val player = exoPlayer ?: return
            player.seekTo(positionMs)
            if (debugEnabled) Log.d(logTag, "Seeked to: ${positionMs}ms")
        } catch (e: Exception) {
        }
    }

    /**
     * 设置进度监听器
     */
    fun setProgressListener(listener: (progress: Int, currentMs: Long, totalMs: Long) -> Unit) {
        progressListener = listener
    }

    /**
     * 设置播放完成监听器
     */
    fun setCompletionListener(listener: () -> Unit) {
        completionListener = listener
    }

    /**
     * 设置错误监听器
     */
    fun setErrorListener(listener: (Exception) -> Unit) {
        errorListener = listener
    }

    /**
     * 释放资源
     */
    fun release() {
        try {
            cancelProgressJob()

            exoPlayer?.release()
            // With the field null, play throws, while pause, resume, stop and seekTo return early.
            exoPlayer = null
            state = PlayerState.IDLE

            if (debugEnabled) Log.d(logTag, "TTSAudioPlayer released")
        } catch (e: Exception) {
        }
    }

    /**
     * 获取播放状态
     */
    fun getState(): PlayerState = state

    /**
     * 检查是否正在播放
     */
    fun isPlaying(): Boolean = state == PlayerState.PLAYING

    /**
     * 获取当前播放位置 (毫秒)
     */
    fun getCurrentPositionMs(): Long {
        return try {
            exoPlayer?.currentPosition ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * 获取音频总时长 (毫秒)
     */
    fun getDurationMs(): Long {
        return try {
            val player = exoPlayer
            if (player != null) {
                val duration = player.duration
                // A duration of -1 is reported as 0, and the progress loop treats 0 as unknown and
                // skips its callback.
                if (duration != -1L) duration else 0L
            } else {
                0L
            }
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * 开启进度更新循环
     */
    private fun startProgressLoop() {
        cancelProgressJob()
        progressJob = scope.launch {
            // The loop also ends on its own once the state leaves PLAYING, even if the job is not
            // cancelled.
            while (isActive && state == PlayerState.PLAYING) {
                try {
                    val currentMs = getCurrentPositionMs()
                    val totalMs = getDurationMs()

                    if (totalMs > 0) {
                        // The percentage uses integer division. For example, 1500 ms of 6000 ms
                        // gives 150000 / 6000 = 25. The clamp keeps the value within 0 to 100 if
                        // the position passes the duration.
                        val progress = ((currentMs * 100) / totalMs).toInt().coerceIn(0, 100)
                        progressListener?.invoke(progress, currentMs, totalMs)
                    }

                    // If the job is cancelled during this delay, the CancellationException is
                    // caught below, and the isActive check then ends the loop.
                    kotlinx.coroutines.delay(100) // 每100ms更新一次进度
                } catch (e: Exception) {
                    // 进度更新失败时继续下一轮检查
                    if (debugEnabled) Log.e(logTag, "Error updating progress")
                }
            }
        }
    }

    /**
     * 取消进度更新任务
     */
    private fun cancelProgressJob() {
        // Clearing the field lets startProgressLoop and the listener callbacks call this
        // repeatedly without effect.
        progressJob?.cancel()
        progressJob = null
    }
}
