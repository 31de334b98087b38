/*
 * Wraps the bot selection row layout so callers reach its two text views and two image views
 * through typed fields instead of ID lookups. Both inflate methods inflate the layout and pass the
 * root to bind, which resolves each child by ID and builds the instance. bind can also be called
 * on a row view inflated elsewhere. A missing child stops binding with a NullPointerException
 * naming that ID, and a root of any other type fails the cast in bind.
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

import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.chat.R;

public final class ChatPopBotSelectItemBinding implements ViewBinding {
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final TextView botDescription;

  @NonNull
  public final TextView botName;

  @NonNull
  public final ImageView ivBotAvatar;

  @NonNull
  public final ImageView ivBotSelect;

  /**
   * Holds the same object as rootView, because bind passes the cast root view for both arguments.
   */
  @NonNull
  public final RLinearLayout root;

  public ChatPopBotSelectItemBinding(@NonNull RLinearLayout rootView,
      @NonNull TextView botDescription, @NonNull TextView botName, @NonNull ImageView ivBotAvatar,
      @NonNull ImageView ivBotSelect, @NonNull RLinearLayout root) {
    this.rootView = rootView;
    this.botDescription = botDescription;
    this.botName = botName;
    this.ivBotAvatar = ivBotAvatar;
    this.ivBotSelect = ivBotSelect;
    this.root = root;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPopBotSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a parent, so its XML width and
    // height settings are not applied until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPopBotSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and attaching is
    // done separately below. When attachToParent is true, parent must therefore be non-null, or
    // addView is called on null.
    View root = inflater.inflate(R.layout.chat_pop_bot_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPopBotSelectItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.botDescription;
      TextView botDescription = ViewBindings.findChildViewById(rootView, id);
      if (botDescription == null) {
        break missingId;
      }

      id = R.id.botName;
      TextView botName = ViewBindings.findChildViewById(rootView, id);
      if (botName == null) {
        break missingId;
      }

      id = R.id.ivBotAvatar;
      ImageView ivBotAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBotAvatar == null) {
        break missingId;
      }

      id = R.id.ivBotSelect;
      ImageView ivBotSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivBotSelect == null) {
        break missingId;
      }

      RLinearLayout root = (RLinearLayout) rootView;

      return new ChatPopBotSelectItemBinding((RLinearLayout) rootView, botDescription, botName,
          ivBotAvatar, ivBotSelect, root);
    }
    // id still holds the ID of the lookup that failed, so a missing name view gives a message
    // ending in its full resource name in the package:id/botName form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
