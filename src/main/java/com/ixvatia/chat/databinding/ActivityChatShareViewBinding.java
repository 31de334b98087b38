/*
 * Holds typed references to the views of the chat share page layout. inflate creates the layout
 * and calls bind, which looks up each required child by id in a fixed order. bind also wraps the
 * share bar in its own binding. The first id not found ends the lookup with an exception naming
 * it.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvatia.chat.R;
import com.ixvatia.share.databinding.ShareLayoutBottomPopBinding;

/** Binding of R.layout.activity_chat_share_view: the page background, the chat WebView and the share bar. */
public final class ActivityChatShareViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WebView chatWebView;

  @NonNull
  public final ShareLayoutBottomPopBinding layoutShareChat;

  @NonNull
  public final View pageBg;

  private ActivityChatShareViewBinding(@NonNull FrameLayout rootView, @NonNull WebView chatWebView,
      @NonNull ShareLayoutBottomPopBinding layoutShareChat, @NonNull View pageBg) {
    this.rootView = rootView;
    this.chatWebView = chatWebView;
    this.layoutShareChat = layoutShareChat;
    this.pageBg = pageBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatShareViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early keeps in id the view id that was not found. The code after
    // the block turns that id into the error message.
    missingId: {
      id = R.id.chatWebView;
      WebView chatWebView = ViewBindings.findChildViewById(rootView, id);
      if (chatWebView == null) {
        break missingId;
      }

      id = R.id.layoutShareChat;
      View layoutShareChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareChat == null) {
        break missingId;
      }
      // The view found under layoutShareChat is bound as a ShareLayoutBottomPopBinding, which
      // gives typed access to its own children.
      ShareLayoutBottomPopBinding binding_layoutShareChat = ShareLayoutBottomPopBinding.bind(layoutShareChat);

      id = R.id.pageBg;
      View pageBg = ViewBindings.findChildViewById(rootView, id);
      if (pageBg == null) {
        break missingId;
      }

      return new ActivityChatShareViewBinding((FrameLayout) rootView, chatWebView,
          binding_layoutShareChat, pageBg);
    }
    // getResourceName turns the numeric id into its package:type/name text. For example, if
    // chatWebView is found but layoutShareChat is not, the message names layoutShareChat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
