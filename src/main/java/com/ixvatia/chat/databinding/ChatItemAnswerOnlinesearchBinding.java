/*
 * Binds the chat_item_answer_onlinesearch layout: a LinearLayout root holding a content
 * LinearLayout and five included sub-layouts. Each sub-layout is wrapped in its own binding type.
 * The inflate overloads inflate the layout and call bind. bind looks up each child by id and hands
 * each included root to that binding's own bind, which checks that sub-layout's children in turn.
 * Construction happens only after every lookup and nested bind has succeeded. A missing top-level
 * id produces one exception naming it.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ChatItemAnswerOnlinesearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout onlineSearchContentLayout;

  /**
   * A nested binding rather than a view; its views are reached through it.
   */
  @NonNull
  public final ChatAnswerCapabilityHeaderBinding onlineSearchTitleLayout;

  @NonNull
  public final ChatAnswerCapabilityNetworkWebpageBinding webSearchDetailContent;

  /**
   * webSearchDetailTitle and webSearchKeywordsTitle share a binding type but are separate
   * instances, each bound to its own included view.
   */
  @NonNull
  public final ChatAnswerCapabilityTimelineBinding webSearchDetailTitle;

  @NonNull
  public final ChatAnswerCapabilityNetworkWordBinding webSearchKeywordsContent;

  @NonNull
  public final ChatAnswerCapabilityTimelineBinding webSearchKeywordsTitle;

  public ChatItemAnswerOnlinesearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout onlineSearchContentLayout,
      @NonNull ChatAnswerCapabilityHeaderBinding onlineSearchTitleLayout,
      @NonNull ChatAnswerCapabilityNetworkWebpageBinding webSearchDetailContent,
      @NonNull ChatAnswerCapabilityTimelineBinding webSearchDetailTitle,
      @NonNull ChatAnswerCapabilityNetworkWordBinding webSearchKeywordsContent,
      @NonNull ChatAnswerCapabilityTimelineBinding webSearchKeywordsTitle) {
    this.rootView = rootView;
    this.onlineSearchContentLayout = onlineSearchContentLayout;
    this.onlineSearchTitleLayout = onlineSearchTitleLayout;
    this.webSearchDetailContent = webSearchDetailContent;
    this.webSearchDetailTitle = webSearchDetailTitle;
    this.webSearchKeywordsContent = webSearchKeywordsContent;
    this.webSearchKeywordsTitle = webSearchKeywordsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerOnlinesearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerOnlinesearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root; attaching with a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_item_answer_onlinesearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerOnlinesearchBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so after a break id names the first child that was missing.
    int id;
    missingId: {
      id = R.id.onlineSearchContentLayout;
      LinearLayout onlineSearchContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineSearchContentLayout == null) {
        break missingId;
      }

      id = R.id.onlineSearchTitleLayout;
      // Included layouts are found as plain View first; the null check must precede the nested
      // bind below.
      View onlineSearchTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineSearchTitleLayout == null) {
        break missingId;
      }
      // Throws from inside the nested bind if the included layout lacks its own required views, so
      // failures can come from either level.
      ChatAnswerCapabilityHeaderBinding binding_onlineSearchTitleLayout = ChatAnswerCapabilityHeaderBinding.bind(onlineSearchTitleLayout);

      id = R.id.webSearchDetailContent;
      View webSearchDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (webSearchDetailContent == null) {
        break missingId;
      }
      ChatAnswerCapabilityNetworkWebpageBinding binding_webSearchDetailContent = ChatAnswerCapabilityNetworkWebpageBinding.bind(webSearchDetailContent);

      id = R.id.webSearchDetailTitle;
      View webSearchDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (webSearchDetailTitle == null) {
        break missingId;
      }
      ChatAnswerCapabilityTimelineBinding binding_webSearchDetailTitle = ChatAnswerCapabilityTimelineBinding.bind(webSearchDetailTitle);

      id = R.id.webSearchKeywordsContent;
      View webSearchKeywordsContent = ViewBindings.findChildViewById(rootView, id);
      if (webSearchKeywordsContent == null) {
        break missingId;
      }
      ChatAnswerCapabilityNetworkWordBinding binding_webSearchKeywordsContent = ChatAnswerCapabilityNetworkWordBinding.bind(webSearchKeywordsContent);

      id = R.id.webSearchKeywordsTitle;
      View webSearchKeywordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (webSearchKeywordsTitle == null) {
        break missingId;
      }
      ChatAnswerCapabilityTimelineBinding binding_webSearchKeywordsTitle = ChatAnswerCapabilityTimelineBinding.bind(webSearchKeywordsTitle);

      // The cast expects the top view to be a LinearLayout.
      return new ChatItemAnswerOnlinesearchBinding((LinearLayout) rootView,
          onlineSearchContentLayout, binding_onlineSearchTitleLayout,
          binding_webSearchDetailContent, binding_webSearchDetailTitle,
          binding_webSearchKeywordsContent, binding_webSearchKeywordsTitle);
    }
    // Example: if webSearchDetailTitle is absent, id is R.id.webSearchDetailTitle here;
    // webSearchDetailContent was already bound, but no binding object is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
