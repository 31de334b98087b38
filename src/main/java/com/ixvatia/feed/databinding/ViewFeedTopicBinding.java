/*
 * Binds the views of view_feed_topic: a ConstraintLayout root with a subscribe label, a divider,
 * an icon and a name text. inflate builds the root, attaches it only on request, and passes it to
 * bind. bind resolves the four children by id in order, aliases the root as rootLayout, and
 * returns the binding. The first id not found stops the checks and is named in a
 * NullPointerException.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.feed.R;

public final class ViewFeedTopicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A styled text view from the ruffian widget library, found under id subscribedTopic.
   */
  @NonNull
  public final RTextView subscribedTopic;

  /**
   * Held as a plain View, so any view type under the topicDivider id satisfies the lookup.
   */
  @NonNull
  public final View topicDivider;

  @NonNull
  public final RImageView topicIcon;

  @NonNull
  public final AppCompatTextView topicName;

  /**
   * Same object as rootView; bind obtains it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public ViewFeedTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RTextView subscribedTopic, @NonNull View topicDivider,
      @NonNull RImageView topicIcon, @NonNull AppCompatTextView topicName,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.subscribedTopic = subscribedTopic;
    this.topicDivider = topicDivider;
    this.topicIcon = topicIcon;
    this.topicName = topicName;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps parent for layout params and attaches only
    // on request; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_feed_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedTopicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    // Checks run subscribedTopic, topicDivider, topicIcon, topicName and stop at the first null. A
    // layout lacking topicIcon and topicName reports only topicIcon.
    missingId: {
      id = R.id.subscribedTopic;
      RTextView subscribedTopic = ViewBindings.findChildViewById(rootView, id);
      if (subscribedTopic == null) {
        break missingId;
      }

      id = R.id.topicDivider;
      View topicDivider = ViewBindings.findChildViewById(rootView, id);
      if (topicDivider == null) {
        break missingId;
      }

      id = R.id.topicIcon;
      RImageView topicIcon = ViewBindings.findChildViewById(rootView, id);
      if (topicIcon == null) {
        break missingId;
      }

      id = R.id.topicName;
      AppCompatTextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // Cast after all four lookups, so a non-ConstraintLayout root throws ClassCastException only
      // once every child is found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ViewFeedTopicBinding((ConstraintLayout) rootView, subscribedTopic, topicDivider,
          topicIcon, topicName, rootLayout);
    }
    // Names the failed id in package:id/name form, for example package:id/topicName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
