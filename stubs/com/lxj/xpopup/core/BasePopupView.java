// Replacement for XPopup (com.lxj.xpopup): a popup laid over the activity's decor view, with shadow,
// show/dismiss animation, outside-touch and back-key dismissal and the life callbacks.
package com.lxj.xpopup.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected PopupAnimator popupContentAnimator;
    private boolean created;
    private Window hostWindow;
    private Runnable dismissWithRunnable;
    private Integer savedNavigationBarColor;
    private int keyboardHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = () -> {
        int h = XPopupUtils.getDecorViewInvisibleHeight(hostWindow);
        if (h != keyboardHeight && popupStatus == PopupStatus.Show) {
            keyboardHeight = h;
            if (callback() != null) callback().onKeyBoardStateChanged(this, h);
        }
    };
    private ValueAnimator shadowAnimator;
    private LifecycleOwner lifecycleOwner;
    /** The popup's own lifecycle: created with its content, resumed while shown, stopped when dismissed, destroyed with it. */
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            ViewGroup p = (ViewGroup) getParent();
            if (p != null) p.removeView(this);
            popupStatus = PopupStatus.Dismiss;
            destroy();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /** The popup's own layout, inflated into the container of the subclass. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The outer layout inflated into this view; for plain BasePopupView subclasses it is the content itself. */
    protected int getInnerLayoutId() {
        return 0;
    }

    /** Adds the content views; subclasses wrap the impl layout in their container. */
    protected void initPopupContent() {
        int id = getInnerLayoutId() != 0 ? getInnerLayoutId() : getImplLayoutId();
        if (id != 0) LayoutInflater.from(getContext()).inflate(id, this, true);
    }

    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public View getPopupImplView() {
        return getPopupContentView();
    }

    public Window getHostWindow() {
        return hostWindow;
    }

    public int getAnimationDuration() {
        if (popupInfo == null) return 0;
        return popupInfo.popupAnimation == PopupAnimation.RealNoAnimation ? 0 : popupInfo.animationDuration;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    /** Fixed content width in px; 0 keeps the layout's own. */
    protected int getPopupWidth() {
        return 0;
    }

    /** The animator of the content; null leaves it unanimated. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    private PopupAnimator pickAnimator() {
        View content = getPopupContentView();
        PopupAnimation a = popupInfo.popupAnimation;
        if (content == null || a == PopupAnimation.NoAnimation || a == PopupAnimation.RealNoAnimation) return null;
        if (a == null) return getPopupAnimator();
        switch (a) {
            case TranslateAlphaFromTop:
            case TranslateAlphaFromBottom:
            case TranslateFromBottom:
                return new TranslateAnimator(content, getAnimationDuration(), a);
            // Every other kind, including the library's left, right and top slides, gets
            // ScaleAlphaAnimator in this stub. A kind that is not a ScaleAlpha corner kind pivots
            // on the content's centre there, while the library slides those kinds in.
            default:
                return new ScaleAlphaAnimator(content, getAnimationDuration(), a);
        }
    }

    protected void onCreate() {}

    protected void beforeShow() {}

    protected void onShow() {}

    protected void beforeDismiss() {}

    protected void onDismiss() {}

    protected void onDestroy() {}

    /** Places the content once it is measured; attached popups override it. */
    protected void doMeasure() {
        View content = getPopupContentView();
        if (content == null) return;
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int max = getMaxWidth();
        if (getPopupWidth() > 0) lp.width = getPopupWidth();
        else if (max > 0 && content.getMeasuredWidth() > max) lp.width = max;
        max = getMaxHeight();
        if (max > 0 && content.getMeasuredHeight() > max) lp.height = max;
        content.setLayoutParams(lp);
    }

    /** @return true when the back press is consumed here. */
    protected boolean onBackPressed() {
        return false;
    }

    /** Colours the host window's navigation bar while the popup is shown. */
    public void setNavigationBarColor(int color) {
        if (hostWindow == null) return;
        if (savedNavigationBarColor == null) savedNavigationBarColor = hostWindow.getNavigationBarColor();
        hostWindow.setNavigationBarColor(color);
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    private XPopupCallback callback() {
        return popupInfo == null ? null : popupInfo.xPopupCallback;
    }

    public BasePopupView show() {
        Activity activity = XPopupUtils.getActivity(getContext());
        if (activity == null || activity.isFinishing() || popupStatus != PopupStatus.Dismiss || getParent() != null) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        popupStatus = PopupStatus.Showing;
        hostWindow = activity.getWindow();
        ((ViewGroup) hostWindow.getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity instanceof LifecycleOwner && lifecycleOwner == null) {
            lifecycleOwner = (LifecycleOwner) activity;
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
        ensureCreated();
        if (popupInfo.navigationBarColor != 0) setNavigationBarColor(popupInfo.navigationBarColor);
        beforeShow();
        if (callback() != null) callback().beforeShow(this);
        requestFocus();
        View content = getPopupContentView();
        if (content != null) content.setVisibility(INVISIBLE);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (popupStatus != PopupStatus.Showing) return;
                doMeasure();
                View c = getPopupContentView();
                if (c != null) c.setVisibility(VISIBLE);
                popupContentAnimator = pickAnimator();
                if (popupContentAnimator != null) {
                    popupContentAnimator.initAnimator();
                    popupContentAnimator.animateShow();
                }
                animateShadow(true);
                postDelayed(BasePopupView.this::doAfterShow, getAnimationDuration());
            }
        });
        return this;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void ensureCreated() {
        if (created) return;
        created = true;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) lifecycle = new LifecycleRegistry(this);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        initPopupContent();
        onCreate();
        if (callback() != null) callback().onCreated(this);
    }

    /** A popup added straight into a layout (not through show()) builds its content and counts as shown. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (popupStatus != PopupStatus.Dismiss) return;
        if (popupInfo == null) popupInfo = new PopupInfo();
        Activity activity = XPopupUtils.getActivity(getContext());
        if (activity != null) hostWindow = activity.getWindow();
        ensureCreated();
        popupStatus = PopupStatus.Show;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
    }

    protected void doAfterShow() {
        if (popupStatus != PopupStatus.Showing) return;
        popupStatus = PopupStatus.Show;
        keyboardHeight = XPopupUtils.getDecorViewInvisibleHeight(hostWindow);
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        if (callback() != null) callback().onShow(this);
        if (popupInfo != null && popupInfo.autoOpenSoftInput) {
            EditText input = findEditText(this);
            if (input != null) com.lxj.xpopup.util.KeyboardUtils.showSoftInput(input);
        }
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEditText(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private void animateShadow(boolean in) {
        if (popupInfo == null || !popupInfo.hasShadowBg) return;
        if (shadowAnimator != null) shadowAnimator.cancel();
        int shadow = popupInfo.shadowBgColor;
        shadowAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), in ? 0 : shadow, in ? shadow : 0);
        shadowAnimator.addUpdateListener(a -> setBackgroundColor((Integer) a.getAnimatedValue()));
        shadowAnimator.setDuration(getAnimationDuration()).start();
    }

    public void dismiss() {
        if (popupStatus != PopupStatus.Show && popupStatus != PopupStatus.Showing) return;
        popupStatus = PopupStatus.Dismissing;
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        beforeDismiss();
        if (callback() != null) callback().beforeDismiss(this);
        View focused = findFocus();
        if (focused instanceof EditText) com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(focused);
        animateShadow(false);
        if (popupContentAnimator != null) popupContentAnimator.animateDismiss();
        postDelayed(this::doAfterDismiss, getAnimationDuration());
    }

    public void dismissWith(Runnable runnable) {
        dismissWithRunnable = runnable;
        dismiss();
    }

    protected void doAfterDismiss() {
        if (popupStatus != PopupStatus.Dismissing) return;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        popupStatus = PopupStatus.Dismiss;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        if (savedNavigationBarColor != null && hostWindow != null) hostWindow.setNavigationBarColor(savedNavigationBarColor);
        savedNavigationBarColor = null;
        onDismiss();
        XPopupCallback cb = callback();
        if (cb != null) cb.onDismiss(this);
        if (dismissWithRunnable != null) {
            Runnable r = dismissWithRunnable;
            dismissWithRunnable = null;
            r.run();
        }
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) destroy();
    }

    /** Releases the popup: onDestroy runs once and the content is rebuilt on a later show. */
    public void destroy() {
        if (lifecycleOwner != null) lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        lifecycleOwner = null;
        if (!created) return;
        created = false;
        onDestroy();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        removeAllViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupStatus != PopupStatus.Show || popupInfo == null) return true;
        View content = getPopupContentView();
        Rect r = new Rect();
        if (content != null) content.getGlobalVisibleRect(r);
        boolean outside = !r.contains((int) event.getRawX(), (int) event.getRawY());
        int action = event.getAction();
        if (outside && (popupInfo.isClickThrough ? action == MotionEvent.ACTION_DOWN : action == MotionEvent.ACTION_UP)) {
            if (callback() != null) callback().onClickOutside(this);
            if (popupInfo.dismissOnTouchOutside) dismiss();
        }
        return !(outside && popupInfo.isClickThrough);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || popupInfo == null) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && popupStatus == PopupStatus.Show) {
            if (callback() != null && callback().onBackPressed(this)) return true;
            if (!onBackPressed() && popupInfo.dismissOnBackPressed) dismiss();
        }
        return true;
    }
}
