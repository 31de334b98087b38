/*
 * Gives typed access to one uploaded-file row: its icon, file name, upload state, error state and
 * progress text. The file-upload panel builds it by calling bind on its layoutFile view, and the
 * inflate methods serve callers that build the row by itself. bind looks up all five views in a
 * fixed order, and the first one it cannot find aborts binding with an exception naming that id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class FragmentChatV2InputCapabilityUploadFileItemBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  /**
   * Typed as RImageView, so if the layout puts another view class under this id, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RImageView ivFileIcon;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileUploadErrorState;

  /**
   * Progress here is a text view, unlike the image panel, which uses a CircularProgressBar.
   */
  @NonNull
  public final RTextView tvFileUploadProgress;

  @NonNull
  public final TextView tvFileUploadState;

  public FragmentChatV2InputCapabilityUploadFileItemBinding(@NonNull RConstraintLayout rootView,
      @NonNull RImageView ivFileIcon, @NonNull TextView tvFileName,
      @NonNull TextView tvFileUploadErrorState, @NonNull RTextView tvFileUploadProgress,
      @NonNull TextView tvFileUploadState) {
    this.rootView = rootView;
    this.ivFileIcon = ivFileIcon;
    this.tvFileName = tvFileName;
    this.tvFileUploadErrorState = tvFileUploadErrorState;
    this.tvFileUploadProgress = tvFileUploadProgress;
    this.tvFileUploadState = tvFileUploadState;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadFileItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadFileItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards, so bind gets the row root rather than the
    // parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capability_upload_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadFileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: with tvFileName and
      // tvFileUploadState both missing, the message names tvFileName and the later lookups never
      // run.
      id = R.id.ivFileIcon;
      RImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileUploadErrorState;
      TextView tvFileUploadErrorState = ViewBindings.findChildViewById(rootView, id);
      if (tvFileUploadErrorState == null) {
        break missingId;
      }

      id = R.id.tvFileUploadProgress;
      RTextView tvFileUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvFileUploadProgress == null) {
        break missingId;
      }

      id = R.id.tvFileUploadState;
      TextView tvFileUploadState = ViewBindings.findChildViewById(rootView, id);
      if (tvFileUploadState == null) {
        break missingId;
      }

      // The row root must be an RConstraintLayout; any other root class throws ClassCastException
      // here.
      return new FragmentChatV2InputCapabilityUploadFileItemBinding((RConstraintLayout) rootView,
          ivFileIcon, tvFileName, tvFileUploadErrorState, tvFileUploadProgress, tvFileUploadState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
