// Replacement for RWidgetHelper (com.ruffian.library.widget): draws a view's background from a colour,
// border and corner radii set in code.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Only the normal state is kept, in one GradientDrawable that replaces the view's background,
 * unlike RWidgetHelper, which also keeps pressed and disabled looks. Each setter rebuilds the
 * stroke and all four corners.
 */
public class RBaseHelper {
    protected final View view;
    private final GradientDrawable background = new GradientDrawable();
    /** Corner radii: top-left, top-right, bottom-right, bottom-left. */
    private final float[] radii = new float[4];
    private int borderWidth, borderColor;

    public RBaseHelper(View view) {
        this.view = view;
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        background.setColor(color);
        return update();
    }

    public RBaseHelper setBorderColorNormal(int color) {
        borderColor = color;
        return update();
    }

    public RBaseHelper setBorderWidthNormal(int width) {
        borderWidth = width;
        return update();
    }

    public RBaseHelper setCornerRadius(float radius) {
        return setCornerRadius(radius, radius, radius, radius);
    }

    public RBaseHelper setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        return update();
    }

    public RBaseHelper setCornerRadiusTopLeft(float radius) {
        radii[0] = radius;
        return update();
    }

    public RBaseHelper setCornerRadiusTopRight(float radius) {
        radii[1] = radius;
        return update();
    }

    public RBaseHelper setCornerRadiusBottomRight(float radius) {
        radii[2] = radius;
        return update();
    }

    public RBaseHelper setCornerRadiusBottomLeft(float radius) {
        radii[3] = radius;
        return update();
    }

    private RBaseHelper update() {
        background.setStroke(borderWidth, borderColor);
        background.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        if (view.getBackground() != background) view.setBackground(background);
        else view.invalidate();
        // images are clipped to the rounded outline of the background
        if (view instanceof ImageView) view.setClipToOutline(radii[0] + radii[1] + radii[2] + radii[3] > 0);
        return this;
    }
}
