/*
 * Binds view_snackbar: a FrameLayout root wrapping an RConstraintLayout named clRoot and two
 * AppCompatTextView children, tvSnackbarContent and tvSnackbarClick. bind resolves clRoot, then
 * tvSnackbarClick, then tvSnackbarContent, and the inflate overloads hand it a new tree. clRoot is
 * found by ID beneath the root, so it is a different view from rootView.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.common.R;

public final class ViewSnackbarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * A child found by ID, distinct from rootView, even though its name suggests a root.
     */
    @NonNull
    public final RConstraintLayout clRoot;

    @NonNull
    public final AppCompatTextView tvSnackbarClick;

    @NonNull
    public final AppCompatTextView tvSnackbarContent;

    public ViewSnackbarBinding(@NonNull FrameLayout rootView, @NonNull RConstraintLayout clRoot,
            @NonNull AppCompatTextView tvSnackbarClick,
            @NonNull AppCompatTextView tvSnackbarContent) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.tvSnackbarClick = tvSnackbarClick;
        this.tvSnackbarContent = tvSnackbarContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSnackbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater takes layout params from parent without attaching; addView below attaches
        // the view only on request and needs a non-null parent then.
        View root = inflater.inflate(R.layout.view_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSnackbarBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error message.
        int id;
        missingId: {
            id = R.id.clRoot;
            // findChildViewById searches only below rootView, so the layout must nest clRoot
            // inside the FrameLayout root for this lookup to succeed.
            RConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.tvSnackbarClick;
            AppCompatTextView tvSnackbarClick = ViewBindings.findChildViewById(rootView, id);
            if (tvSnackbarClick == null) {
                break missingId;
            }

            id = R.id.tvSnackbarContent;
            // Checked last, so its ID is reported only when clRoot and tvSnackbarClick were both
            // found.
            AppCompatTextView tvSnackbarContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSnackbarContent == null) {
                break missingId;
            }

            // The cast to FrameLayout throws ClassCastException if the layout root has another
            // type.
            return new ViewSnackbarBinding((FrameLayout) rootView, clRoot, tvSnackbarClick,
                    tvSnackbarContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
