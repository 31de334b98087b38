/*
 * Binds the about screen's layout to typed fields. inflate builds the view tree from
 * activity_about, and bind looks up five required children under the root, stopping at the first
 * one that is absent. On success it returns a holder whose getRoot gives the RelativeLayout root.
 * A missing child throws NullPointerException naming its resource id.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutAiRecord;

  @NonNull
  public final LinearLayout layoutIcpRecord;

  @NonNull
  public final LinearLayout layoutPrivate;

  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Space spaceTop;

  public ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutAiRecord, @NonNull LinearLayout layoutIcpRecord,
      @NonNull LinearLayout layoutPrivate, @NonNull Space spaceOne, @NonNull Space spaceTop) {
    this.rootView = rootView;
    this.layoutAiRecord = layoutAiRecord;
    this.layoutIcpRecord = layoutIcpRecord;
    this.layoutPrivate = layoutPrivate;
    this.spaceOne = spaceOne;
    this.spaceTop = spaceTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view manually, so root is always the inflated view
    // and never the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup break straight to the error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.layoutAiRecord;
      LinearLayout layoutAiRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiRecord == null) {
        break missingId;
      }

      id = R.id.layoutIcpRecord;
      LinearLayout layoutIcpRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcpRecord == null) {
        break missingId;
      }

      id = R.id.layoutPrivate;
      LinearLayout layoutPrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivate == null) {
        break missingId;
      }

      id = R.id.space_one;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, layoutAiRecord, layoutIcpRecord,
          layoutPrivate, spaceOne, spaceTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
