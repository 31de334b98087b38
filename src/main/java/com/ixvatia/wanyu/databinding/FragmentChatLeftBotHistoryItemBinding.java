/*
 * Binds one row of the bot history list: a RelativeLayout holding the bot's icon, name, time and
 * content text. A row is built either by an inflate overload or by calling bind on a view that was
 * already inflated. bind requires all four children and reports the first absent one, checked in
 * the order content, icon, name, time, in a NullPointerException carrying its resource name.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FragmentChatLeftBotHistoryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView botContent;

  @NonNull
  public final ImageView botIcon;

  @NonNull
  public final TextView botName;

  @NonNull
  public final TextView botTime;

  /**
   * Stores the views as given with no checks; bind is the path that ensures they were all found.
   */
  public FragmentChatLeftBotHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView botContent, @NonNull ImageView botIcon, @NonNull TextView botName,
      @NonNull TextView botTime) {
    this.rootView = rootView;
    this.botContent = botContent;
    this.botIcon = botIcon;
    this.botName = botName;
    this.botTime = botTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatLeftBotHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false still lets the inflater build layout params from
   * parent while leaving attachment to the caller.
   */
  @NonNull
  public static FragmentChatLeftBotHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_left_bot_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatLeftBotHistoryItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so when a lookup breaks out the message below names that
    // exact view.
    int id;
    missingId: {
      id = R.id.bot_content;
      TextView botContent = ViewBindings.findChildViewById(rootView, id);
      if (botContent == null) {
        break missingId;
      }

      id = R.id.bot_icon;
      ImageView botIcon = ViewBindings.findChildViewById(rootView, id);
      if (botIcon == null) {
        break missingId;
      }

      id = R.id.bot_name;
      TextView botName = ViewBindings.findChildViewById(rootView, id);
      if (botName == null) {
        break missingId;
      }

      id = R.id.bot_time;
      TextView botTime = ViewBindings.findChildViewById(rootView, id);
      if (botTime == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a root of another type fails
      // here with ClassCastException.
      return new FragmentChatLeftBotHistoryItemBinding((RelativeLayout) rootView, botContent,
          botIcon, botName, botTime);
    }
    // Reached only through a break; getResourceName gives the readable name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
