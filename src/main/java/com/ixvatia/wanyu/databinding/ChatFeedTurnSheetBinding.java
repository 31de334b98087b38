/*
 * Binds the chat_feed_turn_sheet layout, a LinearLayout root with an EditText, a
 * FeedbackFlexboxLayout, a Button and a title TextView, to typed fields. inflate creates the root
 * detached, adds it to a parent when asked and passes it to bind. bind looks up each child and
 * builds the binding only if all are found. rootView and rootContainer both hold the root itself.
 */
package com.ixvatia.wanyu.databinding;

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

import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.ui.chat.rv.view.FeedbackFlexboxLayout;

public final class ChatFeedTurnSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText feedDes;

  @NonNull
  public final FeedbackFlexboxLayout flexboxLayout;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final Button submitFeed;

  @NonNull
  public final TextView title;

  public ChatFeedTurnSheetBinding(@NonNull LinearLayout rootView, @NonNull EditText feedDes,
      @NonNull FeedbackFlexboxLayout flexboxLayout, @NonNull LinearLayout rootContainer,
      @NonNull Button submitFeed, @NonNull TextView title) {
    this.rootView = rootView;
    this.feedDes = feedDes;
    this.flexboxLayout = flexboxLayout;
    this.rootContainer = rootContainer;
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
    // False keeps LayoutInflater returning the inflated root rather than the parent, while the
    // parent still supplies layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.chat_feed_turn_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFeedTurnSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // When every lookup succeeds the method returns from inside this block, so the code after it
    // runs only on failure.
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

      // The root itself fills rootContainer; this cast throws ClassCastException if the root is
      // not a LinearLayout, and runs only after feedDes and flexboxLayout were found.
      LinearLayout rootContainer = (LinearLayout) rootView;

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

      return new ChatFeedTurnSheetBinding((LinearLayout) rootView, feedDes, flexboxLayout,
          rootContainer, submitFeed, title);
    }
    // getResourceName turns the id left by the failed lookup into its resource name, so the
    // message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
