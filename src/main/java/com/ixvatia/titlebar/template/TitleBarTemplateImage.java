/*
 * Builds a title bar item that holds one ImageView, set up from fields that each constructor
 * assigns before it calls initView once. initView lays out the container with the chosen gravity,
 * adds the image and sends container clicks to clickListener. setImage changes the picture later
 * and relies on initView having already created imageView.
 */
package com.ixvatia.titlebar.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import titlebarkit.TitleBarTemplate;
import titlebarkit.TitleBarViewFactory;

/**
 * 组合:图片
 */

public class TitleBarTemplateImage extends LinearLayout implements TitleBarTemplate {
    public ImageView imageView;
    /**
     * -1 means no image: initView loads a resource only when this value is above zero.
     */
    public int imageResId = -1;
    public View.OnClickListener clickListener;
    public int gravity = Gravity.CENTER;

    public TitleBarTemplateImage(Context context) {
        super(context);
        initView();
    }

    public TitleBarTemplateImage(Context context, int imageResId, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.imageResId = imageResId;
        initView();
    }

    public TitleBarTemplateImage(Context context, int imageResId, int gravity, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.imageResId = imageResId;
        this.gravity = gravity;
        initView();
    }

    @Override
    public void initView() {
        setBackgroundColor(0x00000000);//默认背景色
        TitleBarViewFactory.setupContainer(getContext(), this, gravity);//设置容器布局参数
        //imageview
        imageView = TitleBarViewFactory.createImageView(getContext());
        if (imageResId > 0)
            imageView.setImageResource(imageResId);
        addView(imageView);

        // The listener is read at click time, so a clickListener assigned after construction still
        // takes effect, and a null listener turns the click into a no-op.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener)
                    clickListener.onClick(v);
            }
        });
        TitleBarViewFactory.applyItemStyle(this);
    }

    /**
     * Unlike initView, this skips the above-zero check and always passes the ID to the ImageView.
     */
    public void setImage(final int imageResId) {
        this.imageResId = imageResId;
        imageView.setImageResource(imageResId);
    }
}
