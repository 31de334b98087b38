/*
 * Wraps an inflated card layout whose root is a LinearLayout and keeps direct references to its
 * avatar, bottomLayout, image, like, name and num views. Callers get an instance from one of the
 * inflate overloads, which inflate the layout resource and hand its root to bind. They can also
 * call bind directly on a view that is already inflated. bind resolves every child by id up front
 * and throws an exception naming the first absent id, so every field is non-null once an instance
 * exists.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FragmentCardDoubleItemBinding implements ViewBinding {
  /**
   * Same object that getRoot returns: the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  public FragmentCardDoubleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView image, @NonNull ImageView like,
      @NonNull TextView name, @NonNull TextView num) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomLayout = bottomLayout;
    this.image = image;
    this.like = like;
    this.name = name;
    this.num = num;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardDoubleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardDoubleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent rather
    // than the layout's root, and bind needs the root. Supplying parent still lets the inflater
    // build layout params from it.
    View root = inflater.inflate(R.layout.fragment_card_double_item, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardDoubleItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's id, which
    // skips the return. For example, if avatar and bottomLayout are found but image is not, id
    // equals R.id.image and the message names image. When several views are absent, the first one
    // in this order is the one reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      return new FragmentCardDoubleItemBinding((LinearLayout) rootView, avatar, bottomLayout, image,
          like, name, num);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
