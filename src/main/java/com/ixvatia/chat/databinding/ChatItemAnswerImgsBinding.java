/*
 * Wraps the chat_item_answer_imgs layout, exposing its ConstraintLayout root and three required
 * ImageViews as final fields. Both inflate overloads inflate the layout and call bind. bind looks
 * up ivImg1, ivImg2 and ivImg3 in that order and stops at the first one missing. In that case it
 * throws a NullPointerException naming that id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ChatItemAnswerImgsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg1;

  @NonNull
  public final ImageView ivImg2;

  @NonNull
  public final ImageView ivImg3;

  public ChatItemAnswerImgsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg1,
      @NonNull ImageView ivImg2, @NonNull ImageView ivImg3) {
    this.rootView = rootView;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.ivImg3 = ivImg3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerImgsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerImgsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root, which bind needs; a true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.chat_item_answer_imgs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerImgsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it on the first image that was not
    // found.
    int id;
    missingId: {
      id = R.id.ivImg1;
      ImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = R.id.ivImg2;
      ImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = R.id.ivImg3;
      ImageView ivImg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg3 == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a ConstraintLayout.
      return new ChatItemAnswerImgsBinding((ConstraintLayout) rootView, ivImg1, ivImg2, ivImg3);
    }
    // Example: if ivImg2 is missing, the break happens with id equal to R.id.ivImg2, ivImg3 is
    // never looked up, and the message names ivImg2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
