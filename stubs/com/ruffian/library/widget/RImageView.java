// Replacement for RWidgetHelper (com.ruffian.library.widget): AppCompatImageView whose background is drawn by getHelper().
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import com.ruffian.library.widget.helper.RBaseHelper;

public class RImageView extends AppCompatImageView {
    private final RBaseHelper helper = new RBaseHelper(this);

    public RImageView(Context context) {
        super(context);
    }

    /**
     * XML attributes are passed only to AppCompatImageView, so none set the background here,
     * unlike RWidgetHelper, which reads its background attributes from them.
     */
    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
