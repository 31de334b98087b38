/*
 * Binds the select_text_item_pop layout, whose root LinearLayout holds an icon ImageView and a
 * function TextView. inflate creates the views and passes the root to bind, which looks up each
 * required child by ID. Every field is therefore non-null once construction succeeds, and both
 * inflate overloads end in bind.
 */
package com.ixvatia.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.view.R;

public final class SelectTextItemPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView popIcon;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView popFunc;

  public SelectTextItemPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView popIcon,
      @NonNull LinearLayout layout, @NonNull TextView popFunc) {
    this.rootView = rootView;
    this.popIcon = popIcon;
    this.layout = layout;
    this.popFunc = popFunc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTextItemPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTextItemPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for root, while false keeps root
    // detached; addView attaches it afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.select_text_item_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTextItemPopBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of the block reports
    // exactly the first child that was not found.
    missingId: {
      id = R.id.iv_pop_icon;
      ImageView popIcon = ViewBindings.findChildViewById(rootView, id);
      if (popIcon == null) {
        break missingId;
      }

      // layout is the root itself, and a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_pop_func;
      TextView popFunc = ViewBindings.findChildViewById(rootView, id);
      if (popFunc == null) {
        break missingId;
      }

      return new SelectTextItemPopBinding((LinearLayout) rootView, popIcon, layout, popFunc);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
