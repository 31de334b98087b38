/*
 * Wraps the item_bot_list_header layout: a FrameLayout root holding one RecentSessionBotListView,
 * exposed as vBotListView. inflate creates the layout and passes its root to bind, which finds the
 * list view by id and builds the binding only when it exists.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;
import com.ixvatia.chat.widget.RecentSessionBotListView;

public final class ItemBotListHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecentSessionBotListView vBotListView;

    public ItemBotListHeaderBinding(@NonNull FrameLayout rootView,
            @NonNull RecentSessionBotListView vBotListView) {
        this.rootView = rootView;
        this.vBotListView = vBotListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBotListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller adds getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBotListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bot_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBotListHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labeled block lets the single lookup share the throw path below. A missing
        // vBotListView breaks out with id still set, and the message names that resource.
        missingId: {
            id = R.id.vBotListView;
            RecentSessionBotListView vBotListView = ViewBindings.findChildViewById(rootView, id);
            if (vBotListView == null) {
                break missingId;
            }

            // The root is cast only after the child is found, so a missing child is reported
            // before a wrong root type would be.
            return new ItemBotListHeaderBinding((FrameLayout) rootView, vBotListView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
