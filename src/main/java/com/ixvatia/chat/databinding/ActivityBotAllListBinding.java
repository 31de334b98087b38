// Generated-style view binding for R.layout.activity_bot_all_list (the bot directory page).
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixvatia.chat.R;

/**
 * Binds the bot directory layout, whose root FrameLayout is the only view it exposes, so no child
 * lookups are needed.
 */
public final class ActivityBotAllListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  /**
   * bind passes the same object for both arguments, so flRoot and rootView name one FrameLayout.
   */
  private ActivityBotAllListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBotAllListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBotAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. The view is added
    // to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bot_all_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBotAllListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is cast directly, so a root that is not a FrameLayout throws ClassCastException
    // here.
    FrameLayout flRoot = (FrameLayout) rootView;
    return new ActivityBotAllListBinding((FrameLayout) rootView, flRoot);
  }
}
