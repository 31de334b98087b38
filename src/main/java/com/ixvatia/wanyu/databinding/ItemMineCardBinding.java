/*
 * Binds the mine-card list item to its six required children: a container, a cover image, a second
 * image, two texts and a plain View. Its root is an ExposureLinearLayout from a third-party
 * library. Both inflate methods route through bind, which throws with the name of the first
 * missing id. The root type matters: bind casts to ExposureLinearLayout, so a layout whose top
 * element changes type fails at that cast.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.wp.exposure.view.ExposureLinearLayout;
import com.ixvatia.wanyu.R;

public final class ItemMineCardBinding implements ViewBinding {
  @NonNull
  public final ExposureLinearLayout rootView;

  @NonNull
  public final RConstraintLayout constraintRoot;

  @NonNull
  public final RImageView coverImage;

  @NonNull
  public final ImageView videoPauseImage;

  @NonNull
  public final TextView feedInfoText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so an element of any type with the id vBotLine satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  public ItemMineCardBinding(@NonNull ExposureLinearLayout rootView,
      @NonNull RConstraintLayout constraintRoot, @NonNull RImageView coverImage,
      @NonNull ImageView videoPauseImage, @NonNull TextView feedInfoText,
      @NonNull TextView titleText, @NonNull View bottomLine) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.coverImage = coverImage;
    this.videoPauseImage = videoPauseImage;
    this.feedInfoText = feedInfoText;
    this.titleText = titleText;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public ExposureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the item root rather than the parent; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Field names differ from the ids: clRoot becomes constraintRoot, ivCover coverImage,
    // ivVideoPause videoPauseImage, tvFeedInfo feedInfoText, tvTitle titleText and vBotLine
    // bottomLine. Search the layout by the id, not the field.
    missingId: {
      id = R.id.clRoot;
      RConstraintLayout constraintRoot = ViewBindings.findChildViewById(rootView, id);
      if (constraintRoot == null) {
        break missingId;
      }

      id = R.id.ivCover;
      RImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivVideoPause;
      ImageView videoPauseImage = ViewBindings.findChildViewById(rootView, id);
      if (videoPauseImage == null) {
        break missingId;
      }

      id = R.id.tvFeedInfo;
      TextView feedInfoText = ViewBindings.findChildViewById(rootView, id);
      if (feedInfoText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vBotLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // Only reached when all six lookups returned views. The root cast runs after the children
      // are found, so a wrong root type surfaces as ClassCastException rather than as the
      // missing-id message.
      return new ItemMineCardBinding((ExposureLinearLayout) rootView, constraintRoot, coverImage,
          videoPauseImage, feedInfoText, titleText, bottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
