// Replacement for XPopup (com.lxj.xpopup): a popup that slides up from the bottom edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        if (getInnerLayoutId() != 0) {
            super.initPopupContent();
            return;
        }
        bottomPopupContainer = new FrameLayout(getContext());
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, true);
    }

    @Override
    public View getPopupImplView() {
        return bottomPopupContainer != null && bottomPopupContainer.getChildCount() > 0 ? bottomPopupContainer.getChildAt(0) : super.getPopupImplView();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupContentView(), getAnimationDuration(), PopupAnimation.TranslateFromBottom);
    }
}
