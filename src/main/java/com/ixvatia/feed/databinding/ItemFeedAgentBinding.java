/*
 * Binds the item_feed_agent row layout inside an ExposureRConstraintLayout root: a cover image
 * with a video icon, an avatar, a user name, a tag, a chat count and a subscribe label. inflate
 * creates the row, and bind resolves the seven children by id, failing on the first one absent.
 * The resulting binding has every field non-null. The root appears twice, as rootView and as
 * containerLayout, both the same cast object.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.feed.R;
import com.ixvatia.feed.view.ExposureRConstraintLayout;

public final class ItemFeedAgentBinding implements ViewBinding {
  @NonNull
  public final ExposureRConstraintLayout rootView;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final RImageView avatar;

  @NonNull
  public final ImageView cover;

  /**
   * Same instance as rootView, filled from a cast of the root rather than from an id lookup.
   */
  @NonNull
  public final ExposureRConstraintLayout containerLayout;

  @NonNull
  public final TextView chatCountText;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final RTextView tagText;

  @NonNull
  public final TextView userNameText;

  public ItemFeedAgentBinding(@NonNull ExposureRConstraintLayout rootView,
      @NonNull ImageView videoIcon, @NonNull RImageView avatar, @NonNull ImageView cover,
      @NonNull ExposureRConstraintLayout containerLayout, @NonNull TextView chatCountText,
      @NonNull TextView subscribeText, @NonNull RTextView tagText,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.videoIcon = videoIcon;
    this.avatar = avatar;
    this.cover = cover;
    this.containerLayout = containerLayout;
    this.chatCountText = chatCountText;
    this.subscribeText = subscribeText;
    this.tagText = tagText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ExposureRConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row root; when asked, attaching is done
    // below with addView.
    View root = inflater.inflate(R.layout.item_feed_agent, parent, false);
    // A null parent here fails at addView, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedAgentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is assigned just before each lookup, so on a break it names the missing view. If ivAvatar
    // is absent, the message reports ivAvatar, and the video icon found earlier is dropped.
    missingId: {
      id = R.id.feedIconVideo;
      ImageView feedIconVideo = ViewBindings.findChildViewById(rootView, id);
      if (feedIconVideo == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root of another type throws
      // ClassCastException here, ahead of any check on the four text views that follow.
      ExposureRConstraintLayout container = (ExposureRConstraintLayout) rootView;

      id = R.id.tvConversationChatCount;
      TextView tvConversationChatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationChatCount == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tvTag;
      // The generic lookup casts on assignment, so a TextView with this id that is not an
      // RTextView throws ClassCastException instead of the missing-view error.
      RTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list. Several of these are
      // TextViews, so the compiler would not catch a swap.
      return new ItemFeedAgentBinding((ExposureRConstraintLayout) rootView, feedIconVideo, ivAvatar,
          ivCover, container, tvConversationChatCount, tvSubscribe, tvTag, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
