/*
 * A NestedScrollView that hands each layout and draw pass on to a BridgeHost helper. The helper is
 * built from the same context and attributes. Each override runs the framework pass first, so the
 * helper is called after children are laid out or drawn.
 */
package com.ixvatia.wanyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import viewhelper.BridgeHost;

public class RNestedScrollView extends NestedScrollView {
    public BridgeHost scrollHelper;

    public RNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public RNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors reach this one through this(...), so every instance gets its
        // helper before the first layout or draw.
        scrollHelper = new BridgeHost<>(context, this, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after super.dispatchDraw, so anything the helper draws lands on top of the
        // children.
        scrollHelper.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollHelper.onLayout(changed, l, t, r, b);
    }
}
