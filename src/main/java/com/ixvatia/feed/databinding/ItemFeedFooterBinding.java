/*
 * Wraps the item_feed_footer layout, whose root ConstraintLayout is the only view it exposes.
 * inflate builds the tree, and bind wraps it without any child lookups.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.feed.R;

/**
 * Binding class for item_feed_footer.xml
 */
public final class ItemFeedFooterBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemFeedFooterBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_feed_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Does not search for children. It only guards against null and casts the root.
     */
    @NonNull
    public static ItemFeedFooterBinding bind(@NonNull View rootView) {
        // An explicit guard is needed because @NonNull is not enforced at run time. A null root
        // fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
        return new ItemFeedFooterBinding((ConstraintLayout) rootView);
    }
}
