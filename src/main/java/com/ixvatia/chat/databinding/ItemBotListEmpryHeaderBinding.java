/*
 * Wraps the item_bot_list_empry_header layout, whose only bound view is its FrameLayout root;
 * inflate builds the layout and bind wraps an existing root.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.chat.R;

public final class ItemBotListEmpryHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ItemBotListEmpryHeaderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBotListEmpryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBotListEmpryHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching after inflation keeps one path, so bind gets the same root whether or not it
        // was added to parent.
        View root = inflater.inflate(R.layout.item_bot_list_empry_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBotListEmpryHeaderBinding bind(@NonNull View rootView) {
        // With no children to look up, this check is the only validation; a root that is not a
        // FrameLayout fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemBotListEmpryHeaderBinding((FrameLayout) rootView);
    }
}
