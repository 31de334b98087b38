// Replacement for XPopup (com.lxj.xpopup): a popup's life stage.
package com.lxj.xpopup.enums;

public enum PopupStatus { Showing, Show, Dismissing, Dismiss }
