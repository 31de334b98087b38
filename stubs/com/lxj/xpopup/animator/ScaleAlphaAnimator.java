// Replacement for XPopup (com.lxj.xpopup): scales and fades the content from a corner or the centre.
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScaleAlphaAnimator extends PopupAnimator {
    public ScaleAlphaAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        targetView.setAlpha(0f);
        targetView.setScaleX(0f);
        targetView.setScaleY(0f);
        targetView.post(() -> {
            int w = targetView.getMeasuredWidth(), h = targetView.getMeasuredHeight();
            PopupAnimation a = popupAnimation == null ? PopupAnimation.ScaleAlphaFromCenter : popupAnimation;
            boolean left = a == PopupAnimation.ScaleAlphaFromLeftTop || a == PopupAnimation.ScaleAlphaFromLeftBottom;
            boolean right = a == PopupAnimation.ScaleAlphaFromRightTop || a == PopupAnimation.ScaleAlphaFromRightBottom;
            boolean top = a == PopupAnimation.ScaleAlphaFromLeftTop || a == PopupAnimation.ScaleAlphaFromRightTop;
            boolean bottom = a == PopupAnimation.ScaleAlphaFromLeftBottom || a == PopupAnimation.ScaleAlphaFromRightBottom;
            targetView.setPivotX(left ? 0 : right ? w : w / 2f);
            targetView.setPivotY(top ? 0 : bottom ? h : h / 2f);
        });
    }

    @Override
    public void animateShow() {
        targetView.post(() -> targetView.animate().scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(animationDuration).setInterpolator(new DecelerateInterpolator()).start());
    }

    @Override
    public void animateDismiss() {
        targetView.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(animationDuration).start();
    }
}
