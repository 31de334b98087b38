/*
 * Binds the recent session popup layout. Its root is a TransparentOverlayLinearLayout with two
 * RImageView children and six RLinearLayout children. bind finds all eight children by ID in a
 * fixed order and builds the binding only when every one is present; the first missing ID aborts
 * with a NullPointerException naming it. inflate creates the views from
 * R.layout.view_recent_session_popup, attaches them if asked, and reuses bind, so both paths apply
 * the same checks. All fields are public and final and are set once in the constructor.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.chat.R;
import com.ixvatia.common.view.TransparentOverlayLinearLayout;

public final class ViewRecentSessionPopupBinding implements ViewBinding {

    @NonNull
    public final TransparentOverlayLinearLayout rootView;

    @NonNull
    public final RImageView ivBot;

    @NonNull
    public final RImageView ivTop;

    @NonNull
    public final RLinearLayout llBotShare;

    @NonNull
    public final RLinearLayout llOptionsMenu;

    @NonNull
    public final RLinearLayout llRecentSessionDelete;

    @NonNull
    public final RLinearLayout llRecentSessionEdit;

    @NonNull
    public final RLinearLayout llRecentSessionFontSize;

    @NonNull
    public final RLinearLayout llRecentSessionShare;

    /**
     * root and rootView refer to the same TransparentOverlayLinearLayout, and getRoot returns
     * rootView.
     */
    @NonNull
    public final TransparentOverlayLinearLayout root;

    /**
     * Stores the views as given without any checks. Only bind guarantees that they are non-null
     * and that root is the same object as rootView.
     */
    public ViewRecentSessionPopupBinding(@NonNull TransparentOverlayLinearLayout rootView, @NonNull RImageView ivBot, @NonNull RImageView ivTop, @NonNull RLinearLayout llBotShare, @NonNull RLinearLayout llOptionsMenu, @NonNull RLinearLayout llRecentSessionDelete, @NonNull RLinearLayout llRecentSessionEdit, @NonNull RLinearLayout llRecentSessionFontSize, @NonNull RLinearLayout llRecentSessionShare, @NonNull TransparentOverlayLinearLayout root) {
        this.rootView = rootView;
        this.ivBot = ivBot;
        this.ivTop = ivTop;
        this.llBotShare = llBotShare;
        this.llOptionsMenu = llOptionsMenu;
        this.llRecentSessionDelete = llRecentSessionDelete;
        this.llRecentSessionEdit = llRecentSessionEdit;
        this.llRecentSessionFontSize = llRecentSessionFontSize;
        this.llRecentSessionShare = llRecentSessionShare;
        this.root = root;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TransparentOverlayLinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewRecentSessionPopupBinding bind(@NonNull View rootView) {
        // The lookup order is ivBot, ivTop, llBotShare, llOptionsMenu, then the delete, edit, font
        // size and share views. Each step reassigns i before searching, so i always names the ID
        // being looked up.
        int i = R.id.ivBot;
        RImageView ivBot = (RImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivBot != null) {
            i = R.id.ivTop;
            RImageView ivTop = (RImageView) ViewBindings.findChildViewById(rootView, i);
            if (ivTop != null) {
                i = R.id.llBotShare;
                RLinearLayout llBotShare = (RLinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (llBotShare != null) {
                    i = R.id.llOptionsMenu;
                    RLinearLayout llOptionsMenu = (RLinearLayout) ViewBindings.findChildViewById(rootView, i);
                    if (llOptionsMenu != null) {
                        i = R.id.llRecentSessionDelete;
                        RLinearLayout llRecentSessionDelete = (RLinearLayout) ViewBindings.findChildViewById(rootView, i);
                        if (llRecentSessionDelete != null) {
                            i = R.id.llRecentSessionEdit;
                            RLinearLayout llRecentSessionEdit = (RLinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (llRecentSessionEdit != null) {
                                i = R.id.llRecentSessionFontSize;
                                RLinearLayout llRecentSessionFontSize = (RLinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (llRecentSessionFontSize != null) {
                                    i = R.id.llRecentSessionShare;
                                    RLinearLayout llRecentSessionShare = (RLinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (llRecentSessionShare != null) {
                                        // The cast comes last, after all eight children are found,
                                        // so a missing child is reported before a wrong root type.
                                        TransparentOverlayLinearLayout transparentOverlayLinearLayout = (TransparentOverlayLinearLayout) rootView;
                                        return new ViewRecentSessionPopupBinding(transparentOverlayLinearLayout, ivBot, ivTop, llBotShare, llOptionsMenu, llRecentSessionDelete, llRecentSessionEdit, llRecentSessionFontSize, llRecentSessionShare, transparentOverlayLinearLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first five lookups succeed and llRecentSessionEdit is missing, i equals
        // R.id.llRecentSessionEdit here, so the message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewRecentSessionPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRecentSessionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params, and attachToParent separately decides whether
        // the view is added. Passing true with a null parent throws NullPointerException.
        View view = inflater.inflate(R.layout.view_recent_session_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
