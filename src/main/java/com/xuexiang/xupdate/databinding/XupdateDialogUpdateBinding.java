/*
 * Binds the xupdate_dialog_update layout to typed references for its buttons, images, close
 * container, number progress bar and text views. inflate builds the tree from the layout,
 * optionally adds it to a parent, and passes the root to bind. bind resolves the nine child views
 * by id in a fixed order. It creates the binding only when all nine are found; otherwise it throws
 * a NullPointerException naming the first absent id.
 */
package com.xuexiang.xupdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xuexiang.xupdate.R;
import com.xuexiang.xupdate.widget.NumberProgressBar;

public final class XupdateDialogUpdateBinding implements ViewBinding {
    /**
     * The FrameLayout given to bind; getRoot returns this same object.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Button btnBackgroundUpdate;

    @NonNull
    public final Button btnUpdate;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivTop;

    @NonNull
    public final LinearLayout llClose;

    @NonNull
    public final NumberProgressBar npbProgress;

    @NonNull
    public final TextView tvIgnore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpdateInfo;

    public XupdateDialogUpdateBinding(@NonNull FrameLayout rootView,
            @NonNull Button btnBackgroundUpdate, @NonNull Button btnUpdate,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTop,
            @NonNull LinearLayout llClose, @NonNull NumberProgressBar npbProgress,
            @NonNull TextView tvIgnore, @NonNull TextView tvTitle,
            @NonNull TextView tvUpdateInfo) {
        this.root = rootView;
        this.btnBackgroundUpdate = btnBackgroundUpdate;
        this.btnUpdate = btnUpdate;
        this.ivClose = ivClose;
        this.ivTop = ivTop;
        this.llClose = llClose;
        this.npbProgress = npbProgress;
        this.tvIgnore = tvIgnore;
        this.tvTitle = tvTitle;
        this.tvUpdateInfo = tvUpdateInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static XupdateDialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XupdateDialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so bind receives the layout's
        // root and not the parent that attaching would return.
        View root = inflater.inflate(R.layout.xupdate_dialog_update, parent, false);
        // attachToParent true requires a non-null parent; a null one fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XupdateDialogUpdateBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // id is reassigned before each lookup, and a failure breaks out with that value. For
        // example, if btn_update and iv_top are both missing, the break happens at btn_update, so
        // only that name appears in the message.
        missingId: {
            id = R.id.btn_background_update;
            Button btnBackgroundUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnBackgroundUpdate == null) {
                break missingId;
            }

            id = R.id.btn_update;
            Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_top;
            AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.ll_close;
            LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
            if (llClose == null) {
                break missingId;
            }

            id = R.id.npb_progress;
            // findChildViewById is generic, so the declared type decides the cast. A view of a
            // different class under npb_progress fails here with ClassCastException rather than
            // returning null.
            NumberProgressBar npbProgress = ViewBindings.findChildViewById(rootView, id);
            if (npbProgress == null) {
                break missingId;
            }

            id = R.id.tv_ignore;
            TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
            if (tvIgnore == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_info;
            TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateInfo == null) {
                break missingId;
            }

            // Reached only after all nine lookups found views. The cast requires the layout's root
            // element to be a FrameLayout.
            return new XupdateDialogUpdateBinding((FrameLayout) rootView, btnBackgroundUpdate,
                    btnUpdate, ivClose, ivTop, llClose, npbProgress, tvIgnore, tvTitle,
                    tvUpdateInfo);
        }
        // Reached only through a break, so id still holds the failed lookup; getResourceName turns
        // it into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
