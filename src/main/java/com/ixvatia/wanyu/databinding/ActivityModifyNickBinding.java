/*
 * Binds the activity_modify_nick layout, exposing a clear button, a text input and a length label
 * under a root LinearLayout. bind looks up each child by ID and builds the binding only when all
 * three exist; otherwise it throws, naming the first missing ID.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityModifyNickBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bound from the view with ID clear.
     */
    @NonNull
    public final ImageButton clearButton;

    /**
     * Bound from the view with ID et.
     */
    @NonNull
    public final EditText nickInput;

    /**
     * Bound from the view with ID nick_name_len.
     */
    @NonNull
    public final TextView nickNameLength;

    public ActivityModifyNickBinding(@NonNull LinearLayout rootView, @NonNull ImageButton clearButton,
            @NonNull EditText nickInput, @NonNull TextView nickNameLength) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.nickInput = nickInput;
        this.nickNameLength = nickNameLength;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModifyNickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModifyNickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes the layout root the value handed to bind, with parent only supplying
        // layout params. The root is added to parent explicitly when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_modify_nick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModifyNickBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Field names differ from layout IDs here, so an exception message names clear, et or
            // nick_name_len rather than clearButton, nickInput or nickNameLength.
            id = R.id.clear;
            ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.et;
            EditText nickInput = ViewBindings.findChildViewById(rootView, id);
            if (nickInput == null) {
                break missingId;
            }

            id = R.id.nick_name_len;
            TextView nickNameLength = ViewBindings.findChildViewById(rootView, id);
            if (nickNameLength == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other class fails this cast with
            // ClassCastException after all three lookups pass.
            return new ActivityModifyNickBinding((LinearLayout) rootView, clearButton, nickInput, nickNameLength);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
