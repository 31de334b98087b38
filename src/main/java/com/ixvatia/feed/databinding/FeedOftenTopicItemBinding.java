/*
 * Binds a topic item layout with an RImageView icon and a TextView name under a ConstraintLayout
 * root. inflate creates the view tree and hands it to bind, which looks up the icon and then the
 * name, and throws a NullPointerException naming the first id that is missing.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ixvatia.feed.R;

public final class FeedOftenTopicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RImageView topicIcon;

  @NonNull
  public final TextView topicName;

  public FeedOftenTopicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RImageView topicIcon, @NonNull TextView topicName) {
    this.rootView = rootView;
    this.topicIcon = topicIcon;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedOftenTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedOftenTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the item root; attaching to
    // the parent is optional and needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_often_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedOftenTopicItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, leaving id set to the view that was not found.
    missingId: {
      id = R.id.topicIcon;
      RImageView topicIcon = ViewBindings.findChildViewById(rootView, id);
      if (topicIcon == null) {
        break missingId;
      }

      id = R.id.topicName;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new FeedOftenTopicItemBinding((ConstraintLayout) rootView, topicIcon, topicName);
    }
    // For example, if topicIcon is found but topicName is not, id holds the topicName id and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
