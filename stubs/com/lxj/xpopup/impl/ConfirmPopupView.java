// Replacement for XPopup (com.lxj.xpopup): a centred title/content dialog with cancel and confirm buttons,
// built in code (bindLayoutId other than 0 is not supported).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

public class ConfirmPopupView extends CenterPopupView {
    public TextView tv_title, tv_content, tv_cancel, tv_confirm;
    protected LinearLayout body;
    protected CharSequence title, content, hint, cancelText, confirmText;
    protected int confirmTextColor;
    public boolean isHideCancel;
    private OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
    }

    public void setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
    }

    public ConfirmPopupView setCancelText(CharSequence text) {
        cancelText = text;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence text) {
        confirmText = text;
        return this;
    }

    public ConfirmPopupView setConfirmTextColor(int color) {
        confirmTextColor = color;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    private TextView text(float sp) {
        TextView t = new TextView(getContext());
        t.setTextSize(sp);
        t.setTextColor(0xFF222222);
        return t;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        int p = XPopupUtils.dp2px(getContext(), 20);
        body = new LinearLayout(getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(p, p, p, p / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(XPopupUtils.dp2px(getContext(), 12));
        body.setBackground(bg);
        tv_title = text(17);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setGravity(Gravity.CENTER);
        tv_content = text(15);
        tv_content.setPadding(0, p / 2, 0, 0);
        body.addView(tv_title);
        body.addView(tv_content);
        addInput(body);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, p / 2, 0, 0);
        tv_cancel = text(15);
        tv_confirm = text(15);
        tv_confirm.setTextColor(0xFF3F7BFF);
        for (TextView b : new TextView[]{tv_cancel, tv_confirm}) {
            b.setPadding(p / 2, p / 2, p / 2, p / 2);
            buttons.addView(b);
        }
        body.addView(buttons);
        centerPopupContainer.addView(body, new LayoutParams((int) (XPopupUtils.getAppWidth(getContext()) * 0.8f), LayoutParams.WRAP_CONTENT));
    }

    /** Hook for the input dialog to add its field above the buttons. */
    protected void addInput(LinearLayout body) {}

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title.setText(title);
        tv_title.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tv_content.setText(content);
        tv_content.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        tv_cancel.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(android.R.string.cancel) : cancelText);
        tv_confirm.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(android.R.string.ok) : confirmText);
        if (confirmTextColor != 0) tv_confirm.setTextColor(confirmTextColor);
        tv_cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        tv_cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        tv_confirm.setOnClickListener(this::onConfirmClick);
    }

    protected void onConfirmClick(View v) {
        if (confirmListener != null) confirmListener.onConfirm();
        // Every confirm click dismisses the dialog here, since this stub has no autoDismiss
        // setting. In XPopup, the dismiss after confirm is skipped when the builder's autoDismiss
        // is false; it defaults to true.
        dismiss();
    }
}
