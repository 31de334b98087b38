/*
 * Wraps the item_capability_image_choose layout and exposes its six named children: a background
 * ConstraintLayout, two ImageViews, an RTextView and two RViews. bind searches the given root for
 * each child in field order and stops at the first missing id, throwing with that id's resource
 * name. inflate only creates the layout before calling bind. Fields are final and set once in the
 * constructor, so a binding keeps pointing at the same views for its whole life.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class ItemCapabilityImageChooseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A child ConstraintLayout, separate from rootView. Both have the ConstraintLayout type, but
     * this one is found by id while rootView is the root itself.
     */
    @NonNull
    public final ConstraintLayout itemBg;

    @NonNull
    public final ImageView ivChoose;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final RTextView tvName;

    @NonNull
    public final RView unreadDot;

    @NonNull
    public final RView vChoose;

    public ItemCapabilityImageChooseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemBg, @NonNull ImageView ivChoose,
            @NonNull ImageView ivIcon, @NonNull RTextView tvName, @NonNull RView unreadDot,
            @NonNull RView vChoose) {
        this.rootView = rootView;
        this.itemBg = itemBg;
        this.ivChoose = ivChoose;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.unreadDot = unreadDot;
        this.vChoose = vChoose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCapabilityImageChooseBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no container; the returned root has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCapabilityImageChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_capability_image_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCapabilityImageChooseBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // All six lookups run before the root cast, so a layout missing any of them reports that
        // id even if the root type is also wrong.
        missingId: {
            id = R.id.itemBg;
            ConstraintLayout itemBg = ViewBindings.findChildViewById(rootView, id);
            if (itemBg == null) {
                break missingId;
            }

            id = R.id.ivChoose;
            ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
            if (ivChoose == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvName;
            RTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.unreadDot;
            RView unreadDot = ViewBindings.findChildViewById(rootView, id);
            if (unreadDot == null) {
                break missingId;
            }

            id = R.id.vChoose;
            RView vChoose = ViewBindings.findChildViewById(rootView, id);
            if (vChoose == null) {
                break missingId;
            }

            return new ItemCapabilityImageChooseBinding((ConstraintLayout) rootView, itemBg,
                    ivChoose, ivIcon, tvName, unreadDot, vChoose);
        }
        // Reached only through a break, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
