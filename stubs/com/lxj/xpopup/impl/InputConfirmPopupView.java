// Replacement for XPopup (com.lxj.xpopup): the confirm dialog with a text field; confirm hands over the text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    public CharSequence inputContent;
    private EditText editText;
    private OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public void setListener(OnInputConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.inputConfirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    private int maxLength;

    /** Limits the text to maxLength characters. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    protected void addInput(LinearLayout body) {
        editText = new EditText(getContext());
        if (maxLength > 0) editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxLength)});
        body.addView(editText);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        editText.setHint(hint);
        if (inputContent != null) {
            editText.setText(inputContent);
            editText.setSelection(inputContent.length());
        }
    }

    @Override
    protected void onConfirmClick(View v) {
        if (inputConfirmListener != null) inputConfirmListener.onConfirm(editText.getText().toString().trim());
        dismiss();
    }
}
