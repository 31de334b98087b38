/*
 * Gives typed access to an item layout whose root is an ExposureFrameLayout holding a top
 * background image, a RecyclerView and two AppCompatTextViews. Either inflate overload builds the
 * tree and ends in bind, and bind also accepts a root that is already inflated. bind checks the
 * four children in order and constructs the binding only when all are present. The first missing
 * id is reported by resource name in a NullPointerException.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureFrameLayout;
import com.ixvatia.feed.R;

public final class ItemFeatureRecMultiCardBinding implements ViewBinding {
  @NonNull
  public final ExposureFrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemFeatureRecMultiCardBinding(@NonNull ExposureFrameLayout rootView,
      @NonNull AppCompatImageView ivTopBg, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    // Stores the references without checks; bind is the path that guarantees they are real
    // children of this layout.
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.recyclerView = recyclerView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ExposureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureRecMultiCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not turned into layout params until
    // the caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureRecMultiCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root, which bind requires, not
    // the parent.
    View root = inflater.inflate(R.layout.item_feature_rec_multi_card, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureRecMultiCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.ivTopBg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once ivTopBg, recyclerView, tvSubtitle and tvTitle have all been found.
      return new ItemFeatureRecMultiCardBinding((ExposureFrameLayout) rootView, ivTopBg,
          recyclerView, tvSubtitle, tvTitle);
    }
    // id holds the lookup that failed: a root missing only tvTitle passes the first three checks
    // and produces a message naming tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
