/*
 * Binds the media library's bottom bar layout, a FrameLayout root holding one text view, askAiTv.
 * inflate builds the view without attaching it, adds it to parent if asked, and then bind looks
 * the text view up. If the layout lacks that view, bind throws a NullPointerException naming its
 * id.
 */
package com.ixvatia.imageselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.imageselector.R;

public final class MediaLibraryBottomLayoutBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final TextView askAiTv;

  public MediaLibraryBottomLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView askAiTv) {
    this.rootView = rootView;
    this.askAiTv = askAiTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLibraryBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLibraryBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params. Attaching happens below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.media_library_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLibraryBottomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.askAiTv;
      TextView askAiTv = ViewBindings.findChildViewById(rootView, id);
      if (askAiTv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new MediaLibraryBottomLayoutBinding((FrameLayout) rootView, askAiTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
