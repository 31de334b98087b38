/*
 * A FrameLayout that draws a hold-to-talk voice panel and serves as the SpeechCallback for
 * whichever SpeechEngine SpeechConfig picks. startRecording checks the microphone permission,
 * resets the waveform and marks speechState as start. It then queues startRecognitionService 200
 * ms later, which starts the engine and a 60-second countdown. The engine reports back through
 * setVolumeLevel, onPartialResult and onRecognitionError. stopRecording, cancelRecording and
 * finishOnTimeout each set speechState, then call finishAsrSession, which either stops the engine
 * or withdraws the queued start. The fields speechState, startPending, pendingStartTask,
 * isRecording and volumeLevels are read and written from the main thread, the engine's callbacks
 * and worker threads alike.
 */
package com.ixvatia.wanyu.speech.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalyticsReporter
import com.ixvatia.chat.databinding.PopSpeechVoiceViewBinding
import com.ixvatia.common.utils.CommonClickUtils
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.common.utils.SpeechConfig
import com.ixvatia.model.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random
import kotlin.random.nextInt
import ext.ToastUtils2
import ext.ViewUtils
import speechlog.SpeechLogger
import timber.log.Timber
import wz.AsrManager
import xz.SpeechCallback
import xz.SpeechEngine

class SpeechLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), SpeechCallback {

    companion object {
        const val MAX_VOLUME_LEVEL = 16
        const val MAX_RECORD_DURATION_MS = 60_000
        const val COUNTDOWN_START_SECONDS = 10
    }

    /**
     * Receives onStart, onStop, onTimeout and onFinalResult. It is nullable, so every call is
     * skipped when no listener is set.
     */
    var mResultListener: SpeechResultListener? = null

    private var reporter: ChatAnalyticsReporter? = null
    private var workHandler: Handler? = null
    private var pendingStartTask: Runnable? = null
    /**
     * Becomes true only when the delayed start task has actually run. finishAsrSession uses it to
     * choose between stopping the engine and removing the still-queued task.
     */
    private var startPending = false                  // 是否已启动 ASR
    /**
     * Keeps the countdown coroutine looping. finishAsrSession clears it, and the loop ends at its
     * next check, at most 250 ms later.
     */
    private var isRecording = false
    private var startTimeMillis = 0L

    private val activeColorHex = "#00BCFF"
    private val activeTextColor = ColorUtils.getColor(R.color.chat_pop_speech_down_text_color)
    private val cancelColorHex = "#FF3C49"
    private val cancelTextColor = ColorUtils.getColor(com.ixvatia.common.R.color.color_FF3C49)

    private val volumeLevels = mutableListOf<Int>()
    /**
     * Chooses both the Looper that runs the delayed start and whether stop() is moved off the
     * calling thread.
     */
    private var useAliyun = true

    val binding: PopSpeechVoiceViewBinding

    private val stateText: TextView

    private val countDownText: TextView
    val speechVoiceView: ViewGroup
    private var audioManager: AudioManager? = null
    private var speechEngine: SpeechEngine? = null

    var speechBtnR = 0f

    init {
        binding = PopSpeechVoiceViewBinding.inflate(
            LayoutInflater.from(context), this@SpeechLayout, false
        )
        addView(binding.root)
        stateText = binding.tvState
        countDownText = binding.tvCountDown
        speechVoiceView = binding.speechVoiceView
        audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        // The engine name is read once, so a later change in SpeechConfig has no effect on this
        // instance.
        val engineName = SpeechConfig.currentEngine()
        speechEngine = SpeechConfig.createEngine(this, engineName)
        useAliyun = engineName == "aliyun"
        // initEngine is posted to the view's message queue rather than run inside the constructor.
        post {
            speechEngine?.initEngine()
        }

        speechBtnR = context.resources.getDimension(R.dimen.bot_chat_bottom_input_layout_radius)

        // A maximum of 16 matches the top of the random range that pushVolumeSample uses for loud
        // samples.
        binding.waveformSeekBar.setMaxValue(MAX_VOLUME_LEVEL)
        resetWaveSamples()
    }

    fun initReporter(referPage: Page?, page: Page = Page.chat) {
        reporter = ChatAnalyticsReporter(referPage, page)
    }

    private fun applySampleVolumes(volumes: IntArray) =
        binding.waveformSeekBar.setSampleFrom(volumes)

