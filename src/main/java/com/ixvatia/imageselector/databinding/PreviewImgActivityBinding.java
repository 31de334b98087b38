/*
 * Holds typed references to the image preview screen's views under a FrameLayout root: a back
 * icon, a counter text, a RecyclerView, a save icon and a ViewPager2. inflate creates the tree and
 * optionally attaches it. bind looks each child up in a fixed order, stops at the first missing
 * one and throws a NullPointerException that names it.
 */
package com.ixvatia.imageselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvatia.imageselector.R;

public final class PreviewImgActivityBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, returned by getRoot, and all five child fields are
   * descendants found by id.
   */
  @NonNull public final FrameLayout rootView;

  @NonNull public final ImageView backIv;

  @NonNull public final TextView previewNum;

  @NonNull public final RecyclerView previewRv;

  @NonNull public final ImageView previewSaveIv;

  @NonNull public final ViewPager2 previewVp;

  public PreviewImgActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView previewNum, @NonNull RecyclerView previewRv,
      @NonNull ImageView previewSaveIv, @NonNull ViewPager2 previewVp) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.previewNum = previewNum;
    this.previewRv = previewRv;
    this.previewSaveIv = previewSaveIv;
    this.previewVp = previewVp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewImgActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImgActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, parent still supplies layout params while the root is attached by addView
    // below. That call throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.preview_img_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImgActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Lookups run in field order, so only the first missing view is reported. For example, a
    // layout lacking both previewRv and previewVp fails naming previewRv.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.previewNum;
      TextView previewNum = ViewBindings.findChildViewById(rootView, id);
      if (previewNum == null) {
        break missingId;
      }

      id = R.id.previewRv;
      RecyclerView previewRv = ViewBindings.findChildViewById(rootView, id);
      if (previewRv == null) {
        break missingId;
      }

      id = R.id.previewSaveIv;
      ImageView previewSaveIv = ViewBindings.findChildViewById(rootView, id);
      if (previewSaveIv == null) {
        break missingId;
      }

      id = R.id.previewVp;
      ViewPager2 previewVp = ViewBindings.findChildViewById(rootView, id);
      if (previewVp == null) {
        break missingId;
      }

      // The arguments follow field order, and the cast throws ClassCastException for any root that
      // is not a FrameLayout.
      return new PreviewImgActivityBinding((FrameLayout) rootView, backIv, previewNum, previewRv,
          previewSaveIv, previewVp);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
