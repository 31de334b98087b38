/*
 * Builds a typed holder for the divider row layout, which is a LinearLayout root with one required
 * TextView. Callers either inflate the layout through inflate or wrap an existing view with bind.
 * Both paths end in bind, which checks the child view and then stores both views in final fields.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ChatItemDivideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDivide;

  public ChatItemDivideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDivide) {
    this.rootView = rootView;
    this.tvDivide = tvDivide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemDivideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemDivideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that parent can still supply layout
    // parameters. Attaching is then done separately by addView, which throws if attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.chat_item_divide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemDivideBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the constructor and falls through to the error path
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.tvDivide;
      TextView tvDivide = ViewBindings.findChildViewById(rootView, id);
      if (tvDivide == null) {
        break missingId;
      }

      return new ChatItemDivideBinding((LinearLayout) rootView, tvDivide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