    /**
     * Without the permission, only the system request is made, and the user has to start again
     * after granting it. On success the engine is not started right away; scheduleDelayedStart
     * adds a 200 ms delay.
     */
    fun startRecording(type: SpeechLogger.SpeechSize) {
        if (!hasRecordPermission()) {
            requestPermission()
            return
        }
        audioManager?.requestAudioFocus(null, 3, 1)
        resetWaveSamples()
        mResultListener?.onStart(type)
        speechState = SpeechLogger.SpeechState.start
        scheduleDelayedStart()
        ViewUtils.startHold(this@SpeechLayout)
        resetUi()
        if (type == SpeechLogger.SpeechSize.big) reporter?.startBig()
        else if (type == SpeechLogger.SpeechSize.small) reporter?.startSmall()
    }


    fun startCountdown() {
        startTimeMillis = System.currentTimeMillis()
        isRecording = true

        // The loop polls every 250 ms on Dispatchers.Default and switches to Main for each UI
        // change. Integer division truncates the remaining time. With 50,500 ms elapsed, 9,500 ms
        // remain, lessTime is 9 and "（9s）" is shown. With 900 ms left, lessTime is 0 and the
        // timeout fires.
        CoroutineScope(Dispatchers.Default)
            .launch {
                while (isRecording) {
                    // 计算剩余时间（毫秒）
                    val remaining =
                        MAX_RECORD_DURATION_MS - (System.currentTimeMillis() - startTimeMillis)
                    val lessTime = remaining / 1000

                    // 如果倒计时归零，触发超时事件并退出循环
                    if (lessTime <= 0) {
                        withContext(Dispatchers.Main) {
                            finishOnTimeout()
                        }
                        break
                    }

                    // 倒计时 ≤ 10 秒 → 显示数字提示
                    if (lessTime <= COUNTDOWN_START_SECONDS) {
                        withContext(Dispatchers.Main) {
                            countDownText.setText("（${lessTime}s）")
                        }
                    }
                    delay(250)
                    logWarn(" 协程执行中")
                }
            }.invokeOnCompletion {
                logWarn("协程执行结束")
            }

    }

    fun scheduleDelayedStart() {

        // Resetting startPending here makes an earlier session's flag unable to send
        // finishAsrSession down the stop path.
        speechEngine?.reset()
        startPending = false
        // 根据 useAliyun 选择 Handler Looper
        workHandler = if (useAliyun) {
            Handler(handlerThread.looper)
        } else {
            Handler()
        }
        pendingStartTask = Runnable {
            startRecognitionService()
        }
        // If the press ends within these 200 ms, finishAsrSession removes this task and the engine
        // never starts.
        workHandler?.postDelayed(pendingStartTask!!, 200)
    }
    /**
     * Has three values: start, finish and cancel. Only start lets the stop, cancel and
     * style-change paths do their full work.
     */
    private var speechState = SpeechLogger.SpeechState.finish

    private fun startRecognitionService() {
        // Set before the permission check, and cleared again if that check fails.
        startPending = true

        logInfo("配置启动参数.")
        // 检查麦克风权限
        if (!hasRecordPermission()) {
            requestPermission()
            startPending = false
            return
        }
        speechEngine?.start()
        onVolumeReset()
        // 启动倒计时
        startCountdown()
    }


    /**
     * Vibrates only when coming from the normal state (cancelArmed true). Repeated calls while
     * already in the cancel state stay silent.
     */
    fun showCancelState() {
        if (visibility == View.GONE) return
        if (speechState != SpeechLogger.SpeechState.start) return
        if (cancelArmed) {
            CommonClickUtils.vibrate(50L)
        }
        cancelArmed = false
        applyStateStyle(true)
    }

    fun resetUi() {
        countDownText.setText("")
        applyStateStyle()
    }

    /**
     * The mirror of showCancelState: it vibrates only when leaving the cancel state. cancelArmed
     * is updated even when no session is running, but the style changes only while speechState is
     * start.
     */
    fun showNormalState() {
        if (visibility == View.GONE) return
        if (!cancelArmed) {
            CommonClickUtils.vibrate(50L)
        }
        cancelArmed = true
        if (speechState != SpeechLogger.SpeechState.start) return
        applyStateStyle()
    }
    private var cancelArmed = false
    /**
     * Runs on Main from the countdown. It also calls finishAsrSession, which sets isRecording to
     * false, although the loop already breaks on its own after this call.
     */
    fun finishOnTimeout() {
        mResultListener?.onTimeout()
        speechState = SpeechLogger.SpeechState.finish
        ViewUtils.endHold(this@SpeechLayout)
        finishAsrSession()
        reporter?.report(ChatAnalyticsReporter.SendType.timeoutSend)
    }

