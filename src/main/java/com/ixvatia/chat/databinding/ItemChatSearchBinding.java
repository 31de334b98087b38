/*
 * Wraps the item_chat_search layout: a FrameLayout root around an RLinearLayout reached through
 * llSearch. inflate builds the layout and hands its root to bind, which finds llSearch by id and
 * either returns the binding or throws naming the missing id.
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

import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.chat.R;

public final class ItemChatSearchBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * The only child looked up by id; the FrameLayout around it is reached through getRoot().
     */
    @NonNull
    public final RLinearLayout llSearch;

    public ItemChatSearchBinding(@NonNull FrameLayout rootView,
            @NonNull RLinearLayout llSearch) {
        this.rootView = rootView;
        this.llSearch = llSearch;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, because otherwise addView below is
        // called on it.
        View root = inflater.inflate(R.layout.item_chat_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = com.ixvatia.chat.R.id.llSearch;
            RLinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            // Cast after the lookup, so a missing llSearch is reported before a root of the wrong
            // type would be.
            return new ItemChatSearchBinding((FrameLayout) rootView, llSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
