/*
 * Holds typed references to the views of the card share layout: a ScrollView root, three images, a
 * LinearLayout and two text views. Callers either call inflate, which builds the layout and then
 * hands its root to bind, or call bind directly on a view tree that is already inflated. bind
 * looks up each child by id in a fixed order and throws on the first one that is absent, so a
 * binding returned by bind has every field set.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.feed.R;

public final class ActivityCardShareViewBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final LinearLayout shareRootLayout;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView sgText;

  public ActivityCardShareViewBinding(@NonNull ScrollView root, @NonNull ImageView contentImage,
      @NonNull ImageView logoImage, @NonNull ImageView qrImage,
      @NonNull LinearLayout shareRootLayout, @NonNull TextView appNameText,
      @NonNull TextView sgText) {
    this.root = root;
    this.contentImage = contentImage;
    this.logoImage = logoImage;
    this.qrImage = qrImage;
    this.shareRootLayout = shareRootLayout;
    this.appNameText = appNameText;
    this.sgText = sgText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityCardShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive layout params
    // from it while returning the layout's own root, which is what bind expects; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_card_share_view, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardShareViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error report below and
    // skips the constructor, so only the first absent id is ever reported.
    missingId: {
      id = R.id.ivContent;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.ivQR;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.shareRootLayout;
      LinearLayout shareRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareRootLayout == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.tvSG;
      TextView sgText = ViewBindings.findChildViewById(rootView, id);
      if (sgText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; a root of any other type throws
      // ClassCastException here, and only after all six lookups have succeeded.
      return new ActivityCardShareViewBinding((ScrollView) rootView, contentImage, logoImage,
          qrImage, shareRootLayout, appNameText, sgText);
    }
    // Reached only through a break, so id holds the last id assigned; for example, if ivLogo is
    // missing, ivQR and the later ids are never tried and the message names ivLogo's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
