/*
 * Holds typed references to the views of one bot item layout, so callers can reach the icon,
 * delete button, titles and red point without their own lookups. Both inflate methods create the
 * layout and then hand its root to bind, which is also the entry point for a view inflated
 * elsewhere. bind looks up seven child views by id in a fixed order and stops at the first one
 * that is absent. The root is not looked up but cast to RConstraintLayout, and every field is
 * final and set once by the constructor.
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
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class FragmentMyBotItemBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final View notEditView;

  @NonNull
  public final RView rootBg;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final RTextView tvRedPoint;

  public FragmentMyBotItemBinding(@NonNull RConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivDelete, @NonNull View notEditView,
      @NonNull RView rootBg, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull RTextView tvRedPoint) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivDelete = ivDelete;
    this.notEditView = notEditView;
    this.rootBg = rootBg;
    this.subTitle = subTitle;
    this.title = title;
    this.tvRedPoint = tvRedPoint;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBotItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so the size
    // attributes on its root tag are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and inflate returns
    // the layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_my_bot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBotItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that failed. The
    // lookup order decides which id is reported when several are missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.notEditView;
      View notEditView = ViewBindings.findChildViewById(rootView, id);
      if (notEditView == null) {
        break missingId;
      }

      id = R.id.rootBg;
      RView rootBg = ViewBindings.findChildViewById(rootView, id);
      if (rootBg == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvRedPoint;
      RTextView tvRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPoint == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast throws ClassCastException if
      // the given root is not an RConstraintLayout.
      return new FragmentMyBotItemBinding((RConstraintLayout) rootView, icon, ivDelete, notEditView,
          rootBg, subTitle, title, tvRedPoint);
    }
    // Converts the numeric id into its package:type/name resource string for a readable message.
    // For example, a layout that lacks tvRedPoint passes the six earlier lookups and fails here
    // naming tvRedPoint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
