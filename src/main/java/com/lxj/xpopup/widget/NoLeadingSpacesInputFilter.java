/*
 * Drops any insertion at position 0 whose text begins with a space by returning an empty string,
 * and returns null to accept every other edit unchanged.
 */
package com.lxj.xpopup.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class NoLeadingSpacesInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dstart == 0 && source.toString().startsWith(" ")) {
            return "";
        }
        return null;
    }
}
