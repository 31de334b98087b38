/*
 * Gives typed access to the file-upload panel, a FrameLayout holding a delete image and one nested
 * file item. The inflate methods pass their root to bind. bind finds the delete image, then the
 * item subtree, binds that subtree through the item binding class and returns the holder. The
 * outer upload binding calls bind directly on its layoutUploadFile view.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class FragmentChatV2InputCapabilityUploadFileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivFileUploadDelete;

  /**
   * Wraps the nested item views; the item's root view is layoutFile.getRoot().
   */
  @NonNull
  public final FragmentChatV2InputCapabilityUploadFileItemBinding layoutFile;

  public FragmentChatV2InputCapabilityUploadFileBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFileUploadDelete,
      @NonNull FragmentChatV2InputCapabilityUploadFileItemBinding layoutFile) {
    this.rootView = rootView;
    this.ivFileUploadDelete = ivFileUploadDelete;
    this.layoutFile = layoutFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadFileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets this layout's root; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capability_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivFileUploadDelete;
      ImageView ivFileUploadDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFileUploadDelete == null) {
        break missingId;
      }

      id = R.id.layoutFile;
      View layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }
      // A view missing inside the item throws from this nested bind and names the inner id, for
      // example tvFileUploadProgress, not layoutFile.
      FragmentChatV2InputCapabilityUploadFileItemBinding binding_layoutFile = FragmentChatV2InputCapabilityUploadFileItemBinding.bind(layoutFile);

      // Requires a FrameLayout root; any other root class fails with ClassCastException.
      return new FragmentChatV2InputCapabilityUploadFileBinding((FrameLayout) rootView,
          ivFileUploadDelete, binding_layoutFile);
    }
    // id holds whichever of the two lookups failed, turned into a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
