// Replacement for RWidgetHelper (com.ruffian.library.widget): LinearLayout whose background is drawn by getHelper().
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;
import com.ruffian.library.widget.helper.RBaseHelper;

public class RLinearLayout extends LinearLayout {
    private final RBaseHelper helper = new RBaseHelper(this);

    public RLinearLayout(Context context) {
        super(context);
    }

    /**
     * XML attributes are passed only to LinearLayout, so none set the background here, unlike
     * RWidgetHelper, which reads its background attributes from them.
     */
    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
