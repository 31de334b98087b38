/*
 * Holds typed references to the views of the md_adapter_table_block layout: a ConstraintLayout
 * root, copy and info text views, a title row and a TableLayout. Both inflate overloads finish in
 * bind, which can also take an already inflated view. bind searches for the four children in a
 * fixed order and builds the binding only when all of them exist. A missing child throws instead,
 * so each field is non-null after construction and getRoot returns the view given to bind.
 */
package com.ixvatia.markdown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.markdown.R;

/**
 * View binding for the table block layout.
 */
public final class MdAdapterTableBlockBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView codeCopy;

    @NonNull
    public final TextView codeInfo;

    @NonNull
    public final LinearLayout layoutTitle;

    @NonNull
    public final TableLayout tableLayout;

    public MdAdapterTableBlockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView codeCopy,
            @NonNull TextView codeInfo, @NonNull LinearLayout layoutTitle, @NonNull TableLayout tableLayout) {
        this.rootView = rootView;
        this.codeCopy = codeCopy;
        this.codeInfo = codeInfo;
        this.layoutTitle = layoutTitle;
        this.tableLayout = tableLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MdAdapterTableBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MdAdapterTableBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater returning the new root instead of the parent. The parent, when
        // given, still supplies layout params before addView attaches the root.
        View root = inflater.inflate(R.layout.md_adapter_table_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MdAdapterTableBlockBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so breaking out leaves it naming the first child that was
        // not found.
        missingId: {
            id = R.id.codeCopy;
            TextView codeCopy = ViewBindings.findChildViewById(rootView, id);
            if (codeCopy == null) {
                break missingId;
            }

            id = R.id.codeInfo;
            TextView codeInfo = ViewBindings.findChildViewById(rootView, id);
            if (codeInfo == null) {
                break missingId;
            }

            id = R.id.layoutTitle;
            LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            // The table is checked last. A layout missing both layoutTitle and table_layout
            // therefore reports layoutTitle.
            id = R.id.table_layout;
            TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new MdAdapterTableBlockBinding((ConstraintLayout) rootView, codeCopy, codeInfo, layoutTitle,
                    tableLayout);
        }
        // getResourceName turns the int id into its package:id/entry form, so the exception names
        // the view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
