// Replacement for RWidgetHelper (com.ruffian.library.widget): AppCompatTextView whose background is drawn by getHelper().
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

public class RTextView extends AppCompatTextView {
    private final RTextViewHelper helper = new RTextViewHelper(this);

    public RTextView(Context context) {
        super(context);
    }

    /**
     * XML attributes are passed only to AppCompatTextView, so none set the background or text
     * colour here, unlike RWidgetHelper, which reads them from these attributes.
     */
    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextViewHelper getHelper() {
        return helper;
    }
}
