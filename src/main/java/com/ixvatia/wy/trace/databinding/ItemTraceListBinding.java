/*
 * Binds item_trace_list, one row of the trace list, whose root is an ExposureConstraintLayout.
 * inflate() creates the row and passes its root to bind(). bind() looks up seven children by id:
 * the close and cover images, four text views and the unread marker. It returns the object only
 * when every one of them is present. The root is cast to ExposureConstraintLayout, so a layout
 * with another root type fails at that cast.
 */
package com.ixvatia.wy.trace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvatia.wy.trace.R;
import com.wp.exposure.view.ExposureConstraintLayout;

public final class ItemTraceListBinding implements ViewBinding {
  @NonNull
  private final ExposureConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrace;

  @NonNull
  public final View vUnread;

  private ItemTraceListBinding(@NonNull ExposureConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivCover, @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvTrace, @NonNull View vUnread) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTrace = tvTrace;
    this.vUnread = vUnread;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTraceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTraceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params on the row without
    // adding it. A RecyclerView adapter would pass false here and leave adding the row to the
    // list.
    View root = inflater.inflate(R.layout.item_trace_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTraceListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one sets id first. The first missing view ends the
    // block, and its resource name goes into the exception message.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTrace;
      TextView tvTrace = ViewBindings.findChildViewById(rootView, id);
      if (tvTrace == null) {
        break missingId;
      }

      id = R.id.vUnread;
      // vUnread is bound as a plain View, so any view type in the layout will do for this id.
      View vUnread = ViewBindings.findChildViewById(rootView, id);
      if (vUnread == null) {
        break missingId;
      }

      // This point is reached only when all seven lookups succeeded. The root cast happens here,
      // after the lookups.
      return new ItemTraceListBinding((ExposureConstraintLayout) rootView, ivClose, ivCover, tvContent, tvTime, tvTitle, tvTrace, vUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
