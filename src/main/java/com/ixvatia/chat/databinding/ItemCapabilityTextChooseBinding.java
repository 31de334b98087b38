/*
 * Wraps the item_capability_text_choose layout: a ConstraintLayout root holding an RView
 * background, a title TextView and an RView dot. inflate creates the layout and passes the root to
 * bind. bind looks up the three children in field order, builds the binding when all exist, and
 * otherwise throws naming the first missing id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class ItemCapabilityTextChooseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as RView here, while the image-choose item's itemBg is a ConstraintLayout, so code
     * that handles both bindings cannot share one type for this field.
     */
    @NonNull
    public final RView itemBg;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RView unreadDot;

    public ItemCapabilityTextChooseBinding(@NonNull ConstraintLayout rootView,
            @NonNull RView itemBg, @NonNull TextView tvTitle, @NonNull RView unreadDot) {
        this.rootView = rootView;
        this.itemBg = itemBg;
        this.tvTitle = tvTitle;
        this.unreadDot = unreadDot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCapabilityTextChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCapabilityTextChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back unattached because false is passed; the addView below is the only
        // place it joins parent.
        View root = inflater.inflate(R.layout.item_capability_text_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCapabilityTextChooseBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.itemBg;
            RView itemBg = ViewBindings.findChildViewById(rootView, id);
            if (itemBg == null) {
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

            // The root cast comes last, so a root that is not a ConstraintLayout fails with
            // ClassCastException only after all three children are found.
            return new ItemCapabilityTextChooseBinding((ConstraintLayout) rootView, itemBg, tvTitle,
                    unreadDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
