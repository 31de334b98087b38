/*
 * Binds a bot selection pop-up layout with an RConstraintLayout root that holds one required
 * RecyclerView. Both inflate overloads feed bind. bind either returns a binding with the list in
 * rvContent or throws a NullPointerException naming the missing id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.chat.R;

public final class ChatPopBotSelectBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  public ChatPopBotSelectBinding(@NonNull RConstraintLayout rootView,
      @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPopBotSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPopBotSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that parent can supply layout parameters, then calls addView only if
    // asked. That call throws when parent is null.
    View root = inflater.inflate(R.layout.chat_pop_bot_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPopBotSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id rv_content is exposed as the field rvContent. If the root is not an
      // RConstraintLayout, the cast below fails with ClassCastException even when the list is
      // found.
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      return new ChatPopBotSelectBinding((RConstraintLayout) rootView, rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
