/*
 * Binds the multi-image feed layout, rooted in an ExposureConstraintLayout holding a Banner for
 * the images, a DotIndicatorView and a FolderTextView summary. bind casts the root once for
 * container and again for rootView, and looks up banner, indicatorView and tvSummary in that
 * order, throwing a NullPointerException that names the first one absent.
 */
package com.ixvatia.wanyu.databinding;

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
import com.ixvatia.wanyu.R;

public final class FragmentFeedMultiImageBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Same object as rootView; bind takes it by a cast, not by an id lookup.
   */
  @NonNull
  public final ExposureConstraintLayout container;

  @NonNull
  public final DotIndicatorView indicatorView;

  @NonNull
  public final FolderTextView tvSummary;

  public FragmentFeedMultiImageBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull Banner banner, @NonNull ExposureConstraintLayout container,
      @NonNull DotIndicatorView indicatorView, @NonNull FolderTextView tvSummary) {
    this.rootView = rootView;
    this.banner = banner;
    this.container = container;
    this.indicatorView = indicatorView;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params; the view is attached below only
    // on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedMultiImageBinding bind(@NonNull View rootView) {
    // Remembers the id of the current lookup; the code after the block uses it to name whichever
    // view was missing.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Between lookups and without changing id; a root that is not an ExposureConstraintLayout
      // raises ClassCastException here, after banner was found.
      ExposureConstraintLayout container = (ExposureConstraintLayout) rootView;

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

      // Reached only when banner, indicatorView and tvSummary were all found.
      return new FragmentFeedMultiImageBinding((ExposureConstraintLayout) rootView, banner, container,
          indicatorView, tvSummary);
    }
    // Runs only after a break; converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
