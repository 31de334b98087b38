/*
 * Binds the chat_share_title layout, a ConstraintLayout root holding a title TextView and a cancel
 * TextView; bind requires both and otherwise throws, naming the first missing id.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ChatShareTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView title;

  /**
   * Takes title before cancelText, the reverse of the field order; both are TextViews, so a caller
   * swapping them still compiles and binds the wrong views.
   */
  public ChatShareTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatShareTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatShareTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the title root itself; attaching is done by addView, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_share_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatShareTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // Arguments follow the constructor's title-then-cancelText order; the cast throws if the
      // root is not a ConstraintLayout.
      return new ChatShareTitleBinding((ConstraintLayout) rootView, title, cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
