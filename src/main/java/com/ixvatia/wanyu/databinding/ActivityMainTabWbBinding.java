/*
 * Binds the activity_main_tab_wb layout, exposing a redPoint view and a TabLayout under a root
 * ConstraintLayout as non-null fields. The inflate methods create the layout and pass its root to
 * bind, which looks up both children and throws if either is absent.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ruffian.library.widget.RView;
import com.ixvatia.wanyu.R;

public final class ActivityMainTabWbBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RView redPoint;

    @NonNull
    public final TabLayout tabLayout;

    public ActivityMainTabWbBinding(@NonNull ConstraintLayout rootView, @NonNull RView redPoint,
            @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.redPoint = redPoint;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainTabWbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainTabWbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind gets the layout root rather than the parent; with
        // attachToParent true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.activity_main_tab_wb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainTabWbBinding bind(@NonNull View rootView) {
        int id;
        // If redPoint is missing, the block exits before tabLayout is checked, so id names
        // redPoint in the exception; both lookups must succeed to reach the constructor.
        missingId: {
            id = R.id.redPoint;
            RView redPoint = ViewBindings.findChildViewById(rootView, id);
            if (redPoint == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The root is cast after both lookups, so a missing child is reported before a wrong
            // root type is.
            return new ActivityMainTabWbBinding((ConstraintLayout) rootView, redPoint, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
