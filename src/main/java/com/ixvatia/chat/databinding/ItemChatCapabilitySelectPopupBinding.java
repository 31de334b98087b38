/*
 * Wraps the item_chat_capability_select_popup layout, an RConstraintLayout root with eight
 * required children: three ImageViews, a FrameLayout tag container, two TextViews, an RTextView
 * tag and an RView dot. Callers usually start with inflate, which creates the layout from XML and
 * passes its root to bind. bind fetches the children one by one in field order. If all are present
 * it returns a binding whose fields are final and non-null; the first absent id ends the search
 * and goes into the text of a NullPointerException.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class ItemChatCapabilitySelectPopupBinding implements ViewBinding {
    @NonNull
    public final RConstraintLayout rootView;

    @NonNull
    public final ImageView ivChoose;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivTag;

    /**
     * Looked up as its own required child alongside ivTag and tvTag. A layout that drops this
     * container but keeps the tag views still fails bind.
     */
    @NonNull
    public final FrameLayout layoutTag;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final RTextView tvTag;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RView unreadDot;

    public ItemChatCapabilitySelectPopupBinding(@NonNull RConstraintLayout rootView,
            @NonNull ImageView ivChoose, @NonNull ImageView ivIcon, @NonNull ImageView ivTag,
            @NonNull FrameLayout layoutTag, @NonNull TextView tvContent, @NonNull RTextView tvTag,
            @NonNull TextView tvTitle, @NonNull RView unreadDot) {
        this.rootView = rootView;
        this.ivChoose = ivChoose;
        this.ivIcon = ivIcon;
        this.ivTag = ivTag;
        this.layoutTag = layoutTag;
        this.tvContent = tvContent;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
        this.unreadDot = unreadDot;
    }

    @Override
    @NonNull
    public RConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatCapabilitySelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatCapabilitySelectPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root layout params from that parent, and addView
        // below reuses them when attaching.
        View root = inflater.inflate(R.layout.item_chat_capability_select_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatCapabilitySelectPopupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each of the eight checks sets id before its lookup, so at a break id is exactly the view
        // that failed. For instance, a missing tvTag leaves id as R.id.tvTag, and tvTitle and
        // unreadDot are skipped.
        missingId: {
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

            id = R.id.ivTag;
            ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.layoutTag;
            FrameLayout layoutTag = ViewBindings.findChildViewById(rootView, id);
            if (layoutTag == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTag;
            RTextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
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

            // The cast to RConstraintLayout happens only after every child is found; a root of any
            // other type throws ClassCastException here.
            return new ItemChatCapabilitySelectPopupBinding((RConstraintLayout) rootView, ivChoose,
                    ivIcon, ivTag, layoutTag, tvContent, tvTag, tvTitle, unreadDot);
        }
        // getResourceName maps the failing id back to its package:type/entry name, which is
        // appended to the fixed prefix below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
