/*
 * Gives typed access to the feed header item from item_feed_header: a ConstraintLayout root with
 * an image view, a text view and a LinearLayout container. inflate creates the tree and passes it
 * to bind. bind looks up the three children by id, in the order they are declared, and throws on
 * the first one missing before it casts the root.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.feed.R;

/**
 * Binding class for item_feed_header.xml
 */
public final class ItemFeedHeaderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView ivFeedHeaderConversation;

    /**
     * The view under R.id.ivFeedHeaderTitle must be an AppCompatTextView, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView ivFeedHeaderTitle;

    @NonNull
    public final LinearLayout layoutFeedHeaderConversation;

    public ItemFeedHeaderBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull AppCompatImageView ivFeedHeaderConversation,
                                  @NonNull AppCompatTextView ivFeedHeaderTitle,
                                  @NonNull LinearLayout layoutFeedHeaderConversation) {
        this.rootLayout = rootLayout;
        this.ivFeedHeaderConversation = ivFeedHeaderConversation;
        this.ivFeedHeaderTitle = ivFeedHeaderTitle;
        this.layoutFeedHeaderConversation = layoutFeedHeaderConversation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, parent only supplies layout params and may be null.
     */
    @NonNull
    public static ItemFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is fixed at false so that the returned view is the header root, which bind
        // expects.
        View root = inflater.inflate(R.layout.item_feed_header, parent, false);
        // Requires a non-null parent, because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding when all three children resolve. Otherwise it throws NullPointerException
     * naming the missing id.
     */
    @NonNull
    public static ItemFeedHeaderBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks here with id still set to that lookup's id. For example, if only
        // layoutFeedHeaderConversation is missing, the first two lookups pass and the message
        // names layoutFeedHeaderConversation.
        missingId: {
            id = R.id.ivFeedHeaderConversation;
            AppCompatImageView ivFeedHeaderConversation = ViewBindings.findChildViewById(rootView, id);
            if (ivFeedHeaderConversation == null) {
                break missingId;
            }

            id = R.id.ivFeedHeaderTitle;
            AppCompatTextView ivFeedHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivFeedHeaderTitle == null) {
                break missingId;
            }

            id = R.id.layoutFeedHeaderConversation;
            LinearLayout layoutFeedHeaderConversation = ViewBindings.findChildViewById(rootView, id);
            if (layoutFeedHeaderConversation == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, and it must be a
            // ConstraintLayout or ClassCastException is thrown.
            return new ItemFeedHeaderBinding((ConstraintLayout) rootView, ivFeedHeaderConversation,
                ivFeedHeaderTitle, layoutFeedHeaderConversation);
        }

        // Reached only through a break. The message carries the resource name of the failing id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
