/*
 * Wraps the views of the item_bot_data layout so callers reach the edit button, avatar, name and
 * summary through typed final fields. A binding comes either from inflate, which builds the layout
 * and hands the new root to bind, or from bind on a root that already exists. bind resolves each
 * child before the constructor runs, so a finished binding holds no null field.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;
import com.ixvatia.chat.R;

public final class ItemBotDataBinding implements ViewBinding {
    @NonNull
    public final RConstraintLayout rootView;

    @NonNull
    public final RTextView editBtn;

    @NonNull
    public final ShapeableImageView ivBotAvatar;

    /**
     * Same object as rootView: bind puts the root itself in this field instead of looking up a
     * child.
     */
    @NonNull
    public final RConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView tvBotName;

    @NonNull
    public final TextView tvBotSummary;

    public ItemBotDataBinding(@NonNull RConstraintLayout rootView, @NonNull RTextView editBtn,
            @NonNull ShapeableImageView ivBotAvatar, @NonNull RConstraintLayout rootLayout,
            @NonNull AppCompatTextView tvBotName, @NonNull TextView tvBotSummary) {
        this.rootView = rootView;
        this.editBtn = editBtn;
        this.ivBotAvatar = ivBotAvatar;
        this.rootLayout = rootLayout;
        this.tvBotName = tvBotName;
        this.tvBotSummary = tvBotSummary;
    }

    @Override
    @NonNull
    public RConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBotDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBotDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params that suit it, and attaching
        // is left to the next step. A true attachToParent with a null parent fails at addView, so
        // callers that attach must supply a parent.
        View root = inflater.inflate(R.layout.item_bot_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBotDataBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Checks run in field order, so when several views are missing the exception names only
        // the first. With both ivBotAvatar and tvBotName absent, id holds ivBotAvatar at the break
        // and the message reports that name.
        missingId: {
            id = R.id.editBtn;
            RTextView editBtn = ViewBindings.findChildViewById(rootView, id);
            if (editBtn == null) {
                break missingId;
            }

            id = R.id.ivBotAvatar;
            ShapeableImageView ivBotAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivBotAvatar == null) {
                break missingId;
            }

            // This cast comes before the last two lookups, so a root that is not an
            // RConstraintLayout throws ClassCastException here even if tvBotName or tvBotSummary
            // is also missing.
            RConstraintLayout rootLayout = (RConstraintLayout) rootView;

            id = R.id.tvBotName;
            AppCompatTextView tvBotName = ViewBindings.findChildViewById(rootView, id);
            if (tvBotName == null) {
                break missingId;
            }

            id = R.id.tvBotSummary;
            TextView tvBotSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvBotSummary == null) {
                break missingId;
            }

            return new ItemBotDataBinding((RConstraintLayout) rootView, editBtn, ivBotAvatar,
                    rootLayout, tvBotName, tvBotSummary);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
