// Replacement for RWidgetHelper (com.ruffian.library.widget): FrameLayout whose background is drawn by getHelper().
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;
import com.ruffian.library.widget.helper.RBaseHelper;

public class RFrameLayout extends FrameLayout {
    private final RBaseHelper helper = new RBaseHelper(this);

    public RFrameLayout(Context context) {
        super(context);
    }

    /**
     * XML attributes are passed only to FrameLayout, so none set the background here, unlike
     * RWidgetHelper, which reads its background attributes from them.
     */
    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
