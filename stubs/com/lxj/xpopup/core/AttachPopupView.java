// Replacement for XPopup (com.lxj.xpopup): a popup attached above or below an anchor view or touch point.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;
    /** Vertical gap between the anchor and the popup. */
    protected int defaultOffsetY;
    protected int defaultOffsetX;
    public boolean isShowUp;
    public boolean isShowLeft;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        attachPopupContainer = createContainer();
        addView(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, true);
    }

    protected FrameLayout createContainer() {
        return new FrameLayout(getContext());
    }

    @Override
    public View getPopupImplView() {
        return attachPopupContainer.getChildCount() > 0 ? attachPopupContainer.getChildAt(0) : null;
    }

    /** Anchor rectangle in this view's coordinates. */
    protected Rect anchorRect() {
        int[] me = new int[2];
        getLocationOnScreen(me);
        Rect r = new Rect();
        if (popupInfo.atView != null) {
            int[] loc = new int[2];
            popupInfo.atView.getLocationOnScreen(loc);
            r.set(loc[0], loc[1], loc[0] + popupInfo.atView.getWidth(), loc[1] + popupInfo.atView.getHeight());
        } else if (popupInfo.touchPoint != null) {
            r.set((int) popupInfo.touchPoint.x, (int) popupInfo.touchPoint.y, (int) popupInfo.touchPoint.x, (int) popupInfo.touchPoint.y);
        }
        // With neither atView nor touchPoint set, the rect stays empty at the screen origin and
        // the popup is placed from there; the library's AttachPopupView throws
        // IllegalArgumentException in that case instead.
        r.offset(-me[0], -me[1]);
        return r;
    }

    /** Whether the popup opens above the anchor; the default follows popupPosition, else the free space. */
    protected boolean isShowUpToTarget() {
        if (popupInfo.popupPosition != null) return popupInfo.popupPosition == PopupPosition.Top;
        Rect a = anchorRect();
        return getHeight() - a.bottom < getPopupContentView().getMeasuredHeight() + defaultOffsetY && a.top > getHeight() - a.bottom;
    }

    @Override
    protected void doMeasure() {
        super.doMeasure();
        View content = getPopupContentView();
        Rect a = anchorRect();
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        if (content.getLayoutParams().width > 0) w = content.getLayoutParams().width;
        if (content.getLayoutParams().height > 0) h = content.getLayoutParams().height;
        isShowUp = isShowUpToTarget();
        isShowLeft = a.centerX() < getWidth() / 2;
        int x = isShowLeft ? a.left + defaultOffsetX + popupInfo.offsetX : a.right - w - defaultOffsetX - popupInfo.offsetX;
        x = Math.max(0, Math.min(x, getWidth() - w));
        int y = isShowUp ? a.top - h - defaultOffsetY - popupInfo.offsetY : a.bottom + defaultOffsetY + popupInfo.offsetY;
        y = Math.max(0, Math.min(y, getHeight() - h));
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.leftMargin = x;
        lp.topMargin = y;
        content.setLayoutParams(lp);
        onPlaced(a, x, y, w, h);
    }

    /** Called once the content position is fixed. */
    protected void onPlaced(Rect anchor, int x, int y, int w, int h) {}

    @Override
    protected PopupAnimator getPopupAnimator() {
        PopupAnimation a;
        if (isShowUp) a = isShowLeft ? PopupAnimation.ScaleAlphaFromLeftBottom : PopupAnimation.ScaleAlphaFromRightBottom;
        else a = isShowLeft ? PopupAnimation.ScaleAlphaFromLeftTop : PopupAnimation.ScaleAlphaFromRightTop;
        return new ScaleAlphaAnimator(getPopupContentView(), getAnimationDuration(), a);
    }
}
