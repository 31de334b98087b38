/*
 * Binds the bot history panel layout, whose LinearLayout root is exposed twice, as rootView and as
 * root, beside a RecyclerView and a title TextView. The inflate overloads inflate the layout and
 * pass it to bind, which casts the root, then looks up the two children and throws a
 * NullPointerException naming the first one missing.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FragmentChatLeftBotHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView; bind takes it by a cast, not by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView botHistoryRv;

  @NonNull
  public final TextView title;

  public FragmentChatLeftBotHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull RecyclerView botHistoryRv, @NonNull TextView title) {
    this.rootView = rootView;
    this.root = root;
    this.botHistoryRv = botHistoryRv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatLeftBotHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatLeftBotHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the view is added to parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_left_bot_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatLeftBotHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before id is first assigned, so a root that is not a LinearLayout fails with
      // ClassCastException before any lookup.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.bot_history_rv;
      RecyclerView botHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (botHistoryRv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentChatLeftBotHistoryBinding((LinearLayout) rootView, root, botHistoryRv,
          title);
    }
    // id is the one whose lookup broke out, bot_history_rv or title, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
