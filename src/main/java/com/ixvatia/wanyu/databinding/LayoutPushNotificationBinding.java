/*
 * Holds typed references to the push notification layout's root and its title, content and icon
 * views. inflate builds the view tree from layout_push_notification and passes it to bind, which
 * checks the three children by ID. bind then returns the holder or throws, naming the first
 * missing ID. The root is exposed twice, as rootView through getRoot and as the field root, and
 * both refer to the same object.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.wanyu.R;

public final class LayoutPushNotificationBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final RConstraintLayout root;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationTitle;

  public LayoutPushNotificationBinding(@NonNull RConstraintLayout rootView,
      @NonNull RConstraintLayout root, @NonNull TextView notificationContent,
      @NonNull ImageView notificationIcon, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.root = root;
    this.notificationContent = notificationContent;
    this.notificationIcon = notificationIcon;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, with layout params
    // fitted to parent; a true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPushNotificationBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when all three children exist, and no missing-ID message is produced.
    RConstraintLayout root = (RConstraintLayout) rootView;

    // Each lookup stores its ID first, so the first missing view can be reported by name.
    int id;
    // Lookups run content, icon, then title; if the content is found but the icon is not, id still
    // holds notification_icon when the block is left.
    missingId: {
      id = R.id.notification_content;
      TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      return new LayoutPushNotificationBinding((RConstraintLayout) rootView, root,
          notificationContent, notificationIcon, notificationTitle);
    }
    // The name comes from the failing lookup's ID, giving a readable package:type/entry string in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
