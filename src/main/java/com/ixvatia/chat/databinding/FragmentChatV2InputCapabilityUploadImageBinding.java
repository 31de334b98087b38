/*
 * Gives typed access to the image-upload panel, a FrameLayout whose views include a content
 * layout, a foreground image, a file icon, delete and retry images, a parse label and a
 * CircularProgressBar. The outer upload binding passes its layoutUploadImage view to bind, and the
 * inflate methods serve standalone use. bind checks all seven views in a fixed order and stops at
 * the first one missing.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.ruffian.library.widget.RImageView;
import com.ixvatia.chat.R;

public final class FragmentChatV2InputCapabilityUploadImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RImageView foregroundView;

  /**
   * Shares the ivFileIcon and ivFileUploadDelete ids with the file-upload layouts. Lookups only
   * search under the root passed to bind, so each binding must be given its own subtree root to
   * get its own views.
   */
  @NonNull
  public final RImageView ivFileIcon;

  @NonNull
  public final ImageView ivFileUploadDelete;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final TextView tvParse;

  /**
   * The only progress widget among the upload bindings; the file row shows progress in a text
   * view.
   */
  @NonNull
  public final CircularProgressBar uploadPb;

  public FragmentChatV2InputCapabilityUploadImageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull RImageView foregroundView,
      @NonNull RImageView ivFileIcon, @NonNull ImageView ivFileUploadDelete,
      @NonNull ImageView ivRetry, @NonNull TextView tvParse, @NonNull CircularProgressBar uploadPb) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.foregroundView = foregroundView;
    this.ivFileIcon = ivFileIcon;
    this.ivFileUploadDelete = ivFileUploadDelete;
    this.ivRetry = ivRetry;
    this.tvParse = tvParse;
    this.uploadPb = uploadPb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives this layout's root, not parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capability_upload_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the error: if ivRetry and uploadPb are both absent, the exception names
      // ivRetry and uploadPb is never looked up.
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.foregroundView;
      RImageView foregroundView = ViewBindings.findChildViewById(rootView, id);
      if (foregroundView == null) {
        break missingId;
      }

      id = R.id.ivFileIcon;
      RImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.ivFileUploadDelete;
      ImageView ivFileUploadDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFileUploadDelete == null) {
        break missingId;
      }

      id = R.id.ivRetry;
      ImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.tvParse;
      TextView tvParse = ViewBindings.findChildViewById(rootView, id);
      if (tvParse == null) {
        break missingId;
      }

      id = R.id.uploadPb;
      CircularProgressBar uploadPb = ViewBindings.findChildViewById(rootView, id);
      if (uploadPb == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class throws ClassCastException after all seven
      // lookups pass.
      return new FragmentChatV2InputCapabilityUploadImageBinding((FrameLayout) rootView,
          contentLayout, foregroundView, ivFileIcon, ivFileUploadDelete, ivRetry, tvParse, uploadPb);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
