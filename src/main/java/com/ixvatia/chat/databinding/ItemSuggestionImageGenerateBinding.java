/*
 * Wraps the item_suggestion_image_generate layout in typed fields: inflate builds the view tree,
 * then bind looks up each child by id and hands the found views to the constructor. bind throws
 * with the first missing child's resource name instead of returning a partly filled binding, so
 * every field is non-null once an instance exists.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.chat.R;
import com.ixvatia.chat.widget.ChatCoinFeeView;

public final class ItemSuggestionImageGenerateBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ChatCoinFeeView coinFeeView;

  @NonNull
  public final TextView tvSuggestion;

  public ItemSuggestionImageGenerateBinding(@NonNull RConstraintLayout rootView,
      @NonNull ChatCoinFeeView coinFeeView, @NonNull TextView tvSuggestion) {
    this.rootView = rootView;
    this.coinFeeView = coinFeeView;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionImageGenerateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionImageGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching through
    // the inflater would make inflate return the parent, so the root is added by hand and bind
    // still receives the layout root itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_suggestion_image_generate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionImageGenerateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Children are checked in this fixed order, so when both are absent the block exits at
      // coin_fee_view and only that id is reported.
      id = R.id.coin_fee_view;
      ChatCoinFeeView coinFeeView = ViewBindings.findChildViewById(rootView, id);
      if (coinFeeView == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the
      // layout's root is not an RConstraintLayout.
      return new ItemSuggestionImageGenerateBinding((RConstraintLayout) rootView, coinFeeView,
          tvSuggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
