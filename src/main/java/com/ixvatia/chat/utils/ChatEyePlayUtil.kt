/*
 * Shows an eye icon in an ImageView through Glide, tied to a Fragment: a plain idle load, a single
 * blink, and a single writing animation. Each animated request loads the resource as a
 * WebpDrawable, sets it to loop once and registers an end callback. That callback posts a plain
 * reload onto the view: the eye image after a blink, the writing image after writing. Every load,
 * including those posted from callbacks, first checks the stopped flag and that the fragment still
 * has a context. So after stop() or detachment this class starts no new loads, and nothing resets
 * the flag.
 */
package com.ixvatia.chat.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.ixvatia.chat.R
import timber.log.Timber

class ChatEyePlayUtil(context: Fragment, image: ImageView) {

    private val fragment: Fragment = context

    private val imageView: ImageView = image

    /**
     * One-way flag set only by stop(). Reloads that were posted before stop() see it and do
     * nothing.
     */
    private var stopped = false

    fun stop() {
        stopped = true
    }

    fun playIdleEye() {
        // Glide.with(fragment) needs an attached fragment, so a null context skips the load.
        if (!stopped && fragment.context != null) {
            Glide.with(fragment)
                .load(R.drawable.chat_icon_xiaobai_eye)
                .into(imageView)
        }

    }

    fun playBlinkAnimation() {
        if (!stopped && fragment.context != null) {
            // Requesting a WebpDrawable gives access to the loop count and animation callbacks
            // before the drawable is shown.
            Glide.with(fragment).`as`(WebpDrawable::class.java).load(R.drawable.chat_icon_xiaobai_eye)
                .listener(object : RequestListener<WebpDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<WebpDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its default failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: WebpDrawable,
                        model: Any,
                        target: Target<WebpDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // play the animation only once
                        resource.loopCount = 1
                        resource.registerAnimationCallback(mEndEyeAnimationCallback)
                        // Returning false lets Glide still put the drawable into the ImageView.
                        return false
                    }

                }).into(imageView)
        }

    }

    /**
     * Fires when the single blink pass finishes and puts the eye image back.
     */
    private val mEndEyeAnimationCallback =
        object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable?) {
                super.onAnimationStart(drawable)
                Timber.d("mEndEyeAnimationCallback onAnimationStart")
            }

            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                Timber.d("mEndEyeAnimationCallback onAnimationEnd")
                // Posting defers the reload to the view's message queue, and the check is repeated
                // because the fragment may have detached or stop() may have run by then.
                imageView.post {
                    if (!stopped && fragment.context != null) {
                        Glide.with(fragment)
                            .load(R.drawable.chat_icon_xiaobai_eye)
                            .into(imageView)
                    }
                }
            }
        }

    fun playWritingAnimation() {
        if (!stopped && fragment.context != null) {
            // Same flow as the blink, with the writing resource and mStartEyeAnimationCallback.
            Glide.with(fragment).`as`(WebpDrawable::class.java).load(R.drawable.chat_icon_xiaobai_eye_writer)
                .listener(object : RequestListener<WebpDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<WebpDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: WebpDrawable,
                        model: Any,
                        target: Target<WebpDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // play the animation only once
                        resource.loopCount = 1
                        resource.registerAnimationCallback(mStartEyeAnimationCallback)
                        return false
                    }
                }).into(imageView)
        }
    }


    /**
     * Despite its name, this callback ends the writing animation and reloads the writing image.
     */
    private val mStartEyeAnimationCallback =
        object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable?) {
                super.onAnimationStart(drawable)
                Timber.d("mStartEyeAnimationCallback onAnimationStart")
            }

            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                Timber.d("mStartEyeAnimationCallback onAnimationEnd")
                imageView.post {
                    if (!stopped && fragment.context != null) {
                        // This is a plain request without the listener, so the loop count of 1 and
                        // this callback are not set on the reloaded image.
                        Glide.with(fragment)
                            .load(R.drawable.chat_icon_xiaobai_eye_writer)
                            .into(imageView)
                    }
                }
            }
        }
}
