// Replacement for RWidgetHelper (com.ruffian.library.widget): View whose background is drawn by getHelper().
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;
import com.ruffian.library.widget.helper.RBaseHelper;

public class RView extends View {
    private final RBaseHelper helper = new RBaseHelper(this);

    public RView(Context context) {
        super(context);
    }

    /**
     * XML attributes are passed only to View, so none set the background here, unlike
     * RWidgetHelper, which reads its background attributes from them.
     */
    public RView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
