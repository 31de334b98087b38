/*
 * Binds the activity_mine_top layout, exposing an edit control, an avatar image and a name label
 * under a root ConstraintLayout. The inflate methods build the layout and call bind.
 * ActivityMineBinding also calls bind directly on its nested layoutTop view, so a missing child
 * here also surfaces from that caller's bind.
 */
package com.ixvatia.wanyu.databinding;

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

import com.ruffian.library.widget.RTextView;
import com.ixvatia.wanyu.R;

public final class ActivityMineTopBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as RTextView, so the view with ID modifyUserInfo must be of that class or bind fails
     * with ClassCastException.
     */
    @NonNull
    public final RTextView modifyUserInfo;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final TextView userName;

    public ActivityMineTopBinding(@NonNull ConstraintLayout rootView, @NonNull RTextView modifyUserInfo,
            @NonNull ImageView userAvatar, @NonNull TextView userName) {
        this.rootView = rootView;
        this.modifyUserInfo = modifyUserInfo;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMineTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMineTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that the layout root, not parent, reaches bind; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_mine_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMineTopBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order modifyUserInfo, userAvatar, userName, and the first one missing
        // is the only one named in the exception.
        missingId: {
            id = R.id.modifyUserInfo;
            RTextView modifyUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserInfo == null) {
                break missingId;
            }

            id = R.id.userAvatar;
            ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            return new ActivityMineTopBinding((ConstraintLayout) rootView, modifyUserInfo, userAvatar, userName);
        }
        // Builds the message from the resource name of the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
