/*
 * Binds the activity_splash layout, whose FrameLayout root is exposed both as rootView and as
 * rootContainer. bind casts the root first, then looks up serverImage and splashIcon in that
 * order. It throws a NullPointerException naming the first id it cannot find.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Not looked up by id: it is the root itself, so it is always the same instance as rootView.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageView serverImage;

  @NonNull
  public final ImageView splashIcon;

  public ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootContainer,
      @NonNull ImageView serverImage, @NonNull ImageView splashIcon) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.serverImage = serverImage;
    this.splashIcon = splashIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. Attaching is a separate addView that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Casting before any lookup means a root of another type throws ClassCastException before id
      // is ever assigned. Every break below comes after id is set.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.serverImage;
      ImageView serverImage = ViewBindings.findChildViewById(rootView, id);
      if (serverImage == null) {
        break missingId;
      }

      id = R.id.splashIcon;
      ImageView splashIcon = ViewBindings.findChildViewById(rootView, id);
      if (splashIcon == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootContainer parameters.
      return new ActivitySplashBinding(rootLayout, rootLayout, serverImage, splashIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
