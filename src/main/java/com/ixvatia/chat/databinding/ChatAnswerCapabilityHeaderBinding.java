/*
 * Binds the chat_answer_capability_header layout, exposing its ConstraintLayout root and five
 * required children: two RView lines, two ImageViews and a TextView for capabilityName. bind
 * checks them in a fixed order and stops at the first one it cannot find. The inflate overloads
 * only inflate the layout, optionally add it to a parent, and hand the root to bind.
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

public final class ChatAnswerCapabilityHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RView bottomLine;

  @NonNull
  public final ImageView capabilityClose;

  @NonNull
  public final ImageView capabilityIcon;

  @NonNull
  public final TextView capabilityName;

  @NonNull
  public final RView topLine;

  /**
   * Takes the views as given without checking them; only bind ties each field to its id in the
   * layout.
   */
  public ChatAnswerCapabilityHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RView bottomLine, @NonNull ImageView capabilityClose,
      @NonNull ImageView capabilityIcon, @NonNull TextView capabilityName,
      @NonNull RView topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.capabilityClose = capabilityClose;
    this.capabilityIcon = capabilityIcon;
    this.capabilityName = capabilityName;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnswerCapabilityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAnswerCapabilityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attachment is decided by
    // the branch below.
    View root = inflater.inflate(R.layout.chat_answer_capability_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnswerCapabilityHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups share one id variable, and whichever fails first breaks out with its id still
    // set. For example, if capabilityIcon and topLine are both missing, the sequence stops at
    // capabilityIcon, the third check, and the message names it; topLine is never looked up.
    missingId: {
      id = R.id.bottomLine;
      RView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.capabilityClose;
      ImageView capabilityClose = ViewBindings.findChildViewById(rootView, id);
      if (capabilityClose == null) {
        break missingId;
      }

      id = R.id.capabilityIcon;
      ImageView capabilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (capabilityIcon == null) {
        break missingId;
      }

      id = R.id.capabilityName;
      TextView capabilityName = ViewBindings.findChildViewById(rootView, id);
      if (capabilityName == null) {
        break missingId;
      }

      id = R.id.topLine;
      RView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast needs the layout root to be a
      // ConstraintLayout.
      return new ChatAnswerCapabilityHeaderBinding((ConstraintLayout) rootView, bottomLine,
          capabilityClose, capabilityIcon, capabilityName, topLine);
    }
    // Turns the numeric id into its resource name, so the exception text reads as
    // id/capabilityIcon rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
