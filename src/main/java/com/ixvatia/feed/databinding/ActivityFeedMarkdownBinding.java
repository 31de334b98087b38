/*
 * Binds the activity_feed_markdown layout. inflate builds the view tree, optionally adds it to a
 * parent, and passes the root to bind. bind looks up six children by id and then casts the root to
 * ConstraintLayout. Two of those children, layoutBottom and layoutCrop, are included sub-layouts,
 * so bind hands each to its own binding class and stores that binding instead of the raw view. The
 * finished object holds every view in a final field, so callers never repeat the lookups.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.databinding.FragmentChatCropBinding;
import com.ixvatia.chat.ui.chat.v1.rv.ChatRV;
import com.ixvatia.feed.R;

public final class ActivityFeedMarkdownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRV chatRv;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ViewFeedBottomActionV2Binding bottomAction;

  @NonNull
  public final FragmentChatCropBinding crop;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final AppCompatTextView emptyTips;

  public ActivityFeedMarkdownBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRV chatRv,
      @NonNull AppCompatImageView backIcon, @NonNull ViewFeedBottomActionV2Binding bottomAction,
      @NonNull FragmentChatCropBinding crop, @NonNull LinearLayout emptyLayout,
      @NonNull AppCompatTextView emptyTips) {
    this.rootView = rootView;
    this.chatRv = chatRv;
    this.backIcon = backIcon;
    this.bottomAction = bottomAction;
    this.crop = crop;
    this.emptyLayout = emptyLayout;
    this.emptyTips = emptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedMarkdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedMarkdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. With true it would return
    // the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_feed_markdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedMarkdownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order and stop at the first null, so only one missing id is ever
    // reported. For example, if ivBack is absent, id still holds R.id.ivBack when the break fires,
    // and the botChatRv already found is discarded.
    missingId: {
      id = R.id.botChatRv;
      ChatRV botChatRv = ViewBindings.findChildViewById(rootView, id);
      if (botChatRv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // This runs only after layoutBottom is known to exist. Anything the nested bind throws
      // passes out of this method uncaught.
      ViewFeedBottomActionV2Binding bottomAction = ViewFeedBottomActionV2Binding.bind(layoutBottom);

      id = R.id.layoutCrop;
      View layoutCrop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCrop == null) {
        break missingId;
      }
      FragmentChatCropBinding crop = FragmentChatCropBinding.bind(layoutCrop);

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      AppCompatTextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // The root cast happens last, so a layout whose root is not a ConstraintLayout still passes
      // every child check before failing with ClassCastException.
      return new ActivityFeedMarkdownBinding((ConstraintLayout) rootView, botChatRv, ivBack,
          bottomAction, crop, llEmpty, tvEmptyTips);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
