/*
 * Wraps the item_capability_base_choose layout: a ConstraintLayout root with two RecyclerViews, a
 * title and a subtitle TextView, and a ConstraintLayout Group named subGroup. inflate builds the
 * layout and hands its root to bind. bind looks up the five children in field order and either
 * builds the binding or throws, naming the first id that is absent.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ItemCapabilityBaseChooseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvSub;

    /**
     * A ConstraintLayout Group refers to other views by id instead of laying them out. It is still
     * required here, so the layout must contain a view with the subGroup id.
     */
    @NonNull
    public final Group subGroup;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    public ItemCapabilityBaseChooseBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rv, @NonNull RecyclerView rvSub, @NonNull Group subGroup,
            @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rv = rv;
        this.rvSub = rvSub;
        this.subGroup = subGroup;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCapabilityBaseChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCapabilityBaseChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToParent false still lets the inflater derive layout
        // params from parent, so the item keeps the sizes set in its XML. addView then attaches
        // that root when asked.
        View root = inflater.inflate(R.layout.item_capability_base_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCapabilityBaseChooseBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // For example, if rvSub is found but subGroup is not, id equals R.id.subGroup at the
        // break. tvSubTitle and tvTitle are not looked up, and the thrown message names subGroup.
        missingId: {
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.rvSub;
            RecyclerView rvSub = ViewBindings.findChildViewById(rootView, id);
            if (rvSub == null) {
                break missingId;
            }

            id = R.id.subGroup;
            Group subGroup = ViewBindings.findChildViewById(rootView, id);
            if (subGroup == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views, so every field passed to the
            // constructor is non-null.
            return new ItemCapabilityBaseChooseBinding((ConstraintLayout) rootView, rv, rvSub,
                    subGroup, tvSubTitle, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
