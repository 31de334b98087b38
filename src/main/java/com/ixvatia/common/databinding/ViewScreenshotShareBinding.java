/*
 * Holds the views of view_screenshot_share: a LinearLayout root with an ImageView named ivQrCode,
 * an AppCompatImageView named ivScreenshot, and title and subtitle texts. Inflating goes through
 * bind, which resolves the four children in the order ivQrCode, ivScreenshot, tvSubtitle, tvTitle.
 * It stops at the first missing child by throwing with its resource name. The object only keeps
 * references to these views.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;

public final class ViewScreenshotShareBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivQrCode;

    /**
     * Typed AppCompatImageView, unlike the plain ImageView of ivQrCode. The view found under
     * R.id.ivScreenshot must be of that class, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView ivScreenshot;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    public ViewScreenshotShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode,
            @NonNull AppCompatImageView ivScreenshot, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivQrCode = ivQrCode;
        this.ivScreenshot = ivScreenshot;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewScreenshotShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewScreenshotShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflater from adding the view; the addView below does that,
        // and it requires parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_screenshot_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewScreenshotShareBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error message.
        int id;
        // The lookup order decides which ID is reported. If ivScreenshot and tvTitle are both
        // missing, the break fires at ivScreenshot and tvTitle is never searched.
        missingId: {
            id = R.id.ivQrCode;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.ivScreenshot;
            AppCompatImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (ivScreenshot == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast runs last, after all four children resolved, and fails with
            // ClassCastException if the layout root is not a LinearLayout.
            return new ViewScreenshotShareBinding((LinearLayout) rootView, ivQrCode, ivScreenshot,
                    tvSubtitle, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
