/*
 * Binds the activity_webview layout, whose root must be a LinearLayout. inflate loads the layout
 * and hands its root to bind, which looks up the title container, progress bar and TitleBar by id
 * and throws as soon as one is absent. The returned object holds final references to the views it
 * found, so callers reach them as fields instead of repeating lookups.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;
import com.ixvatia.titlebar.TitleBar;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final ProgressBar pbWapload;

  @NonNull
  public final TitleBar titleBar;

  public ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutTitle,
      @NonNull ProgressBar pbWapload, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.pbWapload = pbWapload;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.pb_wapload;
      ProgressBar pbWapload = ViewBindings.findChildViewById(rootView, id);
      if (pbWapload == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      return new ActivityWebviewBinding((LinearLayout) rootView, layoutTitle, pbWapload, titleBar);
    }
    // id still holds the last id tried, so if both pb_wapload and titleBar are absent the message
    // names pb_wapload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
