/*
 * Binds the item_feed_text_image_v2 layout to typed final fields. inflate builds the view tree and
 * hands its root to bind, which looks up seven required children by id, stopping at the first one
 * that is absent. Unlike the other feed item bindings, this one has no included sub-layout, so
 * every field is a plain view taken straight from the tree or the root itself. Nothing is looked
 * up again after construction, so the fields stay tied to the tree that was bound.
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

import com.ruffian.library.widget.RTextView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.feed.R;

public final class ItemFeedTextImageV2Binding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final ExposureConstraintLayout exposureLayout;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final RTextView tvRecDesc;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vMask;

  public ItemFeedTextImageV2Binding(@NonNull ExposureConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ExposureConstraintLayout exposureLayout,
      @NonNull TextView tvFavorite, @NonNull RTextView tvRecDesc, @NonNull TextView tvShare,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull View vMask) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.exposureLayout = exposureLayout;
    this.tvFavorite = tvFavorite;
    this.tvRecDesc = tvRecDesc;
    this.tvShare = tvShare;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vMask = vMask;
  }

  /**
   * Covariant override: returns the root as ExposureConstraintLayout, so it can be used without a
   * cast.
   */
  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedTextImageV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller places the returned root into
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedTextImageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's LayoutParams; the manual addView then attaches
    // it when asked, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_feed_text_image_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedTextImageV2Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the failure path below can name exactly which
      // child was missing.
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // This cast does not touch id; a root of another class throws ClassCastException instead of
      // the missing-view error.
      ExposureConstraintLayout exposureLayout = (ExposureConstraintLayout) rootView;

      id = R.id.tvFavorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tvRecDesc;
      // The result type is inferred from the variable, so a view with this id that is not an
      // RTextView throws ClassCastException at this assignment.
      RTextView tvRecDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecDesc == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vMask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is passed twice, once as rootView
      // and once as exposureLayout.
      return new ItemFeedTextImageV2Binding((ExposureConstraintLayout) rootView, ivCover,
          exposureLayout, tvFavorite, tvRecDesc, tvShare, tvSubTitle, tvTitle, vMask);
    }
    // Example: if vMask is the only absent view, every earlier check passes, id ends as
    // R.id.vMask, and the thrown message carries its full resource name in the
    // "<package>:id/vMask" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
