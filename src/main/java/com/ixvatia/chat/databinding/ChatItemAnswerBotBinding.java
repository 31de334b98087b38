/*
 * Binds the four child views of the bot answer item layout, whose root must be an
 * RConstraintLayout. inflate builds the layout and passes the root to bind, which finds each child
 * by id in order and throws, naming the first id it cannot find, instead of returning a partial
 * binding.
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
import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class ChatItemAnswerBotBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ImageView ivBotAvatar;

  @NonNull
  public final RTextView layoutChat;

  @NonNull
  public final TextView tvBotInfo;

  @NonNull
  public final TextView tvBotName;

  public ChatItemAnswerBotBinding(@NonNull RConstraintLayout rootView,
      @NonNull ImageView ivBotAvatar, @NonNull RTextView layoutChat, @NonNull TextView tvBotInfo,
      @NonNull TextView tvBotName) {
    this.rootView = rootView;
    this.ivBotAvatar = ivBotAvatar;
    this.layoutChat = layoutChat;
    this.tvBotInfo = tvBotInfo;
    this.tvBotName = tvBotName;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerBotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is what bind receives; a non-null parent still
    // provides layout params, and attachToParent true needs a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.chat_item_answer_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerBotBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id left on the missing view; if both tvBotInfo and
    // tvBotName are absent, only tvBotInfo is reported because it is checked first.
    missingId: {
      id = R.id.ivBotAvatar;
      ImageView ivBotAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBotAvatar == null) {
        break missingId;
      }

      id = R.id.layoutChat;
      RTextView layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.tvBotInfo;
      TextView tvBotInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBotInfo == null) {
        break missingId;
      }

      id = R.id.tvBotName;
      TextView tvBotName = ViewBindings.findChildViewById(rootView, id);
      if (tvBotName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the bound root is not an RConstraintLayout.
      return new ChatItemAnswerBotBinding((RConstraintLayout) rootView, ivBotAvatar, layoutChat,
          tvBotInfo, tvBotName);
    }
    // Resolves id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
