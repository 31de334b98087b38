/*
 * Binds the chat_feed_turn_sheet layout, a LinearLayout root with a text input, a
 * FeedbackFlexboxLayout, a submit button and a title. inflate loads the layout and passes its root
 * to bind, which finds the four children by id in a fixed order and throws naming the first absent
 * one. llRoot and rootView end up as the same object, so either field reaches the root.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;
import com.ixvatia.common.view.feedback.FeedbackFlexboxLayout;

public final class ChatFeedTurnSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText feedDes;

  @NonNull
  public final FeedbackFlexboxLayout flexboxLayout;

  /**
   * Same instance as rootView; it is the root itself rather than a child.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final Button submitFeed;

  @NonNull
  public final TextView title;

  public ChatFeedTurnSheetBinding(@NonNull LinearLayout rootView, @NonNull EditText feedDes,
      @NonNull FeedbackFlexboxLayout flexboxLayout, @NonNull LinearLayout llRoot,
      @NonNull Button submitFeed, @NonNull TextView title) {
    this.rootView = rootView;
    this.feedDes = feedDes;
    this.flexboxLayout = flexboxLayout;
    this.llRoot = llRoot;
    this.submitFeed = submitFeed;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFeedTurnSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFeedTurnSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done below, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.chat_feed_turn_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFeedTurnSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.feedDes;
      EditText feedDes = ViewBindings.findChildViewById(rootView, id);
      if (feedDes == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      FeedbackFlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      // llRoot is the root view itself, so it is obtained by casting rootView instead of a lookup
      // and cannot be missing; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.submitFeed;
      Button submitFeed = ViewBindings.findChildViewById(rootView, id);
      if (submitFeed == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChatFeedTurnSheetBinding((LinearLayout) rootView, feedDes, flexboxLayout, llRoot,
          submitFeed, title);
    }
    // Because id is reassigned just before each lookup, a layout lacking feedDes reports feedDes
    // even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
