/*
 * Wraps the item_choose_capability_attach_popup layout so callers get its root ConstraintLayout,
 * the ivChoose image and the tvTitle text as typed fields, without repeated lookups. Both inflate
 * overloads end in bind. bind finds each child by id beneath the root and builds the binding only
 * when all of them are found. Otherwise it throws, naming the first missing id. The fields are
 * final and set once in the constructor, so a binding holds the views of one inflated tree.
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

import com.ixvatia.chat.R;

public final class ItemChooseCapabilityAttachPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvTitle;

  public ItemChooseCapabilityAttachPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChoose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseCapabilityAttachPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseCapabilityAttachPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true inflate would return the
    // parent and bind would search the wrong tree. The parent only supplies layout params here.
    // addView attaches the view afterwards, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_choose_capability_attach_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseCapabilityAttachPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivChoose;
      ImageView ivChoose = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemChooseCapabilityAttachPopupBinding((ConstraintLayout) rootView, ivChoose,
          tvTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing tvTitle is reported as
    // package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
