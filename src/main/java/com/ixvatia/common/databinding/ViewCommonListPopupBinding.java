/*
 * Binds view_common_list_popup: a LinearLayout root holding an RLinearLayout, llOptionsMenu, and a
 * RecyclerView. The inflate overloads build the tree and call bind, which looks up the two
 * children in order and throws with the first missing ID. rootContainer is not looked up; it is
 * the root cast to LinearLayout, so rootContainer and rootView refer to the same object.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.common.R;

public final class ViewCommonListPopupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RLinearLayout llOptionsMenu;

    /**
     * Same object as rootView; bind obtains it by casting the root, not by ID.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final RecyclerView recyclerView;

    public ViewCommonListPopupBinding(@NonNull LinearLayout rootView,
            @NonNull RLinearLayout llOptionsMenu, @NonNull LinearLayout rootContainer,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.llOptionsMenu = llOptionsMenu;
        this.rootContainer = rootContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommonListPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCommonListPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so parent supplies only layout params; attaching is left to
        // addView, which requires parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_common_list_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommonListPopupBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error message.
        int id;
        // Lookups run llOptionsMenu first and then recyclerView, so when both are absent only
        // llOptionsMenu is reported.
        missingId: {
            id = R.id.llOptionsMenu;
            RLinearLayout llOptionsMenu = ViewBindings.findChildViewById(rootView, id);
            if (llOptionsMenu == null) {
                break missingId;
            }

            // This cast throws ClassCastException when the root is not a LinearLayout, and it runs
            // only after llOptionsMenu was found.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ViewCommonListPopupBinding((LinearLayout) rootView, llOptionsMenu,
                    rootContainer, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
