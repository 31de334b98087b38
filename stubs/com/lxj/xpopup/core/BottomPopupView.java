// Replacement for XPopup (com.lxj.xpopup): a popup that slides up from the bottom edge and can be dragged down to dismiss.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;

public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = new FrameLayout(context);
    }

    @Override
    protected void initPopupContent() {
        if (getInnerLayoutId() != 0) {
            super.initPopupContent();
            return;
        }
        bottomPopupContainer = new FrameLayout(getContext());
        attachContainer();
        if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, true);
    }

    /** Subclasses that fill the container themselves (not calling initPopupContent) get it attached here, as in XPopup. */
    @Override
    protected void onCreate() {
        super.onCreate();
        if (getInnerLayoutId() == 0) attachContainer();
    }

    private void attachContainer() {
        if (bottomPopupContainer.getParent() == null)
            addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public View getPopupImplView() {
        return bottomPopupContainer != null && bottomPopupContainer.getChildCount() > 0 ? bottomPopupContainer.getChildAt(0) : super.getPopupImplView();
    }

    private float downX, downY;
    private boolean dragging;

    /** True when a view under the point can still scroll its content down, so the drag belongs to it. */
    private static boolean childScrollsUp(View v, float x, float y) {
        if (v.canScrollVertically(-1)) return true;
        if (!(v instanceof ViewGroup)) return false;
        ViewGroup g = (ViewGroup) v;
        for (int i = g.getChildCount() - 1; i >= 0; i--) {
            View c = g.getChildAt(i);
            if (c.getVisibility() == VISIBLE && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()
                    && childScrollsUp(c, x - c.getLeft(), y - c.getTop())) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getPopupContentView();
        if (popupInfo == null || !popupInfo.enableDrag || content == null || popupStatus != PopupStatus.Show) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = dragStarts(ev, content);
        }
        return dragging;
    }

    private boolean dragStarts(MotionEvent ev, View content) {
        float dy = ev.getY() - downY;
        return dy > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dy > Math.abs(ev.getX() - downX)
                && downY >= content.getTop()
                && !childScrollsUp(content, downX - content.getLeft(), downY - content.getTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getPopupContentView();
        if (!dragging && content != null && popupInfo != null && popupInfo.enableDrag && event.getAction() == MotionEvent.ACTION_MOVE)
            dragging = dragStarts(event, content);
        if (!dragging || content == null) return super.onTouchEvent(event);
        float dy = Math.max(0, event.getY() - downY);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            content.setTranslationY(dy);
            if (popupInfo.xPopupCallback != null)
                popupInfo.xPopupCallback.onDrag(this, (int) dy, dy / Math.max(1, content.getHeight()), false);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (dy > content.getHeight() / 3f) dismiss();
            else content.animate().translationY(0).setDuration(getAnimationDuration()).start();
        }
        return true;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupContentView(), getAnimationDuration(), PopupAnimation.TranslateFromBottom);
    }
}
