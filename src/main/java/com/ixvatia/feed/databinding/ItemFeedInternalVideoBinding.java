/*
 * Wraps item_feed_internal_video, whose FrameLayout root holds a CardView and a second
 * FrameLayout, flRoot. inflate creates the tree and calls bind. bind requires both children by id
 * and casts the root.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.feed.R;

/**
 * Binding class for item_feed_internal_video.xml
 */
public final class ItemFeedInternalVideoBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CardView cardView;

    /**
     * A FrameLayout distinct from rootLayout: bind finds it by id under the root instead of taking
     * the root itself.
     */
    @NonNull
    public final FrameLayout flRoot;

    public ItemFeedInternalVideoBinding(@NonNull FrameLayout rootLayout,
                                         @NonNull CardView cardView,
                                         @NonNull FrameLayout flRoot) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.flRoot = flRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemFeedInternalVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for layout params and may be null unless attachToParent is true.
     */
    @NonNull
    public static ItemFeedInternalVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is false so that the inflater returns this item's root rather than the
        // parent.
        View root = inflater.inflate(R.layout.item_feed_internal_video, parent, false);
        // A null parent with attachToParent true would throw at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * cardView is checked before flRoot, so when both are missing the message names cardView.
     */
    @NonNull
    public static ItemFeedInternalVideoBinding bind(@NonNull View rootView) {
        int id;
        
        id = R.id.cardView;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.flRoot;
        FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
        if (flRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // rootView must be a FrameLayout, or this cast throws ClassCastException after both
        // children were found.
        return new ItemFeedInternalVideoBinding((FrameLayout) rootView, cardView, flRoot);
    }
}
