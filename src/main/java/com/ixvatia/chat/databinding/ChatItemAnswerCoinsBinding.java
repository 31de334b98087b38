/*
 * Binds the coins layout by inflating it straight into a given parent and then treating that
 * parent as the root, so the binding's root is the caller's container and not a view created here.
 * bind then finds the four children anywhere beneath that root and throws with the first missing
 * id's name.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class ChatItemAnswerCoinsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView tvCoinsContent;

  @NonNull
  public final TextView tvCoinsTitle;

  @NonNull
  public final RTextView tvComplete;

  public ChatItemAnswerCoinsBinding(@NonNull View rootView, @NonNull View centerLine,
      @NonNull TextView tvCoinsContent, @NonNull TextView tvCoinsTitle,
      @NonNull RTextView tvComplete) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.tvCoinsContent = tvCoinsContent;
    this.tvCoinsTitle = tvCoinsTitle;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull parent at run time: a null parent fails here, before inflation, with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent itself, so no attach flag is offered.
    inflater.inflate(R.layout.chat_item_answer_coins, parent);
    // Binding parent rather than an inflated root means lookups also search views parent already
    // held, so a view with the same id already in parent could be the one found.
    return bind(parent);
  }

  @NonNull
  public static ChatItemAnswerCoinsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run centerLine, tvCoinsContent, tvCoinsTitle, tvComplete; the first one absent is
      // the id named in the exception.
      id = R.id.centerLine;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.tvCoinsContent;
      TextView tvCoinsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsContent == null) {
        break missingId;
      }

      id = R.id.tvCoinsTitle;
      TextView tvCoinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsTitle == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      RTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // No cast is applied here: rootView is stored as the plain View it was given.
      return new ChatItemAnswerCoinsBinding(rootView, centerLine, tvCoinsContent, tvCoinsTitle,
          tvComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
