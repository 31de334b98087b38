/*
 * Creates and binds the activity_card_share_view layout: a ScrollView root holding three
 * ImageViews, a LinearLayout named shareRootLayout and two TextViews. Each inflate path calls
 * bind, which searches the tree for each id read from R.id_2 in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Because shareRootLayout is looked up by
 * id like any other child, it is a view distinct from the ScrollView returned by getRoot.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityCardShareViewBinding implements ViewBinding {
  /**
   * The outermost view of the layout; the cast in bind requires it to be a ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivQR;

  /**
   * A child found by its own id, not the root; the root is rootView, a ScrollView.
   */
  @NonNull
  public final LinearLayout shareRootLayout;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvSG;

  /**
   * Does no validation of its own; a binding built through bind has every field checked non-null
   * first.
   */
  public ActivityCardShareViewBinding(@NonNull ScrollView rootView, @NonNull ImageView ivContent,
      @NonNull ImageView ivLogo, @NonNull ImageView ivQR, @NonNull LinearLayout shareRootLayout,
      @NonNull TextView tvAppName, @NonNull TextView tvSG) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ivLogo = ivLogo;
    this.ivQR = ivQR;
    this.shareRootLayout = shareRootLayout;
    this.tvAppName = tvAppName;
    this.tvSG = tvSG;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, which is the view to add to a window or container.
    return rootView;
  }

  @NonNull
  public static ActivityCardShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent from the one-argument overload is allowed here since attachToParent is then
    // false.
    View root = inflater.inflate(R.layout.activity_card_share_view, parent, false);
    // Attaching after inflating keeps root as the layout root, which bind needs in order to cast
    // it and search its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardShareViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below rootView, so an id set on the ScrollView
      // itself would not be matched.
      id = R.id_2.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id_2.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id_2.ivQR;
      ImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id_2.shareRootLayout;
      LinearLayout shareRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareRootLayout == null) {
        break missingId;
      }

      id = R.id_2.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id_2.tvSG;
      TextView tvSG = ViewBindings.findChildViewById(rootView, id);
      if (tvSG == null) {
        break missingId;
      }

      // All six lookups succeeded, so every constructor argument is non-null.
      return new ActivityCardShareViewBinding((ScrollView) rootView, ivContent, ivLogo, ivQR,
          shareRootLayout, tvAppName, tvSG);
    }
    // id still holds the lookup that failed; for example a missing tvSG leaves id set to
    // R.id_2.tvSG, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
