/*
 * Holds typed references to the root LinearLayout of view_chat_answer_pop and its six required
 * children: one ImageView and five LinearLayout rows. The inflate overloads create the layout and
 * pass it to bind. bind resolves each child by id and either returns a filled binding or throws
 * naming the first id it could not find. All fields are final and point at the live views in the
 * hierarchy.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ViewChatAnswerPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDislike;

  @NonNull
  public final LinearLayout layoutCopy;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutDislike;

  @NonNull
  public final LinearLayout layoutReport;

  @NonNull
  public final LinearLayout layoutRetry;

  /**
   * Performs no checks; bind is the path that makes sure each argument was actually found.
   */
  public ViewChatAnswerPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDislike,
      @NonNull LinearLayout layoutCopy, @NonNull LinearLayout layoutDelete,
      @NonNull LinearLayout layoutDislike, @NonNull LinearLayout layoutReport,
      @NonNull LinearLayout layoutRetry) {
    this.rootView = rootView;
    this.ivDislike = ivDislike;
    this.layoutCopy = layoutCopy;
    this.layoutDelete = layoutDelete;
    this.layoutDislike = layoutDislike;
    this.layoutReport = layoutReport;
    this.layoutRetry = layoutRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached and without parent
   * layout params.
   */
  @NonNull
  public static ViewChatAnswerPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatAnswerPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below, so a true
    // flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.view_chat_answer_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatAnswerPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // ivDislike is looked up first, then the five rows in field order; a layout missing both
    // layoutCopy and layoutRetry reports layoutCopy.
    missingId: {
      id = R.id.ivDislike;
      ImageView ivDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
        break missingId;
      }

      id = R.id.layoutCopy;
      LinearLayout layoutCopy = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopy == null) {
        break missingId;
      }

      id = R.id.layoutDelete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layoutDislike;
      LinearLayout layoutDislike = ViewBindings.findChildViewById(rootView, id);
      if (layoutDislike == null) {
        break missingId;
      }

      id = R.id.layoutReport;
      LinearLayout layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layoutRetry;
      LinearLayout layoutRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetry == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // the lookups have succeeded.
      return new ViewChatAnswerPopBinding((LinearLayout) rootView, ivDislike, layoutCopy,
          layoutDelete, layoutDislike, layoutReport, layoutRetry);
    }
    // The message carries the resource name of the id that ended the block, for example the entry
    // for layoutReport when it was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
