/*
 * Binds the fragment_feed_detail layout to typed references for a content container, an error text
 * view and a nested bottom-bar binding. inflate builds the tree and passes its root to bind, which
 * checks each child in turn and throws if one is absent.
 */
package com.ixvatia.feed.databinding;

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

import com.ixvatia.feed.R;

public final class FragmentFeedDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ViewFeedLayoutBottomBinding layoutBottom;

  @NonNull
  public final TextView tvError;

  public FragmentFeedDetailBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout flContent, @NonNull ViewFeedLayoutBottomBinding layoutBottom,
      @NonNull TextView tvError) {
    this.root = root;
    this.flContent = flContent;
    this.layoutBottom = layoutBottom;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; adding to it happens below, so a null parent
    // with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.fragment_feed_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Order is flContent, layoutBottom, tvError; the first one not found among rootView's
    // descendants ends the block and the rest are skipped.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // The bottom bar's views are resolved by its own binding, starting from the found view.
      ViewFeedLayoutBottomBinding binding_layoutBottom = ViewFeedLayoutBottomBinding.bind(layoutBottom);

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout, which getRoot relies on.
      return new FragmentFeedDetailBinding((ConstraintLayout) rootView, flContent,
          binding_layoutBottom, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent child surfaces as a NullPointerException carrying the resource name, not as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
