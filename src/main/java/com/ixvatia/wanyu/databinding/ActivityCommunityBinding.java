/*
 * Wraps the activity_community layout, whose root must be a RelativeLayout. bind finds two
 * LinearLayouts and two Space views among the root's children and stores them, and both inflate
 * overloads produce the tree and delegate to bind. Binding stops at the first absent id and
 * throws, rather than returning a partly filled object.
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

public final class ActivityCommunityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutWechatGroup;

  @NonNull
  public final LinearLayout layoutWechatOfficialAccount;

  /**
   * The Space views are required like the others, so removing either one from the layout breaks
   * bind even if no caller reads the field.
   */
  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Space spaceTop;

  public ActivityCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutWechatGroup,
      @NonNull LinearLayout layoutWechatOfficialAccount, @NonNull Space spaceOne,
      @NonNull Space spaceTop) {
    this.rootView = rootView;
    this.layoutWechatGroup = layoutWechatGroup;
    this.layoutWechatOfficialAccount = layoutWechatOfficialAccount;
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
    // Uses no parent, so the inflater builds no layout params for the root from its layout
    // attributes, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityBinding bind(@NonNull View rootView) {
    int id;
    // This is a labelled block: a null lookup breaks out to the throw below, leaving id at the
    // value that failed.
    missingId: {
      id = R.id.layoutWechatGroup;
      LinearLayout layoutWechatGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatGroup == null) {
        break missingId;
      }

      id = R.id.layoutWechatOfficialAccount;
      LinearLayout layoutWechatOfficialAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatOfficialAccount == null) {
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

      return new ActivityCommunityBinding((RelativeLayout) rootView, layoutWechatGroup,
          layoutWechatOfficialAccount, spaceOne, spaceTop);
    }
    // The message holds the full resource name; for example, a failure at R.id.space_top yields a
    // name ending in id/space_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
