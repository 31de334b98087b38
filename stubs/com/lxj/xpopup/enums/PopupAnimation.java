// Replacement for XPopup (com.lxj.xpopup): the show/dismiss animations a popup can use.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, ScaleAlphaFromLeftTop, ScaleAlphaFromRightTop, ScaleAlphaFromLeftBottom,
    ScaleAlphaFromRightBottom, TranslateAlphaFromTop, TranslateAlphaFromBottom, TranslateFromBottom,
    NoAnimation, RealNoAnimation
}
