/*
 * Holds typed references to the views of the activity_community layout: a RelativeLayout root,
 * three LinearLayout rows and two Space views. Both inflate overloads finish in bind, which
 * callers may also use on a view they inflated themselves. bind looks up the five children in a
 * fixed order and constructs the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.ixvatia.setting.databinding;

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

import com.ixvatia.setting.R;

public final class ActivityCommunityBinding implements ViewBinding {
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

  public ActivityCommunityBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the new RelativeLayout is returned rather than the
    // parent. The parent only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.activity_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Every step records its id before searching. A break therefore jumps straight to the error
    // below with id holding the failed lookup.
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

      // The Space views are required like the rows. If space_one and space_top are both absent,
      // only space_one is reported, since it is checked first.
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

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityCommunityBinding((RelativeLayout) rootView, layoutAiRecord, layoutIcpRecord,
          layoutPrivate, spaceOne, spaceTop);
    }
    // Resolves the int id to its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
