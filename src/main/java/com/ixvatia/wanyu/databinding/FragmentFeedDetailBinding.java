/*
 * Binds the feed detail layout, whose ConstraintLayout root holds a FrameLayout content slot, an
 * error TextView and an included bottom bar. The bottom bar is not kept as a raw view: bind finds
 * its root by id and hands it to ViewFeedLayoutBottomBinding.bind, so layoutBottom exposes that
 * nested binding instead.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FragmentFeedDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * A nested binding for the included bottom bar, not a View; reach its views through its own
   * fields.
   */
  @NonNull
  public final ViewFeedLayoutBottomBinding layoutBottom;

  @NonNull
  public final TextView tvError;

  public FragmentFeedDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ViewFeedLayoutBottomBinding layoutBottom,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.layoutBottom = layoutBottom;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the view is added to parent afterwards only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      // Kept as a plain View because only its presence is checked here; its children are resolved
      // by the nested bind.
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // Runs before tvError is looked up, so any exception thrown by the nested bind leaves this
      // method before tvError is checked.
      ViewFeedLayoutBottomBinding binding_layoutBottom = ViewFeedLayoutBottomBinding.bind(layoutBottom);

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new FragmentFeedDetailBinding((ConstraintLayout) rootView, flContent,
          binding_layoutBottom, tvError);
    }
    // id names the lookup that failed: flContent, layoutBottom or tvError, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
