/*
 * Binds the chat_answer_capability_network_webpage layout, keeping its ConstraintLayout root and
 * four required children, among them a TextView networkContent and an OverlapAvatarView
 * networkWebPage. Every instance comes out of bind, which resolves endLine, leftLine,
 * networkContent and networkWebPage in that order. It throws a NullPointerException for the first
 * child that is absent. inflate only inflates the layout, optionally adds it to a parent, and
 * forwards the root.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;
import com.ixvatia.common.view.OverlapAvatarView;

public final class ChatAnswerCapabilityNetworkWebpageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field is typed only as View, so any widget carrying the endLine id satisfies bind.
   */
  @NonNull
  public final View endLine;

  @NonNull
  public final RView leftLine;

  @NonNull
  public final TextView networkContent;

  @NonNull
  public final OverlapAvatarView networkWebPage;

  public ChatAnswerCapabilityNetworkWebpageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View endLine, @NonNull RView leftLine, @NonNull TextView networkContent,
      @NonNull OverlapAvatarView networkWebPage) {
    this.rootView = rootView;
    this.endLine = endLine;
    this.leftLine = leftLine;
    this.networkContent = networkContent;
    this.networkWebPage = networkWebPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnswerCapabilityNetworkWebpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAnswerCapabilityNetworkWebpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when attachToParent is true; a non-null parent then
    // receives the view through addView.
    View root = inflater.inflate(R.layout.chat_answer_capability_network_webpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnswerCapabilityNetworkWebpageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // endLine is looked up first. When it is missing, the other three are never searched, and
      // the message names endLine even if they are missing too.
      id = R.id.endLine;
      View endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.leftLine;
      RView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.networkContent;
      TextView networkContent = ViewBindings.findChildViewById(rootView, id);
      if (networkContent == null) {
        break missingId;
      }

      // findChildViewById returns the view cast to the declared type, so the id must belong to an
      // OverlapAvatarView; otherwise this assignment throws ClassCastException.
      id = R.id.networkWebPage;
      OverlapAvatarView networkWebPage = ViewBindings.findChildViewById(rootView, id);
      if (networkWebPage == null) {
        break missingId;
      }

      // All four children resolved; only now is the binding built.
      return new ChatAnswerCapabilityNetworkWebpageBinding((ConstraintLayout) rootView, endLine,
          leftLine, networkContent, networkWebPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
