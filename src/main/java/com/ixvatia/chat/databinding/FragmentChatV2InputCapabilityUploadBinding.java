/*
 * Gives callers typed access to the chat input upload panel: its close and icon images, name text,
 * divider, title group and two nested panels. Either inflate method builds the view tree and
 * passes its root to bind. bind finds every required view in a fixed order and binds the file and
 * image subtrees through their own binding classes. It returns one holder whose fields never
 * change, and a missing view stops binding with an exception that names its resource id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class FragmentChatV2InputCapabilityUploadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Holds a nested binding rather than a View; the view found by the layoutUploadFile id is its
   * getRoot().
   */
  @NonNull
  public final FragmentChatV2InputCapabilityUploadFileBinding layoutUploadFile;

  @NonNull
  public final FragmentChatV2InputCapabilityUploadImageBinding layoutUploadImage;

  /**
   * A ConstraintLayout Group helper, so a visibility change on it applies to the views it
   * references.
   */
  @NonNull
  public final Group titleGroup;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vDivider;

  public FragmentChatV2InputCapabilityUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
      @NonNull FragmentChatV2InputCapabilityUploadFileBinding layoutUploadFile,
      @NonNull FragmentChatV2InputCapabilityUploadImageBinding layoutUploadImage,
      @NonNull Group titleGroup, @NonNull TextView tvName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.layoutUploadFile = layoutUploadFile;
    this.layoutUploadImage = layoutUploadImage;
    this.titleGroup = titleGroup;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout params are built for it, and always false so the
    // inflater never attaches; attaching happens below, so bind always receives this layout's root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capability_upload, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutUploadFile;
      View layoutUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadFile == null) {
        break missingId;
      }
      // Binds the file panel at once, so a view missing inside it throws from that nested bind
      // with the inner id, before later siblings such as layoutUploadImage are checked.
      FragmentChatV2InputCapabilityUploadFileBinding binding_layoutUploadFile = FragmentChatV2InputCapabilityUploadFileBinding.bind(layoutUploadFile);

      id = R.id.layoutUploadImage;
      View layoutUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadImage == null) {
        break missingId;
      }
      FragmentChatV2InputCapabilityUploadImageBinding binding_layoutUploadImage = FragmentChatV2InputCapabilityUploadImageBinding.bind(layoutUploadImage);

      id = R.id.titleGroup;
      Group titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // only after all seven lookups succeed.
      return new FragmentChatV2InputCapabilityUploadBinding((ConstraintLayout) rootView, ivClose,
          ivIcon, binding_layoutUploadFile, binding_layoutUploadImage, titleGroup, tvName, vDivider);
    }
    // For example, if only tvName is absent, id is R.id.tvName here, and getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
