/*
 * Binds a layout with a close image, icon, name text, two dividers, a selection RecyclerView and
 * two ConstraintLayout Group helpers, all under a ConstraintLayout root. inflate builds the tree
 * from its layout and passes the root to bind, which looks up each id in the listed order and
 * throws on the first one absent. Every field is final and checked before construction, so callers
 * can use any field of a returned binding without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class FragmentChatV2InputCapabilityTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View rvDivider;

  /**
   * A Group is a layout helper, not a container; its visibility is applied to the views it
   * references elsewhere in this layout.
   */
  @NonNull
  public final Group rvGroup;

  @NonNull
  public final RecyclerView selectRv;

  @NonNull
  public final Group titleGroup;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vDivider;

  public FragmentChatV2InputCapabilityTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull View rvDivider,
      @NonNull Group rvGroup, @NonNull RecyclerView selectRv, @NonNull Group titleGroup,
      @NonNull TextView tvName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.rvDivider = rvDivider;
    this.rvGroup = rvGroup;
    this.selectRv = selectRv;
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
  public static FragmentChatV2InputCapabilityTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is this layout's root, not the parent; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capability_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityTopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and the first one that returns null breaks out with id still set to
    // that view's id.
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

      id = R.id.rvDivider;
      View rvDivider = ViewBindings.findChildViewById(rootView, id);
      if (rvDivider == null) {
        break missingId;
      }

      id = R.id.rvGroup;
      // Group helpers are found like any other child, so a missing Group fails the bind just as a
      // missing widget does.
      Group rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.selectRv;
      RecyclerView selectRv = ViewBindings.findChildViewById(rootView, id);
      if (selectRv == null) {
        break missingId;
      }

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

      return new FragmentChatV2InputCapabilityTopBinding((ConstraintLayout) rootView, ivClose, ivIcon,
          rvDivider, rvGroup, selectRv, titleGroup, tvName, vDivider);
    }
    // getResourceName turns the numeric id into its package:id/entry name for the message; if no
    // resource has that id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
