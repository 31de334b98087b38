/*
 * Binds the fragment_chat_disabled layout, a RelativeLayout root holding a close page button and a
 * text view. inflate creates the layout and hands the root to bind, which looks up both children
 * by ID. bind returns an instance exposing them, or throws a NullPointerException naming the first
 * missing ID.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class FragmentChatDisabledBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RTextView closePageButton;

  @NonNull
  public final TextView chatEnableText;

  public FragmentChatDisabledBinding(@NonNull RelativeLayout rootView,
      @NonNull RTextView closePageButton, @NonNull TextView chatEnableText) {
    this.rootView = rootView;
    this.closePageButton = closePageButton;
    this.chatEnableText = chatEnableText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_chat_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatDisabledBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnClosePage;
      // The ID is btnClosePage while the field is closePageButton, so search the layout by ID.
      RTextView closePageButton = ViewBindings.findChildViewById(rootView, id);
      if (closePageButton == null) {
        break missingId;
      }

      id = R.id.tvChatEnable;
      TextView chatEnableText = ViewBindings.findChildViewById(rootView, id);
      if (chatEnableText == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a root that is not a RelativeLayout.
      return new FragmentChatDisabledBinding((RelativeLayout) rootView, closePageButton,
          chatEnableText);
    }
    // id still holds the failed lookup's ID, so a missing tvChatEnable view yields a message
    // ending in package:id/tvChatEnable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
