/*
 * Binds the views of the chat_item_answer_deep_research layout to typed final fields, so callers
 * reach the content area, the loading indicator and text, the web view and the two RLinearLayout
 * rows without repeated lookups. Both inflate overloads inflate that layout and end in bind. bind
 * can also be handed a root that is already inflated. bind looks up each required child by id and
 * throws one exception naming the first id it cannot find.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.chat.R;
import com.ixvatia.common.view.YWebView;

public final class ChatItemAnswerDeepResearchBinding implements ViewBinding {
  /**
   * The layout's own top view, which getRoot returns; every other field is found among its
   * descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar contentLoading;

  @NonNull
  public final TextView contentLoadingText;

  @NonNull
  public final YWebView contentWebView;

  @NonNull
  public final RLinearLayout layoutLook;

  @NonNull
  public final RLinearLayout layoutShare;

  public ChatItemAnswerDeepResearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar contentLoading,
      @NonNull TextView contentLoadingText, @NonNull YWebView contentWebView,
      @NonNull RLinearLayout layoutLook, @NonNull RLinearLayout layoutShare) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentLoading = contentLoading;
    this.contentLoadingText = contentLoadingText;
    this.contentWebView = contentWebView;
    this.layoutLook = layoutLook;
    this.layoutShare = layoutShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerDeepResearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerDeepResearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root itself rather than the parent,
    // which bind needs; any attaching is done separately below.
    View root = inflater.inflate(R.layout.chat_item_answer_deep_research, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerDeepResearchBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after any break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentLoading;
      ProgressBar contentLoading = ViewBindings.findChildViewById(rootView, id);
      if (contentLoading == null) {
        break missingId;
      }

      id = R.id.contentLoadingText;
      TextView contentLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingText == null) {
        break missingId;
      }

      id = R.id.contentWebView;
      YWebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.layoutLook;
      RLinearLayout layoutLook = ViewBindings.findChildViewById(rootView, id);
      if (layoutLook == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      RLinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a ConstraintLayout.
      return new ChatItemAnswerDeepResearchBinding((ConstraintLayout) rootView, contentLayout,
          contentLoading, contentLoadingText, contentWebView, layoutLook, layoutShare);
    }
    // Example: if contentWebView is absent, id still equals R.id.contentWebView at the break, so
    // the message names that entry, and layoutLook and layoutShare are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
