// Replacement for XPopup (com.lxj.xpopup): a popup placed at the builder's offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class PositionPopupView extends BasePopupView {
    protected FrameLayout positionPopupContainer;

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        positionPopupContainer = new FrameLayout(getContext());
        addView(positionPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), positionPopupContainer, true);
    }

    @Override
    public View getPopupImplView() {
        return positionPopupContainer.getChildCount() > 0 ? positionPopupContainer.getChildAt(0) : null;
    }

    @Override
    protected void doMeasure() {
        super.doMeasure();
        LayoutParams lp = (LayoutParams) positionPopupContainer.getLayoutParams();
        lp.leftMargin = popupInfo.offsetX;
        lp.topMargin = popupInfo.offsetY;
        positionPopupContainer.setLayoutParams(lp);
    }
}
