// Replacement for XPopup (com.lxj.xpopup): a frame drawn as a rounded bubble with an arrow on one side.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public enum Look { LEFT, TOP, RIGHT, BOTTOM }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Look look = Look.BOTTOM;
    private int lookPosition = -1;
    private int lookWidth, lookLength, bubbleRadius, arrowRadius;
    private int shadowColor, shadowRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        lookWidth = (int) (14 * d);
        lookLength = (int) (8 * d);
        bubbleRadius = (int) (8 * d);
        paint.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
        applyPadding();
    }

    private void applyPadding() {
        setPadding(look == Look.LEFT ? lookLength : 0, look == Look.TOP ? lookLength : 0,
                look == Look.RIGHT ? lookLength : 0, look == Look.BOTTOM ? lookLength : 0);
    }

    public void setLook(Look look) {
        this.look = look;
        applyPadding();
        invalidate();
    }

    /** Arrow centre along its side, in px from the left (or top) edge; negative centres it. */
    public void setLookPosition(int position) {
        lookPosition = position;
        invalidate();
    }

    /**
     * Unlike XPopup, where false turns centring off again, false is ignored in this stub: the
     * arrow stays centred until setLookPosition gets a non-negative value.
     */
    public void setLookPositionCenter(boolean center) {
        if (center) setLookPosition(-1);
    }

    public void setLookWidth(int width) {
        lookWidth = width;
        invalidate();
    }

    public void setLookLength(int length) {
        lookLength = length;
        applyPadding();
        invalidate();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        bubbleRadius = radius;
        invalidate();
    }

    public void setArrowRadius(int radius) {
        arrowRadius = radius;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        applyShadow();
    }

    private void applyShadow() {
        if (shadowRadius > 0 && shadowColor != 0) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        RectF body = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        paint.setPathEffect(null);
        canvas.drawRoundRect(body, bubbleRadius, bubbleRadius, paint);
        boolean horizontalSide = look == Look.TOP || look == Look.BOTTOM;
        float span = horizontalSide ? w : h;
        float c = lookPosition < 0 ? span / 2 : lookPosition;
        c = Math.max(bubbleRadius + lookWidth / 2f, Math.min(c, span - bubbleRadius - lookWidth / 2f));
        path.reset();
        switch (look) {
            case TOP:
                path.moveTo(c - lookWidth / 2f, body.top + 1);
                path.lineTo(c, 0);
                path.lineTo(c + lookWidth / 2f, body.top + 1);
                break;
            case BOTTOM:
                path.moveTo(c - lookWidth / 2f, body.bottom - 1);
                path.lineTo(c, h);
                path.lineTo(c + lookWidth / 2f, body.bottom - 1);
                break;
            case LEFT:
                path.moveTo(body.left + 1, c - lookWidth / 2f);
                path.lineTo(0, c);
                path.lineTo(body.left + 1, c + lookWidth / 2f);
                break;
            default:
                path.moveTo(body.right - 1, c - lookWidth / 2f);
                path.lineTo(w, c);
                path.lineTo(body.right - 1, c + lookWidth / 2f);
        }
        path.close();
        if (arrowRadius > 0) paint.setPathEffect(new CornerPathEffect(arrowRadius));
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
