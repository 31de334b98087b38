/*
 * Binds the home page fission entry layout, a ConstraintLayout root holding a close image and an
 * entry image, which bind finds by ID. inflate creates the views from
 * R.layout.view_home_page_fission_enter and then calls bind. Whether callers inflate fresh views
 * or bind an existing one, both paths end with the same checks.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ViewHomePageFissionEnterBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivFissionEnter;

    /**
     * This is the same ConstraintLayout as rootView. The constructor stores whatever it is given,
     * and bind passes one object for both.
     */
    @NonNull
    public final ConstraintLayout root;

    public ViewHomePageFissionEnterBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFissionEnter, @NonNull ConstraintLayout root) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivFissionEnter = ivFissionEnter;
        this.root = root;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewHomePageFissionEnterBinding bind(@NonNull View rootView) {
        int i = R.id.ivClose;
        AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivClose != null) {
            i = R.id.ivFissionEnter;
            AppCompatImageView ivFissionEnter = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (ivFissionEnter != null) {
                // The root is cast only after both children are found, so a missing child produces
                // the NullPointerException below before a wrong root type could raise
                // ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                return new ViewHomePageFissionEnterBinding(constraintLayout, ivClose, ivFissionEnter, constraintLayout);
            }
        }
        // This is reached when either lookup returns null. i is then R.id.ivClose or
        // R.id.ivFissionEnter, whichever failed first, and that ID's resource name goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewHomePageFissionEnterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static ViewHomePageFissionEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.view_home_page_fission_enter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
