/*
 * Binds the xupdate_layout_update_prompter layout to typed fields. It uses the same nine child ids
 * and view types as XupdateDialogUpdateBinding, but reads them from a different layout resource.
 * inflate creates the tree, optionally attaches it, and calls bind. bind checks each id in turn
 * and returns a binding only if every view exists; otherwise it throws, reporting the first
 * missing id.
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

public final class XupdateLayoutUpdatePrompterBinding implements ViewBinding {
    /**
     * Holds the root passed to bind; getRoot returns this same view.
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

    public XupdateLayoutUpdatePrompterBinding(@NonNull FrameLayout rootView,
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
    public static XupdateLayoutUpdatePrompterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XupdateLayoutUpdatePrompterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done separately below, so the returned view is always the layout's own
        // root and bind sees the expected FrameLayout.
        View root = inflater.inflate(R.layout.xupdate_layout_update_prompter, parent, false);
        // With attachToParent true the parent must be non-null, otherwise addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XupdateLayoutUpdatePrompterBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // Each lookup first stores its id in id, then breaks on null. For example, if tv_ignore is
        // the first missing view, the loop stops there with id equal to R.id.tv_ignore, and later
        // ids are never checked.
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
            // The declared type sets the cast on the generic lookup. A different view class under
            // npb_progress throws ClassCastException here instead of taking the missing-view path.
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

            // Reached only when all nine lookups succeed. The root element of this layout must be
            // a FrameLayout or the cast throws.
            return new XupdateLayoutUpdatePrompterBinding((FrameLayout) rootView,
                    btnBackgroundUpdate, btnUpdate, ivClose, ivTop, llClose, npbProgress, tvIgnore,
                    tvTitle, tvUpdateInfo);
        }
        // Only a break reaches this point, so id is the lookup that failed; getResourceName turns
        // it into a readable package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
