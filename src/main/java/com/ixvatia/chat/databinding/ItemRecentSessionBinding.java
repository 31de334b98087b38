/*
 * Binds the item_recent_session layout to typed fields: the RConstraintLayout root, an avatar
 * RImageView, summary, time and title text views, and an RTextView for unread content. inflate
 * hands the new tree to bind, which casts the root, finds the five children in order beneath it
 * and builds the binding once all are present. The container field is not a separate child but the
 * root itself, so container and rootView always refer to the same object. Any missing child stops
 * binding with a NullPointerException naming its id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class ItemRecentSessionBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it from the root cast, not from an id lookup.
   */
  @NonNull
  public final RConstraintLayout container;

  @NonNull
  public final RImageView ivBotAvatar;

  @NonNull
  public final AppCompatTextView tvBotSummary;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RTextView tvUnReadContent;

  public ItemRecentSessionBinding(@NonNull RConstraintLayout rootView,
      @NonNull RConstraintLayout container, @NonNull RImageView ivBotAvatar,
      @NonNull AppCompatTextView tvBotSummary, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull RTextView tvUnReadContent) {
    this.rootView = rootView;
    this.container = container;
    this.ivBotAvatar = ivBotAvatar;
    this.tvBotSummary = tvBotSummary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUnReadContent = tvUnReadContent;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root; with true,
    // inflate would return the parent and bind would search the wrong tree. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_recent_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSessionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // before a missing child can be reported.
      RConstraintLayout container = (RConstraintLayout) rootView;

      id = R.id.ivBotAvatar;
      RImageView ivBotAvatar = (RImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivBotAvatar == null) {
        break missingId;
      }

      id = R.id.tvBotSummary;
      AppCompatTextView tvBotSummary = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
      if (tvBotSummary == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnReadContent;
      RTextView tvUnReadContent = (RTextView)ViewBindings.findChildViewById(rootView, id);
      if (tvUnReadContent == null) {
        break missingId;
      }

      return new ItemRecentSessionBinding((RConstraintLayout) rootView, container, ivBotAvatar,
          tvBotSummary, tvTime, tvTitle, tvUnReadContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
