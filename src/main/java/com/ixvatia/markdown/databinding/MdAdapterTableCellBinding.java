/*
 * Wraps the md_adapter_table_cell layout, whose root is a single ChatAnswerTextView and the only
 * view exposed. Both inflate overloads finish in bind, which null-checks the root and casts it.
 */
package com.ixvatia.markdown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.markdown.R;
import com.ixvatia.markdown.view.textview.ChatAnswerTextView;

public final class MdAdapterTableCellBinding implements ViewBinding {
    @NonNull
    public final ChatAnswerTextView rootView;

    public MdAdapterTableCellBinding(@NonNull ChatAnswerTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ChatAnswerTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MdAdapterTableCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MdAdapterTableCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the cell itself rather than the
        // parent. addView attaches it when requested.
        View root = inflater.inflate(R.layout.md_adapter_table_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MdAdapterTableCellBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another view type throws ClassCastException here.
        return new MdAdapterTableCellBinding((ChatAnswerTextView) rootView);
    }
}
