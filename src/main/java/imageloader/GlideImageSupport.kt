package imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.glide.GlideImagesPlugin

/** Markdown images loaded through Glide, showing [placeholder] until each arrives. */
object GlideImageSupport {
    fun create(context: Context, placeholder: Drawable): GlideImagesPlugin {
        val requests = Glide.with(context)
        return GlideImagesPlugin.create(object : GlideImagesPlugin.GlideStore {
            override fun load(drawable: AsyncDrawable): RequestBuilder<Drawable> =
                requests.load(drawable.destination).placeholder(placeholder)

            override fun cancel(target: Target<*>) = requests.clear(target)
        })
    }
}
