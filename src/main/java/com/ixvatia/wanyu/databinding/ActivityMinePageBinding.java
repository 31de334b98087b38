/*
 * Binds the activity_mine_page layout, whose root is itself a FragmentContainerView, so no child
 * lookups are needed and bind cannot fail on a missing ID.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.wanyu.R;

public final class ActivityMinePageBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    /**
     * Refers to the same view as rootView; both come from the single root passed to bind.
     */
    @NonNull
    public final FragmentContainerView containerView;

    public ActivityMinePageBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView containerView) {
        this.rootView = rootView;
        this.containerView = containerView;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMinePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mine_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMinePageBinding bind(@NonNull View rootView) {
        // Rejects a null root at once with a NullPointerException whose message is rootView;
        // without this check, casting null would pass null into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails this cast with ClassCastException.
        FragmentContainerView containerView = (FragmentContainerView) rootView;

        return new ActivityMinePageBinding((FragmentContainerView) rootView, containerView);
    }
}
