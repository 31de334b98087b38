package io.noties.markwon.image;

import android.view.View;

/**
 * Decides how a click on an image is handled.
 */
public abstract class ImageClickResolver {

    /**
     * @param view     clicked view.
     * @param imageUrl image's url.
     */
    public abstract void onClick(View view, String imageUrl);

}
