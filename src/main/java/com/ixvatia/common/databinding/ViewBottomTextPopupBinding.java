/*
 * Wraps the view_bottom_text_popup layout, holding its ConstraintLayout root and its one TextView,
 * tvContent, so callers can reach them without repeated lookups. Either inflate overload builds
 * the view tree and hands it to bind, which finds the child and constructs the holder. bind can
 * also be called directly on a root that is already inflated.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;

public final class ViewBottomTextPopupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvContent;

    public ViewBottomTextPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBottomTextPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBottomTextPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater take layout params
        // from parent without adding the view. The add happens below only when asked for, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_bottom_text_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBottomTextPopupBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error message.
        int id;
        missingId: {
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's root is a ConstraintLayout,
            // and it runs only after tvContent was found.
            return new ViewBottomTextPopupBinding((ConstraintLayout) rootView, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
