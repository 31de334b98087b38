/*
 * Holds the views of view_title_fission: a LinearLayout root with two AppCompatImageView children,
 * ivFission and ivSetting, and a LoginOrMineView. inflate builds the tree and passes it to bind.
 * bind resolves the three children in that order and returns a holder or throws naming the first
 * ID missing. The holder keeps only references and adds no behavior beyond getRoot.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;
import com.ixvatia.common.view.LoginOrMineView;

public final class ViewTitleFissionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivFission;

    @NonNull
    public final AppCompatImageView ivSetting;

    /**
     * Only referenced here; any behavior of this view lives in LoginOrMineView itself.
     */
    @NonNull
    public final LoginOrMineView loginOrMineView;

    public ViewTitleFissionBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivFission, @NonNull AppCompatImageView ivSetting,
            @NonNull LoginOrMineView loginOrMineView) {
        this.rootView = rootView;
        this.ivFission = ivFission;
        this.ivSetting = ivSetting;
        this.loginOrMineView = loginOrMineView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTitleFissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTitleFissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the addView below attaches the root when
        // attachToParent is true and needs parent to be non-null then.
        View root = inflater.inflate(R.layout.view_title_fission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTitleFissionBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error message.
        int id;
        // Each step sets id before its lookup. For example, with ivFission present but ivSetting
        // absent, the break leaves id as R.id.ivSetting, and loginOrMineView is never searched.
        missingId: {
            id = R.id.ivFission;
            AppCompatImageView ivFission = ViewBindings.findChildViewById(rootView, id);
            if (ivFission == null) {
                break missingId;
            }

            id = R.id.ivSetting;
            AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.loginOrMineView;
            LoginOrMineView loginOrMineView = ViewBindings.findChildViewById(rootView, id);
            if (loginOrMineView == null) {
                break missingId;
            }

            // The cast runs only after all three children resolved and throws ClassCastException
            // unless the root is a LinearLayout.
            return new ViewTitleFissionBinding((LinearLayout) rootView, ivFission, ivSetting,
                    loginOrMineView);
        }
        // Reached only by a break; the message carries the resource name of the child that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
