/*
 * Builds a title bar text item: a bold TextView inside a LinearLayout container whose clicks go to
 * clickListener. The shorter constructors supply the default label size from
 * R.dimen.title_bar_defaul_rightlabelsize, a default or resource-resolved color, and
 * Gravity.CENTER. They all delegate to the six-argument constructor, which stores the final fields
 * and calls initView once. setEnabled and setTitleSelectorColor act on titleView, so they work
 * only after construction has finished.
 */
package com.ixvatia.titlebar.template;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvatia.titlebar.R;

import titlebarkit.TitleBarTemplate;
import titlebarkit.TitleBarViewFactory;

/**
 * 组合:右侧
 */

public class TitleBarTemplateText extends LinearLayout implements TitleBarTemplate {
    public TextView titleView;
    public final String text;
    public final float textSize;
    public final int textColor;
    public final int gravity;
    public View.OnClickListener clickListener;

    public TitleBarTemplateText(Context context, String _text, View.OnClickListener clickListener) {
        // The int cast drops the fraction of the dimension, so 15.75px becomes 15px before it is
        // used as a pixel size.
        this(context, _text,
                (int) context.getResources().getDimension(R.dimen.title_bar_defaul_rightlabelsize),
                ContextCompat.getColor(context, R.color.title_bar_default_color), Gravity.CENTER, clickListener);
    }

    public TitleBarTemplateText(Context context, String _text, float _textSize, int _textcolor, View.OnClickListener _clickListener) {
        this(context, _text, _textSize, _textcolor, Gravity.CENTER, _clickListener);
    }

    /**
     * Here _textcolor is a color resource ID resolved through ContextCompat, whereas the five- and
     * six-argument constructors take a color value that is already resolved.
     */
    public TitleBarTemplateText(Context context, String _text, int _textcolor, View.OnClickListener _clickListener) {
        this(context, _text,
                (int) context.getResources().getDimension(R.dimen.title_bar_defaul_rightlabelsize),
                ContextCompat.getColor(context, _textcolor), Gravity.CENTER, _clickListener);
    }

    public TitleBarTemplateText(Context context, String _text, float _textSize, int _textcolor,
                                int _gravity, View.OnClickListener _clickListener) {
        super(context);
        text = _text;
        textSize = _textSize;
        textColor = _textcolor;
        clickListener = _clickListener;
        gravity = _gravity;
        initView();
    }

    @Override
    public void initView() {
        TitleBarViewFactory.setupContainer(getContext(), this, gravity);
        titleView = TitleBarViewFactory.createTextView(getContext());
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(textColor);
        // The size is applied in raw pixels, matching the pixel values the constructors get from
        // getDimension.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        addView(titleView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passing the state on to titleView lets a state-list text color from
        // setTitleSelectorColor show the disabled look.
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
    }

    /**
     * This replaces the single color set in initView with a state list, so the text color can
     * follow the enabled state.
     */
    public void setTitleSelectorColor(int resId) {
        titleView.setTextColor(getContext().getResources().getColorStateList(resId));
    }
}
