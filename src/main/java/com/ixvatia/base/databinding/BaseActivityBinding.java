/*
 * Binds the base_activity layout to a typed object. inflate builds the view tree from the layout
 * resource and can add it to a parent. It then passes the root to bind, which looks up the status
 * view by id and throws at once if that view is absent.
 */
package com.ixvatia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.base.R;

public final class BaseActivityBinding implements ViewBinding {
    /**
     * The root view that was passed to bind; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View baseStatusView;

    public BaseActivityBinding(@NonNull LinearLayout rootView, @NonNull View baseStatusView) {
        this.root = rootView;
        this.baseStatusView = baseStatusView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_activity, parent, false);
        // A true attachToParent needs a non-null parent, since the view is added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseActivityBinding bind(@NonNull View rootView) {
        int id = R.id.baseStatusView;
        View baseStatusView = ViewBindings.findChildViewById(rootView, id);
        if (baseStatusView == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // names the missing view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here.
        return new BaseActivityBinding((LinearLayout) rootView, baseStatusView);
    }
}
