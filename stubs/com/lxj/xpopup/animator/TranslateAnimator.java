// Replacement for XPopup (com.lxj.xpopup): slides the content in from the top or bottom edge (fading for the *Alpha* kinds).
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAnimator extends PopupAnimator {
    private float startY;

    public TranslateAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    private boolean fades() {
        return popupAnimation == PopupAnimation.TranslateAlphaFromTop || popupAnimation == PopupAnimation.TranslateAlphaFromBottom;
    }

    @Override
    public void initAnimator() {
        if (fades()) targetView.setAlpha(0f);
        targetView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void animateShow() {
        targetView.post(() -> {
            View parent = (View) targetView.getParent();
            int parentH = parent == null ? targetView.getBottom() : parent.getHeight();
            startY = popupAnimation == PopupAnimation.TranslateAlphaFromTop
                    ? -targetView.getBottom() : parentH - targetView.getTop();
            if (fades()) startY /= 3f;
            targetView.setTranslationY(startY);
            targetView.setVisibility(View.VISIBLE);
            targetView.animate().translationY(0f).alpha(1f).setDuration(animationDuration)
                    .setInterpolator(new DecelerateInterpolator()).start();
        });
    }

    @Override
    public void animateDismiss() {
        targetView.animate().translationY(startY).alpha(fades() ? 0f : 1f).setDuration(animationDuration).start();
    }
}
