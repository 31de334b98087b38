/*
 * Binds a layout with a LinearLayout root and one required image view. inflate hands the inflated
 * root to bind, which performs a single lookup, so any missing-view error can only name that
 * image.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerLayoutNewVodSnapBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView superplayerIvSnap;

  public SuperplayerLayoutNewVodSnapBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView superplayerIvSnap) {
    this.rootView = rootView;
    this.superplayerIvSnap = superplayerIvSnap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerLayoutNewVodSnapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerLayoutNewVodSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.superplayer_layout_new_vod_snap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerLayoutNewVodSnapBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.superplayer_iv_snap;
      // The image must sit below the root; the root itself is not matched by this lookup even if
      // it carries the id.
      ImageView superplayerIvSnap = ViewBindings.findChildViewById(rootView, id);
      if (superplayerIvSnap == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new SuperplayerLayoutNewVodSnapBinding((LinearLayout) rootView, superplayerIvSnap);
    }
    // superplayer_iv_snap is the only id that can reach this line, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
