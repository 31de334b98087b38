// Replacement for XPopup (com.lxj.xpopup): confirm listener of the input dialog.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener { void onConfirm(String text); }
