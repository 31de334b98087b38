/*
 * Wraps the coins tip popup layout. inflate builds the views from R.layout.view_coins_tip_popup
 * and then calls bind. bind looks up the arrow image, the content frame and the text child by ID
 * and stores them in final fields, and getRoot returns the outer FrameLayout. The lookups run in
 * the order ivArrow, llContent, tvContent, and the first missing one stops the chain and is named
 * in the exception.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class ViewCoinsTipPopupBinding implements ViewBinding {

    /**
     * rootView and root hold the same FrameLayout, because bind passes one cast object for both.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final FrameLayout llContent;

    @NonNull
    public final RTextView tvContent;

    public ViewCoinsTipPopupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root, @NonNull AppCompatImageView ivArrow, @NonNull FrameLayout llContent, @NonNull RTextView tvContent) {
        this.rootView = rootView;
        this.root = root;
        this.ivArrow = ivArrow;
        this.llContent = llContent;
        this.tvContent = tvContent;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewCoinsTipPopupBinding bind(@NonNull View rootView) {
        // The cast runs before any child lookup, so a root that is not a FrameLayout throws
        // ClassCastException even when every child exists.
        FrameLayout frameLayout = (FrameLayout) rootView;
        // i always holds the ID tried last. For example, if ivArrow is found but llContent is not,
        // i is R.id.llContent when the message below reads its resource name.
        int i = R.id.ivArrow;
        AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivArrow != null) {
            i = R.id.llContent;
            FrameLayout llContent = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
            if (llContent != null) {
                i = R.id.tvContent;
                RTextView tvContent = (RTextView) ViewBindings.findChildViewById(rootView, i);
                if (tvContent != null) {
                    return new ViewCoinsTipPopupBinding(frameLayout, frameLayout, ivArrow, llContent, tvContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewCoinsTipPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCoinsTipPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for the root's layout params and does not attach the view.
        // Passing attachToParent true with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.view_coins_tip_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
