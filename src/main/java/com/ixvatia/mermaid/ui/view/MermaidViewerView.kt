/*
 * Shows a Mermaid diagram in a MermaidWebView, with tabs to switch between the rendered preview
 * and the source text, plus copy, save-image and full-screen buttons. Callers should call
 * beginLoad first to set the event entity and start time, then call loadDiagram. The first
 * loadDiagram builds the web view and its render callbacks; later calls only push new code or a
 * new theme. The callbacks write renderState, renderError, renderSuccess and hasError, post UI
 * changes to the root view, and send analytics events. release tears down the web view, the
 * MermaidHelper registration and the coroutine scope.
 */
package com.ixvatia.mermaid.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixvatia.mermaid.R
import com.ixvatia.mermaid.databinding.MermaidViewerLayoutBinding
import com.ixvatia.mermaid.event.MermaidEvent
import com.ixvatia.mermaid.event.MermaidEventEntity
import com.ixvatia.mermaid.event.MermaidSourceType
import com.ixvatia.mermaid.ui.MermaidFullScreenActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import helper.MermaidHelper

@SuppressLint("ViewConstructor")
class MermaidViewerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates with attachToParent true, so the first access adds the layout's children to this
     * view. setupTabs in init makes that first access.
     */
    private val binding by lazy {
        MermaidViewerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The last code given to loadDiagram. It is used to skip identical reloads and is the source
     * for save-image and full screen. release clears it, so reloading the same code after release
     * is not skipped.
     */
    @Volatile
    var mermaidCode: String = ""
        private set
    /**
     * The last theme given to loadDiagram. The previous value is compared to detect a theme
     * change, and the current value is passed to captureToPng and the full-screen activity.
     */
    @Volatile
    private var theme: String = "default"
    /**
     * True means the preview tab is selected. Only the tab listeners change it, and loadDiagram
     * reads it to choose which pane is visible.
     */
    private var isDiagramMode = true
    private var webView: MermaidWebView? = null
    private var viewChangedCallback: ((Int) -> Unit?)? = null
    private var coroutineScope: CoroutineScope? = null
    /**
     * Creates the scope lazily on the main dispatcher. SupervisorJob keeps one failed child from
     * cancelling the others. After release cancels and nulls the scope, the next call builds a
     * fresh one.
     */
    private fun getScope(): CoroutineScope {
        if (coroutineScope == null) {
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        }
        return coroutineScope!!
    }

    /**
     * Set true only by showErrorState and false by showSuccessState or at the start of
     * loadDiagram. It drives pane visibility in showDiagramOnly and the delayed error check.
     */
    @Volatile
    private var hasError = false
    /**
     * Reset to false by release, beginLoad and web view creation. Set to true only by the success
     * callback.
     */
    private val renderSucceeded = AtomicBoolean(false)
    /**
     * The pending delayed error check, if any. A new error or any success cancels it.
     */
    private var renderJob: Job? = null
    /**
     * Either "success" or "error", reflecting the latest render callback. The delayed check reads
     * it after waiting.
     */
    @Volatile
    private var renderState: String = "success"

    /**
     * Message of the last render error, or an empty string when the throwable or its message is
     * null. A success sets it back to null.
     */
    @Volatile
    var renderError: String? = null
        private set

    /**
     * The render id recorded on success; an error sets it back to null.
     */
    @Volatile
    var renderSuccess: String? = null
        private set

    /**
     * When true, a render error is shown at once instead of waiting for the delayed check.
     */
    @Volatile
    private var blockClosingFence: Boolean = false

    /**
     * When true, events are sent immediately from the callbacks and the delayed error check is
     * skipped.
     */
    @Volatile
    private var historical: Boolean = false

    /**
     * setupTabs runs first and its binding access inflates the layout, so the later steps can
     * reach the child views.
     */
    init {
        setupTabs()
        setupActionButtons()
        fixContainerHeight()
    }

    /**
     * The web view is detached from its parent before it is destroyed. Nulling webView makes the
     * next loadDiagram build a new view, and it also needs a new beginLoad for its entity and
     * start time.
     */
    fun release() {
        renderSucceeded.set(false)
        MermaidHelper.remove(this.hashCode().toString())
        eventEntity = null
        loadStartTime = 0
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeAllViews()
            it.destroy()
        }
        webView = null
        mermaidCode = ""
        binding.mermaidContainer.removeAllViews()
        coroutineScope?.cancel()
        coroutineScope = null
    }

    private val TAG = "MermaidViewerView"


    /**
     * Example: 300dp at density 2.75 gives 825.5, truncated to 825px. If layoutParams is still
     * null, the safe call makes this a no-op.
     */
    private fun fixContainerHeight() {
        // Fix the container to a constant height
        val heightPx = FIXED_HEIGHT_DP.dpToPx()
        binding.mermaidContainer.layoutParams?.height = heightPx
        "✨ Fixed container height: ${FIXED_HEIGHT_DP}dp = ${heightPx}px"
    }
    /**
     * Set by beginLoad and cleared by release. Every event map reads turnId and sentenceId from
     * it, so both are null when it is unset.
     */
    private var eventEntity: MermaidEventEntity? = null
    /**
     * Wall-clock millis set by beginLoad. Every load_time is now minus this value, so it stays 0
     * until beginLoad runs.
     */
    @Volatile
    var loadStartTime: Long = 0
        private set

    fun getMermaidEventEntity(): MermaidEventEntity? = eventEntity

    /**
     * Load mermaid diagram code into the viewer
     */
    fun loadDiagram(
        code: String,
        theme: String = "default",
        closingFence: Boolean = false,
        historicalData: Boolean = false,
        textCodeUpdate: ((TextView, String) -> Unit?)? = null,
        viewChanged: ((Int) -> Unit?)? = null
    ) {
        // An identical non-empty reload returns early, so its closingFence, historical and theme
        // arguments are ignored. Empty code always passes this check, but updateCode then drops
        // it.
        if (code == this.mermaidCode && this.mermaidCode.isNotEmpty()) {
            return
        }
        this.blockClosingFence = closingFence
        this.historical = historicalData
        "是完整围栏：${this.blockClosingFence}".apply {  }
        this.mermaidCode = code
        // Saved before the overwrite so the existing-view branch can tell whether the theme
        // changed.
        val previousTheme = this.theme
        this.theme = theme
        this.viewChangedCallback = viewChanged
        hasError = false
        // Uses eventEntity, so the turn and sentence ids are present only if beginLoad ran first.
        if (this.historical) {
            "code = ${code}".apply {  }
            MermaidEvent.sendModuleLoad(
                mapOf(
                    "chart_md5" to MermaidHelper.md5(this.mermaidCode),
                    "turn_id" to eventEntity?.turnId,
                    "sentence_id" to eventEntity?.sentenceId
                )
            )
        }

        "📱 loadMermaid called: code length=${code.length}, theme=$theme".apply {  }
        // The callbacks below capture this id and this call's code. They are created only together
        // with the web view, so later loads on the same view still report the id from the call
        // that built it.
        val thisRenderId = MermaidHelper.md5(mermaidCode)
        if (webView == null) {
            renderSucceeded.set(false)
            val webView = MermaidWebView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FIXED_HEIGHT_DP.dpToPx()
                )
                setBackgroundColor(Color.TRANSPARENT)
                setLayerType(LAYER_TYPE_HARDWARE, null)
                setTheme(theme)
                setBackgroundColor("transparent")
                // Records the error first. It then shows the error at once only for a closing
                // fence, reports immediately for historical data, and otherwise defers the
                // decision to the delayed check.
                onRenderError = { throwable ->

                    "⏰ Showing error ${throwable} hasRenderedSuccessfully=${mermaidCode} code = $code".apply {  }
                    renderSuccess = null
                    renderState = "error"
                    renderError = throwable?.message.orEmpty()
                    if (this@MermaidViewerView.blockClosingFence) {
                        // Posting to the root view queues the UI change on the main thread.
                        binding.root.post {  showErrorState()}
                    }
                    if (this@MermaidViewerView.historical) {
                        // For historical data, no delayed check runs, so only a closing fence
                        // (handled just above) shows the error UI.
                        MermaidEvent.sendRenderError(
                            mapOf(
                                "chart_md5" to thisRenderId,
                                "chart_message" to mermaidCode,
                                "error_message" to throwable,
                                "turn_id" to eventEntity?.turnId,
                                "sentence_id" to eventEntity?.sentenceId,
                                "load_time" to (System.currentTimeMillis() - loadStartTime)
                            )
                        )
                    } else {
                        // Delay to account for rendering latency; post error if still failing
                        renderJob?.cancel()
                        // Example: an error at 0s schedules the check for 3s; a success at 1s
                        // cancels it, so nothing is shown or sent. If an earlier closing-fence
                        // post already set hasError, the check finds it true and sends no event.
                        renderJob = getScope().launch {
                            delay(ERROR_CHECK_DELAY_MS)
                            val stillError = renderState == "error" && !this@MermaidViewerView.hasError
                            if (stillError) {
                                binding.root.post {
                                    showErrorState()
                                }
                                MermaidEvent.sendRenderError(
                                    mapOf(
                                        "chart_md5" to MermaidHelper.md5(mermaidCode),
                                        "chart_message" to mermaidCode,
                                        "error_message" to throwable,
                                        "turn_id" to eventEntity?.turnId,
                                        "sentence_id" to eventEntity?.sentenceId,
                                        "load_time" to (System.currentTimeMillis() - loadStartTime)
                                    )
                                )
                            } else {
                                "ℹ️ Delayed error check aborted because state changed (finalRenderState=$renderState, errorState=$hasError)".apply {  }
                            }
                        }
                    }

                }

                // Cancelling renderJob here means an error followed by a success within the delay
                // leaves no trace in the UI or in events.
                onRenderSuccess = {
                    "✅ Render success for renderId=$mermaidCode blockClosingFence = $blockClosingFence".apply {  }
                    renderState = "success"
                    renderError = null
                    renderSuccess = thisRenderId
                    renderJob?.cancel()
                    renderJob = null
                    renderSucceeded.set(true)
                    binding.root.post {
                        showSuccessState()
                    }
                    if (this@MermaidViewerView.historical) {
                        MermaidHelper.md5(mermaidCode).apply {

                        }
                        MermaidEvent.sendChartDisplay(
                            mapOf(
                                "chart_md5" to MermaidHelper.md5(mermaidCode),
                                "turn_id" to eventEntity?.turnId,
                                "sentence_id" to eventEntity?.sentenceId,
                                "load_time" to (System.currentTimeMillis() - loadStartTime)
                            )
                        )
                    }
                }

            }
            // Cleared first so the container holds only this one web view.
            binding.mermaidContainer.removeAllViews()
            binding.mermaidContainer.addView(webView)
            this.webView = webView
            // The template load is started first, and the code is pushed on a later turn of the
            // view's queue.
            webView.loadAssetTemplate()
            webView.post {
                updateCode(code)
            }


        } else {
            // Check if theme changed
            if (theme != previousTheme) {
                "🎨 Theme changed: ${previousTheme} -> $theme".apply {  }
                this.theme = theme
                // The theme is applied before the code is pushed below.
                webView?.setTheme(theme)
            }
            updateCode(code)
        }
        // Lets the caller fill the code TextView. When null, the TextView is left untouched, and
        // copy then takes whatever text it already holds.
        textCodeUpdate?.invoke(binding.textViewCode, code)
        // Only visibility is set here; the pane heights are left as the last tab switch set them.
        if (isDiagramMode) {
            binding.mermaidContainer.visibility = View.VISIBLE
            binding.scrollViewCode.visibility = View.GONE
        } else {
            binding.mermaidContainer.visibility = View.GONE
            binding.scrollViewCode.visibility = View.VISIBLE
        }
    }

    /**
     * Pushes the code to the web view; empty code is ignored.
     */
    private fun updateCode(code: String) {
        // Empty code never reaches the web view, so the last rendered diagram stays in place.
        if (code.isEmpty()) {
            return
        }

        webView?.setMermaidCode(code)
    }



    /**
     * The selected tab gets bold text, the active colour and the active background; the other tab
     * gets the opposite.
     */
    private fun updateTabs(isDiagram: Boolean, animate: Boolean) {
        val activeColor = ContextCompat.getColor(context, R.color.mermaid_color_black_normal)
        val inactiveColor = ContextCompat.getColor(context, R.color.mermaid_color_black_50)
        if (isDiagram) {
            binding.tabPreview.typeface = Typeface.DEFAULT_BOLD
            binding.tabCode.typeface = Typeface.DEFAULT
            binding.tabPreview.setTextColor(activeColor)
            binding.tabCode.setTextColor(inactiveColor)
            binding.tabPreview.setBackgroundResource(R.drawable.tab_active_background)
            binding.tabCode.setBackgroundResource(R.drawable.tab_inactive_background)
        } else {
            binding.tabCode.typeface = Typeface.DEFAULT_BOLD
            binding.tabPreview.typeface = Typeface.DEFAULT
            binding.tabPreview.setTextColor(inactiveColor)
            binding.tabCode.setTextColor(activeColor)
            binding.tabPreview.setBackgroundResource(R.drawable.tab_inactive_background)
            binding.tabCode.setBackgroundResource(R.drawable.tab_active_background)
        }
    }

    /**
     * Each button is gated by ViewUtils.canClick with 500ms and sends its analytics event before
     * acting.
     */
    private fun setupActionButtons() {
        binding.codeCopy.setOnClickListener {
            if (ViewUtils.canClick(it, 500L)) {
                MermaidEvent.sendClickCopy(
                    mapOf(
                        "turn_id" to eventEntity?.turnId,
                        "sentence_id" to eventEntity?.sentenceId
                    )
                )
                // The text is read in a post, so it is taken after updates already queued on the
                // TextView.
                binding.textViewCode.post {
                    val text = binding.textViewCode.text.toString()
                    MermaidHelper.copy(text)
                }
            }
        }
        binding.mermaidDownload.setOnClickListener {
            if (ViewUtils.canClick(it, 500L)) {
                MermaidEvent.sendClickSaveImage(
                    mapOf(
                        "source" to MermaidSourceType.MESSAGE.source,
                        "turn_id" to eventEntity?.turnId,
                        "sentence_id" to eventEntity?.sentenceId
                    )
                )
                // Runs on the main-thread scope and captures the current mermaidCode and theme.
                // The loading icon spins until 300ms after the save callback, then the normal icon
                // returns.
                getScope().launch {
                    binding.downloadIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.mermaid_download_loading
                    ))
                    ViewUtils.spin(binding.downloadIcon, 800)
                    val bitmap =
                        MermaidWebView.captureToPng(context, mermaidCode, theme)
                    MermaidHelper.saveImage(context, bitmap) {
                        binding.downloadIcon.postDelayed({
                            ViewUtils.stopSpin(binding.downloadIcon)
                            binding.downloadIcon.setImageDrawable(ContextCompat.getDrawable(context, com.ixvatia.mermaid.R.drawable.ic_markdown_download))
                        }, 300)
                    }
                }
            }
        }
        binding.mermaidFullScreen.setOnClickListener {
            if (ViewUtils.canClick(it, 500L)) {
                MermaidEvent.sendClickFullscreen(
                    mapOf(
                        "turn_id" to eventEntity?.turnId,
                        "sentence_id" to eventEntity?.sentenceId
                    )
                )
                // Passes the current code, theme and event ids, so full screen re-renders from
                // source.
                MermaidFullScreenActivity.launch(
                    context,
                    mermaidCode,
                    theme,
                    eventEntity?.turnId,
                    eventEntity?.sentenceId
                )
            }
        }
    }

    /**
     * Starts in preview mode. The listeners ignore taps on the tab that is already selected.
     */
    private fun setupTabs() {
        isDiagramMode = true
        updateTabs(true, false)
        showDiagramOnly()
        binding.tabPreview.setOnClickListener {
            if (!isDiagramMode) {
                isDiagramMode = true
                updateTabs(true, true)
                showDiagramOnly()
            }
        }
        binding.tabCode.setOnClickListener {
            if (isDiagramMode) {
                isDiagramMode = false
                updateTabs(false, true)
                showCodeOnly()
            }
        }
    }

    /**
     * The hidden container gets height 0 and the code pane switches to wrap content. The posted
     * relayout of the parent lets enclosing layouts remeasure, and the code pane scrolls back to
     * the top.
     */
    private fun showCodeOnly() {
        binding.mermaidContainer.visibility = View.GONE
        binding.mermaidContainer.layoutParams?.height = 0
        binding.mermaidContainer.requestLayout()
        binding.mermaidPreviewOptions.visibility = View.GONE
        binding.codeCopy.visibility = View.VISIBLE

        binding.scrollViewCode.visibility = View.VISIBLE
        binding.scrollViewCode.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.scrollViewCode.requestLayout()

        binding.errorTypeTv.visibility = View.GONE
        post {
            requestLayout()
            parent?.requestLayout()
            binding.scrollViewCode.fullScroll(View.FOCUS_UP)
        }
    }

    /**
     * On error the container is INVISIBLE rather than GONE, so it keeps its fixed height while the
     * error text shows.
     */
    private fun showDiagramOnly() {
        binding.scrollViewCode.visibility = View.GONE
        binding.scrollViewCode.layoutParams?.height = 0
        binding.scrollViewCode.requestLayout()
        binding.mermaidPreviewOptions.visibility = View.VISIBLE
        binding.codeCopy.visibility = View.GONE

        binding.mermaidContainer.visibility = if (hasError) View.INVISIBLE else View.VISIBLE

        // Set explicit fixed height
        val maxHeightPx = FIXED_HEIGHT_DP.dpToPx()
        binding.mermaidContainer.layoutParams?.height = maxHeightPx
        binding.mermaidContainer.requestLayout()

        binding.errorTypeTv.visibility = if (hasError) View.VISIBLE else View.GONE

        post {
            requestLayout()
            parent?.requestLayout()
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 300dp at density 3.0 gives 900.5,
     * which becomes 900.
     */
    private fun Float.dpToPx(): Int {
        val density = context.resources.displayMetrics.density
        return (this * density + 0.5f).toInt()
    }
    /**
     * 开始加载rendererId，用于捕获成功和失败
     */
    fun beginLoad(isHistoricalData: Boolean = false, mermaidEventEntity: MermaidEventEntity) {
        // Non-historical views register under their hashCode string, the same key release removes.
        renderSucceeded.set(false)
        eventEntity = mermaidEventEntity
        loadStartTime = System.currentTimeMillis()
        if (!isHistoricalData) {
            MermaidHelper.register(this.hashCode().toString(), this)
        }
    }

    /**
     * Hides download and full screen so a failed diagram cannot be saved or expanded. The
     * container becomes INVISIBLE, keeping its space.
     */
    private fun showErrorState() {
        binding.mermaidDownload.visibility = View.INVISIBLE
        binding.mermaidFullScreen.visibility = View.INVISIBLE
        binding.mermaidContainer.visibility = View.INVISIBLE
        binding.errorTypeTv.visibility = View.VISIBLE
        hasError = true
    }

    /**
     * Reverses every change made by showErrorState.
     */
    private fun showSuccessState() {
        binding.errorTypeTv.visibility = View.GONE
        binding.mermaidContainer.visibility = View.VISIBLE
        binding.mermaidDownload.visibility = View.VISIBLE
        binding.mermaidFullScreen.visibility = View.VISIBLE
        hasError = false
    }

    companion object {
        const val FIXED_HEIGHT_DP = 300f
        /**
         * How long a non-historical error must persist, with no success in between, before it is
         * shown and reported.
         */
        const val ERROR_CHECK_DELAY_MS = 3000L
    }
}
