/*
 * Wraps the inflated mermaid_viewer_layout hierarchy in an object holding its ConstraintLayout
 * root and fourteen typed descendants, among them the tab views, a MermaidScrollView with the code
 * text, the preview options bar and the preview container. Both inflate overloads end in bind,
 * which looks up every id in alphabetical field order and constructs the binding only when all
 * fourteen exist. A missing view is reported once, by resource name, through a
 * NullPointerException, so a returned instance has no null fields.
 */
package com.ixvatia.mermaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.mermaid.R;
import com.ixvatia.mermaid.ui.view.MermaidScrollView;

public final class MermaidViewerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cardContent;

  @NonNull
  public final TextView codeCopy;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView errorTypeTv;

  /**
   * Same id name as the fullscreen binding's container, but bound here as a FrameLayout rather
   * than a MermaidWebView, so the two layouts give that id different view types.
   */
  @NonNull
  public final FrameLayout mermaidContainer;

  @NonNull
  public final LinearLayout mermaidDownload;

  @NonNull
  public final LinearLayout mermaidFullScreen;

  @NonNull
  public final ConstraintLayout mermaidPreviewOptions;

  /**
   * Typed as MermaidScrollView; if the XML declares another view type under scrollViewCode, the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MermaidScrollView scrollViewCode;

  @NonNull
  public final TextView tabCode;

  @NonNull
  public final TextView tabPreview;

  @NonNull
  public final LinearLayout tabSelector;

  @NonNull
  public final TextView textViewCode;

  @NonNull
  public final ConstraintLayout topBar;

  public MermaidViewerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cardContent, @NonNull TextView codeCopy,
      @NonNull ImageView downloadIcon, @NonNull TextView errorTypeTv,
      @NonNull FrameLayout mermaidContainer, @NonNull LinearLayout mermaidDownload,
      @NonNull LinearLayout mermaidFullScreen,
      @NonNull ConstraintLayout mermaidPreviewOptions, @NonNull MermaidScrollView scrollViewCode,
      @NonNull TextView tabCode, @NonNull TextView tabPreview, @NonNull LinearLayout tabSelector,
      @NonNull TextView textViewCode, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.codeCopy = codeCopy;
    this.downloadIcon = downloadIcon;
    this.errorTypeTv = errorTypeTv;
    this.mermaidContainer = mermaidContainer;
    this.mermaidDownload = mermaidDownload;
    this.mermaidFullScreen = mermaidFullScreen;
    this.mermaidPreviewOptions = mermaidPreviewOptions;
    this.scrollViewCode = scrollViewCode;
    this.tabCode = tabCode;
    this.tabPreview = tabPreview;
    this.tabSelector = tabSelector;
    this.textViewCode = textViewCode;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MermaidViewerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MermaidViewerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent provide layout parameters without adding the
    // view; the later addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mermaid_viewer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MermaidViewerLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    // findChildViewById searches the children of rootView and their descendants, never rootView
    // itself. Each failed lookup leaves the labeled block with id on that view. With cardContent
    // and topBar both absent, only cardContent is reported, because the first check already exits.
    missingId: {
      id = R.id.cardContent;
      FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.codeCopy;
      TextView codeCopy = ViewBindings.findChildViewById(rootView, id);
      if (codeCopy == null) {
        break missingId;
      }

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

      id = R.id.mermaidContainer;
      FrameLayout mermaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (mermaidContainer == null) {
        break missingId;
      }

      id = R.id.mermaidDownload;
      LinearLayout mermaidDownload = ViewBindings.findChildViewById(rootView, id);
      if (mermaidDownload == null) {
        break missingId;
      }

      id = R.id.mermaidFullScreen;
      LinearLayout mermaidFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (mermaidFullScreen == null) {
        break missingId;
      }

      id = R.id.mermaidPreviewOptions;
      ConstraintLayout mermaidPreviewOptions = ViewBindings.findChildViewById(rootView, id);
      if (mermaidPreviewOptions == null) {
        break missingId;
      }

      id = R.id.scrollViewCode;
      MermaidScrollView scrollViewCode = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewCode == null) {
        break missingId;
      }

      id = R.id.tabCode;
      TextView tabCode = ViewBindings.findChildViewById(rootView, id);
      if (tabCode == null) {
        break missingId;
      }

      id = R.id.tabPreview;
      TextView tabPreview = ViewBindings.findChildViewById(rootView, id);
      if (tabPreview == null) {
        break missingId;
      }

      id = R.id.tabSelector;
      LinearLayout tabSelector = ViewBindings.findChildViewById(rootView, id);
      if (tabSelector == null) {
        break missingId;
      }

      id = R.id.textViewCode;
      TextView textViewCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCode == null) {
        break missingId;
      }

      // topBar is checked last, so it is reported only when all thirteen earlier views were found.
      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Runs only after all fourteen checks pass; the root must itself be a ConstraintLayout or
      // this cast throws a ClassCastException.
      return new MermaidViewerLayoutBinding((ConstraintLayout) rootView, cardContent, codeCopy,
          downloadIcon, errorTypeTv, mermaidContainer, mermaidDownload, mermaidFullScreen,
          mermaidPreviewOptions, scrollViewCode, tabCode, tabPreview, tabSelector, textViewCode,
          topBar);
    }
    // getResourceName expands the saved id into its package:type/entry form for the message. This
    // throw is the only exit for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
