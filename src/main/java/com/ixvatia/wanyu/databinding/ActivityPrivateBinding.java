/*
 * Holds typed references to the views of the activity_private layout, whose root must be a
 * RelativeLayout. The inflate methods create the tree and pass its root to bind. bind checks for
 * layoutRecommend, recommendToggleBtn and space_top in that order and throws a
 * NullPointerException naming the first one absent.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityPrivateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutRecommend;

  @NonNull
  public final ToggleButton recommendToggleBtn;

  @NonNull
  public final Space spaceTop;

  public ActivityPrivateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutRecommend, @NonNull ToggleButton recommendToggleBtn,
      @NonNull Space spaceTop) {
    this.rootView = rootView;
    this.layoutRecommend = layoutRecommend;
    this.recommendToggleBtn = recommendToggleBtn;
    this.spaceTop = spaceTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is a separate addView afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutRecommend;
      LinearLayout layoutRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }

      id = R.id.recommendToggleBtn;
      ToggleButton recommendToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (recommendToggleBtn == null) {
        break missingId;
      }

      // The layout id uses an underscore while the field is spaceTop, so a rename on one side
      // needs the other updated too.
      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a wrong root type can raise ClassCastException.
      return new ActivityPrivateBinding((RelativeLayout) rootView, layoutRecommend,
          recommendToggleBtn, spaceTop);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
