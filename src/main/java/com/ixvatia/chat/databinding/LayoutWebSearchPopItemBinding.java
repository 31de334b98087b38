/*
 * Binds the layout_web_search_pop_item layout: an RConstraintLayout root with a ShapeableImageView
 * link icon, link name and link time text views, and content and title text views. bind finds the
 * five children beneath the root in declaration order and builds the binding only when all are
 * present. Otherwise it throws with the resource name of the first missing id. inflate creates the
 * tree and then runs the same bind path, so a binding made either way is checked the same way.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.chat.R;

public final class LayoutWebSearchPopItemBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView linkIcon;

  @NonNull
  public final TextView linkName;

  @NonNull
  public final TextView linkTime;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  public LayoutWebSearchPopItemBinding(@NonNull RConstraintLayout rootView,
      @NonNull ShapeableImageView linkIcon, @NonNull TextView linkName, @NonNull TextView linkTime,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.linkIcon = linkIcon;
    this.linkName = linkName;
    this.linkTime = linkTime;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebSearchPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebSearchPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that the item root, not the parent, reaches bind. When
    // attachToParent is true, the view is added with addView, and parent must not be null.
    View root = inflater.inflate(R.layout.layout_web_search_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebSearchPopItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.linkIcon;
      // Each found view is cast to its field type, so a child with the right id but another class
      // fails with ClassCastException rather than with the missing-view message.
      ShapeableImageView linkIcon = (ShapeableImageView)ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.linkName;
      TextView linkName = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (linkName == null) {
        break missingId;
      }

      id = R.id.linkTime;
      TextView linkTime = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (linkTime == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all five children are found.
      return new LayoutWebSearchPopItemBinding((RConstraintLayout) rootView, linkIcon, linkName,
          linkTime, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
