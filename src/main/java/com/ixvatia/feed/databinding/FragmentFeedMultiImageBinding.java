/*
 * Binds the fragment_feed_multi_image layout, rooted in an ExposureConstraintLayout, to a banner,
 * a dot indicator and a summary text view. bind finds those three by id, reuses the root as
 * contentLayout, and throws on the first one missing; inflate builds the tree and calls bind.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureConstraintLayout;
import com.youth.banner.Banner;
import com.ixvatia.common.view.DotIndicatorView;
import com.ixvatia.common.view.FolderTextView;
import com.ixvatia.feed.R;

public final class FragmentFeedMultiImageBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout root;

  @NonNull
  public final Banner banner;

  /**
   * Same object as root; bind passes rootView for both fields.
   */
  @NonNull
  public final ExposureConstraintLayout contentLayout;

  @NonNull
  public final DotIndicatorView indicatorView;

  @NonNull
  public final FolderTextView tvSummary;

  public FragmentFeedMultiImageBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull Banner banner, @NonNull ExposureConstraintLayout contentLayout,
      @NonNull DotIndicatorView indicatorView, @NonNull FolderTextView tvSummary) {
    this.root = rootView;
    this.banner = banner;
    this.contentLayout = contentLayout;
    this.indicatorView = indicatorView;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFeedMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; the add below runs under attachToParent and needs parent to
    // be non-null then.
    View root = inflater.inflate(R.layout.fragment_feed_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedMultiImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The first null among banner, indicatorView and tvSummary breaks out; if banner is absent,
    // neither of the other two is searched.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it cannot be the missing view; a root of
      // another type fails with ClassCastException before indicatorView is searched.
      ExposureConstraintLayout contentLayout = (ExposureConstraintLayout) rootView;

      id = R.id.indicatorView;
      DotIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      FolderTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      return new FragmentFeedMultiImageBinding((ExposureConstraintLayout) rootView, banner,
          contentLayout, indicatorView, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Absent children surface here with the resource name, never as null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
