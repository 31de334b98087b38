/*
 * Binds the reward layout's inflated view tree to typed fields: a root FrameLayout and the
 * ProgressBar inside it. Both inflate overloads end in bind, which does the lookup and throws if
 * the progress bar is absent, so every instance holds two non-null views.
 */
package com.ixvatia.core_third.ttadsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.core_third.ttadsdk.R;

public final class ActivityMediationRewardBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ProgressBar progressBar;

    public ActivityMediationRewardBinding(
            @NonNull FrameLayout root,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMediationRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediationRewardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated against parent but left detached, so parent only supplies layout
        // parameters. It is attached on the next step, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_mediation_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMediationRewardBinding bind(@NonNull View rootView) {
        int id = R.id.progressBar;
        // Searches the descendants of rootView for the id and returns null when none has it; bind
        // then throws, naming the missing resource.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Throws ClassCastException if the layout's top element is not a FrameLayout.
        return new ActivityMediationRewardBinding((FrameLayout) rootView, progressBar);
    }
}
