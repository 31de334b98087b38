// Replacement for XPopup (com.lxj.xpopup): size and window helpers used by popups.
package com.lxj.xpopup.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

public final class XPopupUtils {
    private XPopupUtils() {}

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the window's decor view, the whole screen for a normal activity. */
    public static int getScreenHeight(Window window) {
        View decor = window.getDecorView();
        return decor.getHeight() > 0 ? decor.getHeight() : getAppHeight(window.getContext());
    }

    /** Height of the decor view hidden by the soft keyboard (0 when it is closed). */
    public static int getDecorViewInvisibleHeight(Window window) {
        if (window == null) return 0;
        View decor = window.getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        int hidden = decor.getBottom() - r.bottom;
        return hidden > dp2px(window.getContext(), 100) ? hidden : 0;
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
