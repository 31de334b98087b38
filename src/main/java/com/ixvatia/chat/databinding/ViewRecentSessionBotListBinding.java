/*
 * Binds a layout whose root is itself the RecyclerView, so no child lookup is needed. bind only
 * casts the given view and stores it in both fields.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.chat.R;

public final class ViewRecentSessionBotListBinding implements ViewBinding {

    @NonNull
    public final RecyclerView rootView;

    /**
     * This is the same RecyclerView object as rootView, as set by bind.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public ViewRecentSessionBotListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewRecentSessionBotListBinding bind(@NonNull View rootView) {
        // The null check is explicit because @NonNull is not enforced at run time. A null view
        // gets NullPointerException with the message rootView, and a view that is not a
        // RecyclerView gets ClassCastException.
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView;
            return new ViewRecentSessionBotListBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ViewRecentSessionBotListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRecentSessionBotListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.view_recent_session_bot_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