    /**
     * The three-stop gradient and the waveform color are rebuilt on each call. The default
     * argument gives the normal style.
     */
    fun applyStateStyle(cancelState: Boolean = false) {
        with(binding) {
            if (cancelState) {
                stateText.setText(R.string.speech_state_cancel)
                stateText.setTextColor(cancelTextColor)
                speechVoiceView.setBackground(
                    DrawableUtils.createGradient(
                        intArrayOf(
                            Color.parseColor("#00FF3C49"),
                            Color.parseColor("#1AFF3C49"),
                            Color.parseColor("#00FF3C49")
                        )
                    ).also {
                        it.gradientType = GradientDrawable.LINEAR_GRADIENT
                    }
                )
                waveformSeekBar.setWaveBackgroundColor(Color.parseColor(cancelColorHex))
            } else {
                stateText.setText(R.string.speech_state_normal)
                stateText.setTextColor(activeTextColor)
                speechVoiceView.setBackground(
                    DrawableUtils.createGradient(
                        intArrayOf(
                            Color.parseColor("#0000BCFF"),
                            Color.parseColor("#1A00BCFF"),
                            Color.parseColor("#0000BCFF")
                        )
                    ).also {
                        it.gradientType = GradientDrawable.LINEAR_GRADIENT
                    }
                )
                waveformSeekBar.setWaveBackgroundColor(Color.parseColor(activeColorHex))
            }
        }
    }


    override fun prepareEngine() {
        AsrManager.holder()?.engine()?.prepare()
    }

    override fun logInfo(msg: String) {
        val text = "${SpeechLogger.logPrefix()} $msg"
        if (text.isNotBlank()) {
            Timber.i(text)
        }
    }

    override fun logWarn(msg: String) {
        val text = "${SpeechLogger.logPrefix()} $msg"
        if (text.isNotBlank()) {
            Timber.w(text)
        }
    }

    override fun logDebug(msg: String) {
        val text = "${SpeechLogger.logPrefix()} $msg"
        if (text.isNotBlank()) {
            Timber.d(text)
        }
    }

    override fun onRecognitionError(
        netError: Boolean,
        code: String,
        errorText: String?
    ) {

        // Errors after a cancel are dropped without a toast or a report.
        if (speechState == SpeechLogger.SpeechState.cancel) return
        // Engine callbacks may come from a worker thread, so the toast is shown on the main thread.
        post {
            if (netError) {
                ToastUtils2.show(context, R.string.speech_result_net_err)
            } else {
                ToastUtils2.show(context, R.string.speech_result_err)
            }
        }
        // A status of 0 marks failure, and the engine's code and text go to analytics. This runs
        // on the calling thread, while the toast is posted.
        reporter?.sendResult("", 0, code, getUseTime(), errorText)

    }

    /**
     * Every text delivered here goes through handleFinalText on the main thread, so each callback
     * produces a result for the listener.
     */
    override fun onPartialResult(text: String?) {
        post {
            handleFinalText(text)
        }
    }

    /**
     * The result is reported with status 1 before the cancel check, so a cancelled session is
     * still reported. Null or blank text shows the error toast instead of reaching the listener.
     */
    private fun handleFinalText(text: String?) {
        reporter?.sendResult(
            text ?: "",
            1, useTime = getUseTime()
        )
        logInfo("最终文字: $text")
        if (speechState == SpeechLogger.SpeechState.cancel) {
            logInfo("最终文字: cancel-放弃使用文字")
            return
        }
        val value = text
        if (value?.isNotBlank() == true) {
            mResultListener?.onFinalResult(value)
            return
        }
        ToastUtils2.show(context, R.string.speech_result_err)
    }

    override suspend fun requestAsrToken(): String? =
        AsrManager.holder()?.engine()?.requestToken()


    override fun getAliAsrToken(): String = AsrManager.holder()?.engine()?.token().orEmpty()


    override fun getAliAppKey(): String = "YOUR_ALIYUN_APP_KEY"

    /**
     * Whole seconds since the countdown began, truncated: 2,999 ms gives 2.
     */
    override fun getUseTime(): Long = (System.currentTimeMillis() - startTimeMillis) / 1000

    /**
     * If no session is running, only the state changes. Hold, engine stop and the cancel report
     * are skipped.
     */
    fun cancelRecording(type: SpeechLogger.SpeechSize) {
        cancelArmed = false
        mResultListener?.onStop(type)
        if (speechState != SpeechLogger.SpeechState.start) {
            speechState = SpeechLogger.SpeechState.cancel
            return
        }
        speechState = SpeechLogger.SpeechState.cancel
        ViewUtils.endHold(this@SpeechLayout)
        finishAsrSession()
        reporter?.report(ChatAnalyticsReporter.SendType.cancelSend)
    }


