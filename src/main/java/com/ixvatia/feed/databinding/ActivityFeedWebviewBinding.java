/*
 * Binds the activity_feed_webview layout: a title bar, a web view, a loading progress bar and an
 * included bottom action bar. inflate builds the tree, and bind checks the four children in order,
 * wrapping the bottom bar in its own binding, then casts the root to ConstraintLayout. A binding
 * is returned only when every child was found; otherwise bind throws, naming the first missing id.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.view.YWebView;
import com.ixvatia.feed.R;
import com.ixvatia.titlebar.TitleBar;

public final class ActivityFeedWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YWebView webView;

  @NonNull
  public final ViewFeedBottomActionV2Binding bottomAction;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TitleBar titleBar;

  public ActivityFeedWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull YWebView webView, @NonNull ViewFeedBottomActionV2Binding bottomAction,
      @NonNull ProgressBar loadingBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.bottomAction = bottomAction;
    this.loadingBar = loadingBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_feed_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.feedWebView;
      YWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The included layout is looked up as a plain View because its own binding class, not this
      // one, resolves its inner children.
      id = R.id.layoutBottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // Stored as a binding, so callers reach the bar's children through bottomAction rather than
      // through the raw layoutBottom view.
      ViewFeedBottomActionV2Binding bottomAction = ViewFeedBottomActionV2Binding.bind(layoutBottom);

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

      // Field names differ from the layout ids here: pb_wapload is stored as loadingBar and
      // feedWebView as webView.
      return new ActivityFeedWebviewBinding((ConstraintLayout) rootView, webView, bottomAction,
          pbWapload, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
