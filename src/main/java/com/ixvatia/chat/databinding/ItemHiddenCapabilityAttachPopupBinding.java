/*
 * Binds the item_hidden_capability_attach_popup layout, whose root is an RConstraintLayout, to
 * typed fields for its ivIcon image and tvTitle text. inflate always ends in bind, which looks up
 * ivIcon and then tvTitle beneath the root. It builds the binding only when both exist. A missing
 * child raises NullPointerException naming the first absent id, and a root of another type fails
 * the cast with ClassCastException.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.chat.R;

public final class ItemHiddenCapabilityAttachPopupBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  public ItemHiddenCapabilityAttachPopupBinding(@NonNull RConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHiddenCapabilityAttachPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHiddenCapabilityAttachPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView does the attaching, so bind still
    // receives the inflated root rather than the parent that inflate would return with
    // attachToRoot true.
    View root = inflater.inflate(R.layout.item_hidden_capability_attach_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHiddenCapabilityAttachPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Lookups run in field order. For example, if ivIcon is present but tvTitle is absent, the
    // break leaves with id holding R.id.tvTitle, and the message ends with its resource name.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHiddenCapabilityAttachPopupBinding((RConstraintLayout) rootView, ivIcon,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
