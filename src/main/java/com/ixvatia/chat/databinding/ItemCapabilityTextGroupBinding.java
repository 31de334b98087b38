/*
 * Wraps the item_capability_text_group layout. It has the same RView background, title TextView
 * and RView dot as the text-choose item, plus an ImageView named ivArrow. inflate creates the
 * layout and hands the root to bind. bind resolves the four children by id in field order and
 * builds the binding only if all exist; otherwise it throws with the first missing id's name.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class ItemCapabilityTextGroupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RView itemBg;

    /**
     * The one child this layout adds over the text-choose item. A layout without it fails bind
     * even when the other three views are present.
     */
    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RView unreadDot;

    public ItemCapabilityTextGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull RView itemBg, @NonNull ImageView ivArrow, @NonNull TextView tvTitle,
            @NonNull RView unreadDot) {
        this.rootView = rootView;
        this.itemBg = itemBg;
        this.ivArrow = ivArrow;
        this.tvTitle = tvTitle;
        this.unreadDot = unreadDot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCapabilityTextGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so attachToParent must stay false there, because addView
        // on a null parent would throw.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCapabilityTextGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_capability_text_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCapabilityTextGroupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: a layout with itemBg but no ivArrow breaks at the second check, so tvTitle and
        // unreadDot are not looked up and the message names ivArrow.
        missingId: {
            id = R.id.itemBg;
            RView itemBg = ViewBindings.findChildViewById(rootView, id);
            if (itemBg == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.unreadDot;
            RView unreadDot = ViewBindings.findChildViewById(rootView, id);
            if (unreadDot == null) {
                break missingId;
            }

            return new ItemCapabilityTextGroupBinding((ConstraintLayout) rootView, itemBg, ivArrow,
                    tvTitle, unreadDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
