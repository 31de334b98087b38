package image

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.ixvatia.common.utils.DrawableHelper
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImagesPlugin

/** What a markdown image shows while it loads: a block of the app's placeholder colour. */
class ImagePlugin : ImagesPlugin.PlaceholderProvider {
    override fun providePlaceholder(drawable: AsyncDrawable): Drawable = ColorDrawable(DrawableHelper.defaultColor())
}
