// Replacement for XPopup (com.lxj.xpopup): the Builder that collects a popup's settings and hands them to it.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public final class XPopup {
    private XPopup() {}

    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) { info.atView = view; return this; }

        public Builder atPoint(PointF point) { info.touchPoint = point; return this; }

        public Builder hasShadowBg(boolean b) { info.hasShadowBg = b; return this; }

        public Builder shadowBgColor(int color) { info.shadowBgColor = color; return this; }

        public Builder dismissOnTouchOutside(boolean b) { info.dismissOnTouchOutside = b; return this; }

        public Builder dismissOnBackPressed(boolean b) { info.dismissOnBackPressed = b; return this; }

        public Builder isDestroyOnDismiss(boolean b) { info.isDestroyOnDismiss = b; return this; }

        public Builder autoOpenSoftInput(boolean b) { info.autoOpenSoftInput = b; return this; }

        /** The overlay never moves for the keyboard here, so it always covers it. */
        public Builder isCoverSoftInput(boolean b) { return this; }

        /** Popups always sit in the activity's view tree here (view mode), so the flag changes nothing. */
        public Builder isViewMode(boolean b) { return this; }

        /** Whether a bottom popup can be dragged down to dismiss (the default). */
        public Builder enableDrag(boolean b) { info.enableDrag = b; return this; }

        /** No field is focused unless autoOpenSoftInput is set, so the flag changes nothing. */
        public Builder autoFocusEditText(boolean b) { return this; }

        /** The shadow here always spans the whole window, status bar included, so the flag changes nothing. */
        public Builder hasStatusBarShadow(boolean b) { return this; }

        /** The popup's own layout places it here, so the flag changes nothing. */
        public Builder isCenterHorizontal(boolean b) { return this; }

        /** The bars' icon colours are left as the activity has them, so the flag changes nothing. */
        public Builder isLightNavigationBar(boolean b) { return this; }

        /** The status bar keeps the activity's colour here (the shadow covers it), so the colour changes nothing. */
        public Builder statusBarBgColor(int color) { return this; }

        /** The popup never moves for the keyboard here (see isCoverSoftInput), so the flag changes nothing. */
        public Builder moveUpToKeyboard(boolean b) { return this; }

        /** Only a popup's input takes focus here (see autoOpenSoftInput), so the flag changes nothing. */
        public Builder isRequestFocus(boolean b) { return this; }

        /** The content's own background gives the corners here, so the radius changes nothing. */
        public Builder borderRadius(int radius) { return this; }

        /** Colours the navigation bar while the popup shows. */
        public Builder navigationBarColor(int color) { info.navigationBarColor = color; return this; }

        public Builder isDarkTheme(boolean b) { info.isDarkTheme = b; return this; }

        /** Touches outside the content go on to the views below. */
        public Builder isClickThrough(boolean b) { info.isClickThrough = b; return this; }

        public Builder offsetX(int x) { info.offsetX = x; return this; }

        public Builder offsetY(int y) { info.offsetY = y; return this; }

        public Builder maxWidth(int w) { info.maxWidth = w; return this; }

        public Builder maxHeight(int h) { info.maxHeight = h; return this; }

        public Builder popupAnimation(PopupAnimation a) { info.popupAnimation = a; return this; }

        public Builder popupPosition(PopupPosition p) { info.popupPosition = p; return this; }

        public Builder animationDuration(int ms) { info.animationDuration = ms; return this; }

        public Builder setPopupCallback(XPopupCallback callback) { info.xPopupCallback = callback; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView view = new ConfirmPopupView(context, 0);
            view.setTitleContent(title, content, null);
            view.setCancelText(cancelText).setConfirmText(confirmText).setListener(confirmListener, cancelListener);
            view.isHideCancel = isHideCancel;
            asCustom(view);
            return view;
        }
    }
}
