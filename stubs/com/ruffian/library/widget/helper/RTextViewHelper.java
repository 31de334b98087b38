// Replacement for RWidgetHelper (com.ruffian.library.widget): background helper of RTextView, plus its text colour.
package com.ruffian.library.widget.helper;

import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper {
    public RTextViewHelper(TextView view) {
        super(view);
    }

    public RTextViewHelper setTextColorNormal(int color) {
        ((TextView) view).setTextColor(color);
        return this;
    }
}
