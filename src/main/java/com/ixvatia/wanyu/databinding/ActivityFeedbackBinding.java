/*
 * Gives typed access to the activity_feedback layout under a LinearLayout root: an EditText, a
 * TextView, an ImageView and a FrameLayout, resolved in bind from ids such as bug_des and
 * bug_image_layout. The inflate overloads build the view tree and pass it to bind. A missing id
 * raises an exception that names it.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names are camel-case forms of the snake_case layout ids; for example, bugDesLen is found
   * under R.id.bug_des_len.
   */
  @NonNull
  public final EditText bugDes;

  @NonNull
  public final TextView bugDesLen;

  @NonNull
  public final ImageView bugImage;

  @NonNull
  public final FrameLayout bugImageLayout;

  public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText bugDes,
      @NonNull TextView bugDesLen, @NonNull ImageView bugImage,
      @NonNull FrameLayout bugImageLayout) {
    this.rootView = rootView;
    this.bugDes = bugDes;
    this.bugDesLen = bugDesLen;
    this.bugImage = bugImage;
    this.bugImageLayout = bugImageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null, so once one view is missing the
    // later views are never searched.
    missingId: {
      id = R.id.bug_des;
      EditText bugDes = ViewBindings.findChildViewById(rootView, id);
      if (bugDes == null) {
        break missingId;
      }

      id = R.id.bug_des_len;
      TextView bugDesLen = ViewBindings.findChildViewById(rootView, id);
      if (bugDesLen == null) {
        break missingId;
      }

      id = R.id.bug_image;
      ImageView bugImage = ViewBindings.findChildViewById(rootView, id);
      if (bugImage == null) {
        break missingId;
      }

      id = R.id.bug_image_layout;
      FrameLayout bugImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (bugImageLayout == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, bugDes, bugDesLen, bugImage,
          bugImageLayout);
    }
    // Reached only after a break, when id holds the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
