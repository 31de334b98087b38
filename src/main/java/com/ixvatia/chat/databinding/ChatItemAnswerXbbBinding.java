/*
 * Binds the chat_item_answer_xbb layout, a ConstraintLayout root with a required ImageView icon
 * and a GradientTextView text, to final fields. Both inflate overloads inflate the layout and call
 * bind. bind looks up icon and then text by id. It stops at the first one missing and throws a
 * NullPointerException naming it.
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

import com.flyjingfish.gradienttextviewlib.GradientTextView;
import com.ixvatia.chat.R;

public final class ChatItemAnswerXbbBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final GradientTextView text;

  public ChatItemAnswerXbbBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull GradientTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerXbbBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerXbbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root; attaching below with a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_item_answer_xbb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerXbbBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      GradientTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Both views were found; the cast expects the top view to be a ConstraintLayout.
      return new ChatItemAnswerXbbBinding((ConstraintLayout) rootView, icon, text);
    }
    // Example: if icon is missing, text is never looked up and the message names icon, since id
    // still equals R.id.icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
