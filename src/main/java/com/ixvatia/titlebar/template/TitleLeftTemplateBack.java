/*
 * Builds the title bar's back button: a LinearLayout set up as the left container that holds
 * either the alternate or the standard back view, chosen by useAltStyle. Constructors set the
 * listener and the style before they call initView, because initView reads both when it builds the
 * view and wires the click.
 */
package com.ixvatia.titlebar.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import titlebarkit.TitleBarTemplate;
import titlebarkit.TitleBarViewFactory;

/**
 * 组合:返回
 */

public class TitleLeftTemplateBack extends LinearLayout implements TitleBarTemplate {
    public View.OnClickListener clickListener;
    public final Context context;
    public View backView;
    /**
     * Read only inside initView, so changing it after construction does not swap backView.
     */
    public boolean useAltStyle = false;

    public TitleLeftTemplateBack(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleLeftTemplateBack(Context context, View.OnClickListener _clickListener) {
        super(context);
        clickListener = _clickListener;
        this.context = context;
        initView();
    }

    public TitleLeftTemplateBack(Context context, View.OnClickListener _clickListener, boolean _useAltStyle) {
        super(context);
        clickListener = _clickListener;
        this.context = context;
        useAltStyle = _useAltStyle;
        initView();
    }

    @Override
    public void initView() {
        TitleBarViewFactory.setupLeftContainer(getContext(), this);
        //backview
        if (useAltStyle) {
            backView = TitleBarViewFactory.createAltBackView(getContext());
        } else {
            backView = TitleBarViewFactory.createBackView(getContext());
        }
        addView(backView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A supplied listener replaces the default action. Without one, the click finishes
                // the Activity passed as context, and if that context is not an Activity the click
                // does nothing.
                if (clickListener != null) {
                    clickListener.onClick(v);
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        TitleBarViewFactory.applyItemStyle(this);
    }
}
