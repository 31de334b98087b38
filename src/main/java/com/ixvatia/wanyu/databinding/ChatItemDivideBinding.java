/*
 * Binds the chat_item_divide layout, a LinearLayout root with a single TextView, so callers can
 * set that text without an id lookup.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ChatItemDivideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView divideText;

  public ChatItemDivideBinding(@NonNull LinearLayout rootView, @NonNull TextView divideText) {
    this.rootView = rootView;
    this.divideText = divideText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemDivideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemDivideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_divide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemDivideBinding bind(@NonNull View rootView) {
    int id = R.id.tvDivide;
    TextView divideText = ViewBindings.findChildViewById(rootView, id);
    // The only required child; when it is absent, bind throws a NullPointerException carrying the
    // tvDivide resource name rather than returning a partly filled binding.
    if (divideText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, otherwise this cast throws.
    return new ChatItemDivideBinding((LinearLayout) rootView, divideText);
  }
}
