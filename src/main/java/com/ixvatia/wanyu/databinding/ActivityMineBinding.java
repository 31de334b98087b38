/*
 * Binds the activity_mine layout: a title bar, a nested top section, a divider, a TabLayout and a
 * ViewPager under a root ConstraintLayout. bind casts the root, looks up each child by ID in
 * order, and wraps the top section with ActivityMineTopBinding.bind, which runs its own
 * required-view checks. Any absent view ends in a NullPointerException naming its ID.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvatia.titlebar.TitleBar;
import com.ixvatia.wanyu.R;

public final class ActivityMineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView; bind assigns both from the one root view.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * A nested binding rather than a View, filled from the view with ID layoutTop.
     */
    @NonNull
    public final ActivityMineTopBinding topLayout;

    /**
     * Bound from the view with ID line.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ViewPager viewPager;

    public ActivityMineBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerLayout,
            @NonNull ActivityMineTopBinding topLayout, @NonNull View divider, @NonNull TabLayout tabLayout,
            @NonNull TitleBar titleBar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.topLayout = topLayout;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMineBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of the wrong type fails with
            // ClassCastException before any missing child is checked.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.layoutTop;
            View layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }
            // If layoutTop lacks modifyUserInfo, userAvatar or userName,
            // ActivityMineTopBinding.bind throws its own NullPointerException here, naming that
            // child rather than an ID checked in this method.
            ActivityMineTopBinding binding_layoutTop = ActivityMineTopBinding.bind(layoutTop);

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityMineBinding((ConstraintLayout) rootView, containerLayout, binding_layoutTop, line,
                    tabLayout, titleBar, viewPager);
        }
        // id holds the last ID tried, so only the first missing view in lookup order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
