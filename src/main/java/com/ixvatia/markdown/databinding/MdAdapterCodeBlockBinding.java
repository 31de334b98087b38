/*
 * Holds typed references to the views of the md_adapter_code_block layout: a ConstraintLayout
 * root, three text views (code cell, copy and info) and a title row. Both inflate overloads end in
 * bind, and callers may also pass an already inflated view to bind directly. bind looks up all
 * four children by id and calls the constructor only when every one was found, so each field is
 * non-null once a binding exists.
 */
package com.ixvatia.markdown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.markdown.R;

/**
 * View binding for the code block layout.
 */
public final class MdAdapterCodeBlockBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView codeCell;

    @NonNull
    public final TextView codeCopy;

    @NonNull
    public final TextView codeInfo;

    @NonNull
    public final LinearLayout layoutTitle;

    public MdAdapterCodeBlockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView codeCell,
            @NonNull TextView codeCopy, @NonNull TextView codeInfo, @NonNull LinearLayout layoutTitle) {
        this.rootView = rootView;
        this.codeCell = codeCell;
        this.codeCopy = codeCopy;
        this.codeInfo = codeInfo;
        this.layoutTitle = layoutTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MdAdapterCodeBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MdAdapterCodeBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, because with true the inflater would return the parent
        // rather than the new root that bind needs. The parent still supplies layout params, and
        // addView below does the attaching.
        View root = inflater.inflate(R.layout.md_adapter_code_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MdAdapterCodeBlockBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break out of this block leaves id set to
        // the first view that was not found.
        missingId: {
            id = R.id.code_cell;
            TextView codeCell = ViewBindings.findChildViewById(rootView, id);
            if (codeCell == null) {
                break missingId;
            }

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

            // The cast throws ClassCastException if the root view is not a ConstraintLayout.
            return new MdAdapterCodeBlockBinding((ConstraintLayout) rootView, codeCell, codeCopy, codeInfo, layoutTitle);
        }
        // The message carries the full package:id/entry name. For example, a missing codeInfo
        // yields a message ending in that qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
