/*
 * Holds the views of view_loading_dialog: a FrameLayout root, an AppCompatTextView named message
 * and a ProgressBar. bind casts the root once for the root field, then resolves message and
 * progressBar by ID, throwing with the first ID it cannot find. The inflate overloads feed a
 * freshly inflated tree into bind.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;

public final class ViewLoadingDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Despite the separate name, this is the same FrameLayout object as rootView, so getRoot and
     * this field return the same view.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    public final ProgressBar progressBar;

    public ViewLoadingDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
            @NonNull AppCompatTextView message, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.root = root;
        this.message = message;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here; the view joins parent through addView below, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.view_loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoadingDialogBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error message.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a FrameLayout fails with
            // ClassCastException even when both children are present.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.message;
            AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // Reached only when message was found, so a layout lacking both children reports
            // R.id.message.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ViewLoadingDialogBinding((FrameLayout) rootView, root, message, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
