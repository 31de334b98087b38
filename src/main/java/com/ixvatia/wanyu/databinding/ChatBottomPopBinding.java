/*
 * Binds the chat_bottom_pop layout, whose root is an RConstraintLayout from an external widget
 * library, together with a title bar, a chat container and a bottom view. bind looks up
 * bottomLayout, chatLayout and titleBar in that order and throws a NullPointerException naming the
 * first id missing. The root is exposed twice, as rootView and as rootLayout.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.titlebar.TitleBar;
import com.ixvatia.wanyu.R;

public final class ChatBottomPopBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout can use any view class under this id without a cast
   * failure.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final FrameLayout chatLayout;

  @NonNull
  public final RConstraintLayout rootLayout;

  @NonNull
  public final TitleBar titleBar;

  public ChatBottomPopBinding(@NonNull RConstraintLayout rootView, @NonNull View bottomLayout,
      @NonNull FrameLayout chatLayout, @NonNull RConstraintLayout rootLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.chatLayout = chatLayout;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBottomPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBottomPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.chat_bottom_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBottomPopBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.chatLayout;
      FrameLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing bottomLayout or chatLayout is reported before a
      // wrong root type raises ClassCastException, while a missing titleBar is checked only after
      // the cast.
      RConstraintLayout rootLayout = (RConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootLayout parameters.
      return new ChatBottomPopBinding(rootLayout, bottomLayout, chatLayout,
          rootLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
