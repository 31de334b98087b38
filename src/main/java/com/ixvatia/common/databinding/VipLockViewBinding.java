/*
 * Binds the vip_lock_view layout, whose FrameLayout root is exposed both as rootView and as
 * vipLockRoot, alongside three text views and an image. inflate creates and optionally attaches
 * the tree, bind resolves the four children by id and the constructor stores them. A missing child
 * makes bind throw with its resource name, so no binding is built with a null field.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;

public final class VipLockViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnUnlock;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final FrameLayout vipLockRoot;

  public VipLockViewBinding(@NonNull FrameLayout rootView, @NonNull TextView btnUnlock,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull ImageView vipIcon,
      @NonNull FrameLayout vipLockRoot) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vipIcon = vipIcon;
    this.vipLockRoot = vipLockRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipLockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than the inflater's flag so that the returned view is
    // the layout root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_lock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipLockViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run btnUnlock, tvSubtitle, tvTitle, vipIcon; the first absent one ends the block
      // and is the one reported.
      id = R.id.btnUnlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      FrameLayout vipLockRoot = (FrameLayout) rootView;

      return new VipLockViewBinding((FrameLayout) rootView, btnUnlock, tvSubtitle, tvTitle, vipIcon,
          vipLockRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
