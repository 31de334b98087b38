/*
 * Holds the views of one list item under a ConstraintLayout root: three RViews, two images and a
 * title. inflate builds the item from its layout and hands the root to bind, which finds each view
 * by id in a fixed order and throws on the first missing one, so every field of a returned binding
 * is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

/**
 * item应用能力
 */
public final class FragmentChatV2InputCapabilitiesItemHBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RView animationBg;

  @NonNull
  public final RView itemBg;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RView unreadDot;

  public FragmentChatV2InputCapabilitiesItemHBinding(@NonNull ConstraintLayout rootView,
      @NonNull RView animationBg, @NonNull RView itemBg, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull RView unreadDot) {
    this.rootView = rootView;
    this.animationBg = animationBg;
    this.itemBg = itemBg;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputCapabilitiesItemHBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilitiesItemHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the call returns the item root that bind expects; attaching,
    // when asked, is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capabilities_item_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilitiesItemHBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so after a break it names the view that was
    // missing.
    missingId: {
      id = R.id.animationBg;
      RView animationBg = ViewBindings.findChildViewById(rootView, id);
      if (animationBg == null) {
        break missingId;
      }

      id = R.id.itemBg;
      RView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unreadDot;
      RView unreadDot = ViewBindings.findChildViewById(rootView, id);
      if (unreadDot == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentChatV2InputCapabilitiesItemHBinding((ConstraintLayout) rootView, animationBg,
          itemBg, ivArrow, ivIcon, tvTitle, unreadDot);
    }
    // Reports only the first missing view in lookup order; for example, if both tvTitle and
    // unreadDot are absent, the message names tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
