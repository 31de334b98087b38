/*
 * Wraps the inflated React Native activity layout in a binding whose two fields both point at the
 * top-level FrameLayout, with no child lookup. The inflate overloads delegate to bind, and getRoot
 * returns that same frame.
 */
package com.ixvatia.core_third.ys_rn_bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.core_third.ys_rn_bridge.R;

public final class ActivityReactNativeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout contentLayout;

    public ActivityReactNativeBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ActivityReactNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReactNativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here only supplies layout parameters. When attachToParent is true, parent
        // must be non-null, because the view is added to it just below.
        View root = inflater.inflate(R.layout.activity_react_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReactNativeBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout root = (FrameLayout) rootView;
        // The same frame serves as both rootLayout and contentLayout, so anything added to
        // contentLayout lands directly in the root.
        return new ActivityReactNativeBinding(root, root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
