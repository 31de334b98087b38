// Replacement for XPopup (com.lxj.xpopup): the settings a Builder hands to a popup.
package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    public PointF touchPoint;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean isDestroyOnDismiss;
    public boolean autoOpenSoftInput;
    public boolean isDarkTheme;
    public boolean isClickThrough;
    public boolean enableDrag = true;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public int offsetX, offsetY, maxWidth, maxHeight;
    public int animationDuration = 300;
    /** Navigation bar colour while shown; 0 leaves it. */
    public int navigationBarColor;
    public XPopupCallback xPopupCallback;
}
