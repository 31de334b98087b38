// Replacement for XPopup (com.lxj.xpopup): listener for a popup's life events.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** @return true when the back press is consumed. */
    boolean onBackPressed(BasePopupView popupView);

    void onClickOutside(BasePopupView popupView);

    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    /** Drag progress of a bottom popup being dragged down: value in px, percent of its height. */
    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);
}
