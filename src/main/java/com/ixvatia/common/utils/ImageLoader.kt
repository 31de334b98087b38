package com.ixvatia.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

/**
 * Glide front used across the app. The scene only tags the request (for the two caches' stats);
 * every form ends in [load].
 */
class ImageLoader private constructor() {

    enum class ImageScene { Default, Chat, Feed }

    /** Older name of the scenes. */
    object Scene {
        @JvmField
        val Default = ImageScene.Default

        @JvmField
        val Chat = ImageScene.Chat

        @JvmField
        val Feed = ImageScene.Feed
    }

    /** Blocking; call off the main thread. */
    @JvmName("loadDrawableOf")
    fun loadDrawable(context: Context, url: String?): Drawable? = Companion.loadDrawable(context, url)

    companion object {
        @JvmStatic
        val instance: ImageLoader by lazy { ImageLoader() }

        private fun usable(context: Context?): Boolean {
            val activity = context as? Activity ?: return context != null
            return !activity.isFinishing && !activity.isDestroyed
        }

        /**
         * Loads [url] into [view]. Names of the same thing used by callers are all accepted
         * (placeholder / placeholderDrawable, options / requestOptions, scene / imageScene / viewScene).
         * [radius] rounds the corners (px); [width]/[height] or [size] override the target size.
         */
        @JvmStatic
        fun load(
            view: ImageView? = null,
            url: String? = null,
            context: Context? = null,
            placeholder: Drawable? = null,
            requestOptions: RequestOptions? = null,
            listener: RequestListener<Drawable>? = null,
            scene: ImageScene = ImageScene.Default,
            options: RequestOptions? = null,
            placeholderDrawable: Drawable? = null,
            error: Drawable? = null,
            imageScene: ImageScene? = null,
            width: Int = 0,
            height: Int = 0,
            size: Int = 0,
            radius: Int = 0,
            activity: Context? = null,
        ) {
            val target = view ?: return
            val ctx = context ?: activity ?: target.context
            if (!usable(ctx)) return
            var request = Glide.with(ctx).load(url)
            var opts = RequestOptions()
            (requestOptions ?: options)?.let { opts = opts.apply(it) }
            (placeholder ?: placeholderDrawable)?.let { opts = opts.placeholder(it) }
            (error ?: placeholder ?: placeholderDrawable)?.let { opts = opts.error(it) }
            if (radius > 0) opts = opts.transform(CenterCrop(), RoundedCorners(radius))
            if (size > 0) opts = opts.override(size) else if (width != 0 && height != 0) opts = opts.override(width, height)
            request = request.apply(opts)
            if (listener != null) request = request.listener(listener)
            request.into(target)
        }

        @JvmStatic
        fun loadImage(
            imageView: ImageView,
            url: String?,
            context: Context? = null,
            placeholder: Drawable? = null,
            callback: RequestListener<Drawable>? = null,
            scene: ImageScene = ImageScene.Default,
            width: Int = 0,
            height: Int = 0,
        ) = load(view = imageView, url = url, context = context, placeholder = placeholder, listener = callback, scene = scene, width = width, height = height)

        @JvmStatic
        fun avatar(
            view: ImageView,
            url: String?,
            context: Context? = null,
            placeholder: Drawable? = null,
            options: RequestOptions? = null,
            scene: ImageScene = ImageScene.Default,
        ) = load(view = view, url = url, context = context, placeholder = placeholder, options = options, scene = scene)

        /** Downloads [url] and returns it as a drawable; blocking, call off the main thread. Null on failure. */
        @JvmStatic
        fun loadDrawable(context: Context, url: String?): Drawable? {
            if (url.isNullOrEmpty()) return null
            return try {
                Glide.with(context.applicationContext).load(url).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /** Same as [loadDrawable]. */
        @JvmStatic
        fun load(context: Context, url: String?): Drawable? = loadDrawable(context, url)

        /** Drops the decoded images held in memory (a closing image-heavy page). */
        @JvmStatic
        fun evictAll() = Glide.get(com.blankj.utilcode.util.Utils.getApp()).clearMemory()
    }
}
