/*
 * Binds a sheet layout that holds a single cardContent text view inside a LinearLayout root. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds cardContent by id and
 * throws an exception naming that id if it is absent.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FragmentHomeCardContentSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cardContent;

  /**
   * Not a separate child: bind sets it to the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  public FragmentHomeCardContentSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardContent, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCardContentSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCardContentSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's root rather than the parent. Attaching
    // is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_card_content_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCardContentSheetBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.cardContent;
      TextView cardContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up by id, so it needs no null check and can
      // never be reported missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new FragmentHomeCardContentSheetBinding((LinearLayout) rootView, cardContent,
          rootLayout);
    }
    // Reached only when cardContent is absent, since that is the only break, so the message always
    // names cardContent's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
