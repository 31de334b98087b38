/*
 * Binds one search step row of the agent thinking list: an icon and a content text inside an
 * RConstraintLayout root. inflate builds the layout and passes the root to bind, and bind also
 * works on an existing row view. The container field is the root itself rather than a looked-up
 * child, so only two ids are searched and either can be reported as missing.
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
import com.ixvatia.chat.R;

public final class ItemAgentThinkingSearchBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final RConstraintLayout container;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  public ItemAgentThinkingSearchBinding(@NonNull RConstraintLayout rootView,
      @NonNull RConstraintLayout container, @NonNull ImageView ivIcon,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentThinkingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentThinkingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached during inflation, so bind gets its root. When attachToParent is
    // true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_agent_thinking_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentThinkingSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast runs before any id is set; a root of another type throws ClassCastException here, and
      // the missing-id message is never built.
      RConstraintLayout container = (RConstraintLayout) rootView;

      // iv_icon is searched before tv_content, so it is the id reported when both are absent.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // rootView and container receive the same object, once through this cast and once through
      // the earlier one.
      return new ItemAgentThinkingSearchBinding((RConstraintLayout) rootView, container, ivIcon,
          tvContent);
    }
    // Turns the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
