/*
 * Builds the centered title: a bold TextView filling a LinearLayout, with text, size and color
 * taken from the constructor and applied once in initView. Container clicks go to clickListener,
 * which the one-argument constructor leaves null, so taps on that title do nothing. textSize and
 * textColor stay public and non-final, but changing them later does not restyle titleView.
 */
package com.ixvatia.titlebar.template;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvatia.titlebar.R;

import titlebarkit.TitleBarTemplate;
import titlebarkit.TitleBarViewFactory;

/**
 * 组合:中间
 */

public class TitleMiddleTemplate extends LinearLayout implements TitleBarTemplate {

    public final String text;
    public float textSize;
    public int textColor;
    public TextView titleView;
    public View.OnClickListener clickListener;

    /**
     * textSize and textColor take the title bar's default title size and color.
     */
    public TitleMiddleTemplate(Context context, String _text) {
        super(context);
        text = _text;
        // The int cast truncates the dimension to whole pixels, so 17.5px is stored as 17.0f.
        textSize = (int) context.getResources().getDimension(R.dimen.title_bar_defaul_titlesize);
        textColor = ContextCompat.getColor(context, R.color.title_bar_default_color);
        initView();
    }

    public TitleMiddleTemplate(Context context, String _text,
                               float _textSize, int _textColor,
                               View.OnClickListener _clickListener) {
        super(context);
        text = _text;
        textSize = _textSize;
        textColor = _textColor;
        clickListener = _clickListener;
        initView();
    }

    @Override
    public void initView() {
        titleView = TitleBarViewFactory.createTitleView(getContext());
        // Null or empty text leaves titleView with whatever text createTitleView gave it.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
        // Pixel units match getDimension, which already returns pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setTextColor(textColor);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

        // MATCH_PARENT in both directions makes the title fill the container's whole area.
        LayoutParams _params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(titleView, _params2);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

    }


}
