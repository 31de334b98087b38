/*
 * Wraps the inflated activity_mermaid_fullscreen hierarchy in an object holding its
 * ConstraintLayout root and six typed child views. Both inflate overloads end in bind, which looks
 * the children up by id in a fixed order and constructs the binding only if all six are found, so
 * a returned instance never holds a null view. The first id that cannot be found is reported by
 * resource name through a NullPointerException.
 */
package com.ixvatia.mermaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.mermaid.R;
import com.ixvatia.mermaid.ui.view.MermaidWebView;

public final class ActivityMermaidFullscreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView errorTypeTv;

  @NonNull
  public final ImageView mermaidClose;

  @NonNull
  public final MermaidWebView mermaidContainer;

  @NonNull
  public final LinearLayout mermaidDownload;

  @NonNull
  public final TextView saveTv;

  public ActivityMermaidFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downloadIcon, @NonNull TextView errorTypeTv,
      @NonNull ImageView mermaidClose, @NonNull MermaidWebView mermaidContainer,
      @NonNull LinearLayout mermaidDownload, @NonNull TextView saveTv) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.errorTypeTv = errorTypeTv;
    this.mermaidClose = mermaidClose;
    this.mermaidContainer = mermaidContainer;
    this.mermaidDownload = mermaidDownload;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMermaidFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMermaidFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters, then adds the view by
    // hand when asked. parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_mermaid_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMermaidFullscreenBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    // The first null lookup leaves the labeled block with id still naming that view, and later ids
    // are never searched. Example: downloadIcon is found but errorTypeTv is not, so id stays
    // R.id.errorTypeTv and the message names it even if later views are missing too.
    missingId: {
      id = R.id.downloadIcon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.errorTypeTv;
      TextView errorTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTypeTv == null) {
        break missingId;
      }

      id = R.id.mermaidClose;
      ImageView mermaidClose = ViewBindings.findChildViewById(rootView, id);
      if (mermaidClose == null) {
        break missingId;
      }

      id = R.id.mermaidContainer;
      MermaidWebView mermaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (mermaidContainer == null) {
        break missingId;
      }

      id = R.id.mermaidDownload;
      LinearLayout mermaidDownload = ViewBindings.findChildViewById(rootView, id);
      if (mermaidDownload == null) {
        break missingId;
      }

      id = R.id.saveTv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout fails
      // here with a ClassCastException instead.
      return new ActivityMermaidFullscreenBinding((ConstraintLayout) rootView, downloadIcon,
          errorTypeTv, mermaidClose, mermaidContainer, mermaidDownload, saveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
