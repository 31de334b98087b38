/*
 * Starts a Glide preload for every url as soon as it is constructed. onOne counts each finished
 * request, and a failure also sets failed. The first finished request triggers onFirstImageLoaded.
 * The request that brings the count up to the list size triggers onMainScreenImagesLoaded. Both
 * report the time elapsed since construction.
 */
package preload

import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Preloads the images of the first screen and tells the listener when the first one and when all
 * of them have finished (failed ones count as finished).
 */
class ImagePreloader(private val urls: List<String>, private val listener: Listener) {

    interface Listener {
        fun onMainScreenImagesLoaded(
            durationMs: Long,
            dataLoadCost: Long,
            imageCount: Int,
            mainScreenImageCount: Int,
            hasFailedImages: Boolean
        )

        fun onFirstImageLoaded(durationMs: Long)
    }

    private val start = SystemClock.elapsedRealtime()
    private var done = 0
    private var failed = false

    init {
        // Uses the application context, so the preloads are not tied to any screen's lifecycle.
        val context = Utils.getApp()
        urls.forEach { url ->
            Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    failed = true
                    onOne()
                    // Returning false lets Glide carry on with its normal handling.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    onOne()
                    return false
                }
            }).preload()
        }
    }

    /**
     * Synchronized so the count and the checks that follow stay consistent if callbacks arrive on
     * different threads.
     */
    @Synchronized
    private fun onOne() {
        done++
        val cost = SystemClock.elapsedRealtime() - start
        if (done == 1) listener.onFirstImageLoaded(cost)
        // With an empty list nothing is preloaded and neither callback fires. With one url both
        // callbacks fire on the same call with the same cost, such as 300. The cost is passed both
        // as the duration and as the data load cost.
        if (done == urls.size) listener.onMainScreenImagesLoaded(cost, cost, urls.size, urls.size, failed)
    }
}