    override fun requestPermission() {
        XXPermissions.with(context)

            // 申请录音权限
            .permission(Permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {
                // Granting does not start recording; the user has to press again.
                override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                }

                override fun onDenied(permissions: List<String?>, never: Boolean): Boolean {
                    return !never
                }

                override fun onDeniedMsg(denied: MutableList<String>?, never: Boolean): Int {
                    return com.ixvatia.common.R.string.permissions_voice_not_ask_again
                }

                override fun onLaunchMsg(current: MutableList<String>?): Int {
                    return com.ixvatia.common.R.string.permissions_voice
                }
            })
    }

    fun hasRecordPermission() = XXPermissions.isGranted(context, Permission.RECORD_AUDIO)

    /**
     * Text that is not a number is ignored. The value is clamped to 0..0.3 and scaled to 0..30, so
     * "0.05" becomes 5 and "0.7" becomes 30.
     */
    override fun setVolumeLevel(data: String) {
        try {
            val volume = data.toFloatOrNull() ?: return
            val volume100 = volume.coerceIn(
                0f,
                0.3f,
            )
            val progress = (volume100 * 100).toInt()
            logWarn("Callback: 录音音量:${data} -> $progress")
            pushVolumeSample(progress)
            // A copied array is posted so the UI thread draws a fixed snapshot while this callback
            // keeps changing volumeLevels.
            val sampleSnapshot = volumeLevels.toIntArray()
            post {
                applySampleVolumes(sampleSnapshot)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun onVolumeReset() {

    }

    /**
     * Same shape as cancelRecording, but it records finish and reports a normal send.
     */
    fun stopRecording(type: SpeechLogger.SpeechSize) {
        cancelArmed = false
        mResultListener?.onStop(type)
        if (speechState != SpeechLogger.SpeechState.start) {
            speechState = SpeechLogger.SpeechState.finish
            return
        }
        speechState = SpeechLogger.SpeechState.finish
        ViewUtils.endHold(this@SpeechLayout)
        finishAsrSession()
        reporter?.report(ChatAnalyticsReporter.SendType.normalSend)
    }

    // --------------------------停止识别--------------------------
    fun finishAsrSession() {
        isRecording = false
        CommonClickUtils.vibrate(50L)
        // Case 1: the engine was started. With the aliyun engine, stop() runs on
        // Dispatchers.Default; with any other engine, it runs synchronously on the caller.
        if (startPending) {
            // 情况 1：ASR 已启动 → 正常停止
            startPending = false
            logInfo("AsrTouch: Finish")
            logInfo("Directive: DIRECTIVE_FINISH_TALKING")
            // 发送停止录音指令
            if (useAliyun) {
                MainScope().launch(Dispatchers.Default) {
                    speechEngine?.stop()
                }
            } else {
                speechEngine?.stop()
            }
        } else if (pendingStartTask != null) {
            // 情况 2：ASR 还没启动 → 取消延迟任务
            logInfo("AsrTouch: Cancel")
            pendingStartTask?.let {
                workHandler?.removeCallbacks(it)
                pendingStartTask = null
            }
        }

    }

    /**
     * Created and started on first use, which happens only on the aliyun path of
     * scheduleDelayedStart.
     */
    private val handlerThread: HandlerThread by lazy {
        HandlerThread("asr_process_thread"
        ).apply { start() }
    }


    /**
     * Fills the window with 25 zero samples, so pushVolumeSample always has a last element to
     * remove.
     */
    fun resetWaveSamples() {
        volumeLevels.clear()
        volumeLevels.addAll((0 until 25).map { 0 })
        applySampleVolumes(volumeLevels.toIntArray())
    }

    /**
     * Drops the oldest sample from the end and inserts the newest at index 0. A value of 20 is
     * above 12.8 and is replaced by a random 8..16, while 5 is kept as it is. If every sample is
     * below 2, a 3 is added at the front.
     */
    fun pushVolumeSample(v: Int) {
        volumeLevels.removeAt(volumeLevels.lastIndex)
        val sample = if (v > 12.8) {
            Random.nextInt(8..16)
        } else
            v
        volumeLevels.add(0, sample)
        if (volumeLevels.all { it < 2 }) {
            volumeLevels.add(0, 3)
        }
        logWarn("Callback: 录音音量:${volumeLevels}")
    }

    fun releaseEngine() {
        speechEngine?.release()
    }
}
