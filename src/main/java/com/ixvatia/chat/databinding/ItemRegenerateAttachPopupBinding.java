/*
 * Binds the item_regenerate_attach_popup layout: an RConstraintLayout root carrying choose, icon
 * and tag images, a FrameLayout tag container, content and title text views, and an RTextView tag
 * label. bind finds all seven children by id beneath the root in a fixed order and builds the
 * binding only when every one is present. inflate creates the tree and hands it to bind, so both
 * entry points share the same checks. The fields are final, so a binding stays tied to one
 * inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class ItemRegenerateAttachPopupBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final FrameLayout layoutTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RTextView tvTag;

  @NonNull
  public final TextView tvTitle;

  public ItemRegenerateAttachPopupBinding(@NonNull RConstraintLayout rootView,
      @NonNull ImageView ivChoose, @NonNull ImageView ivIcon, @NonNull ImageView ivTag,
      @NonNull FrameLayout layoutTag, @NonNull TextView tvContent, @NonNull RTextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivIcon = ivIcon;
    this.ivTag = ivTag;
    this.layoutTag = layoutTag;
    this.tvContent = tvContent;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegenerateAttachPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegenerateAttachPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view stays detached during inflation so the returned view is the item root; with
    // attachToRoot true, inflate would return the parent instead. addView then attaches it only
    // when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_regenerate_attach_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegenerateAttachPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // The seven lookups run in declared order and stop at the first null. For example, with
    // ivChoose, ivIcon and ivTag found but layoutTag absent, id is R.id.layoutTag when the break
    // fires. The message names layoutTag, and the remaining three views are never searched.
    missingId: {
      id = R.id.ivChoose;
      ImageView ivChoose = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      FrameLayout layoutTag = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTag;
      RTextView tvTag = (RTextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded.
      return new ItemRegenerateAttachPopupBinding((RConstraintLayout) rootView, ivChoose, ivIcon,
          ivTag, layoutTag, tvContent, tvTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
