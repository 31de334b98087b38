/*
 * Wraps the views of the activity_login layout as typed final fields so callers skip repeated id
 * lookups. Either inflate path inflates the layout detached and hands its root to bind, or a
 * caller calls bind on a root it already has. bind finds each required child by id in a fixed
 * order and throws on the first one absent, so a binding returned by bind holds no null view. The
 * root doubles as mainLayout, and back doubles as backImage.
 */
package com.ixvatia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.login.R;
import com.ixvatia.titlebar.TitleBar;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Bound from the view with id tvRight, which the constructor receives as tvRight.
   */
  @NonNull
  public final AppCompatTextView rightText;

  /** The back image (same view as back). */
  @NonNull
  public final ImageView backImage;

  /**
   * Stores the views as given, with no checks; bind is the path that makes sure each was found.
   */
  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout mainLayout, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvRight) {
    this.rootView = rootView;
    this.back = back;
    this.mainLayout = mainLayout;
    this.fragmentContainerView = fragmentContainerView;
    this.titleBar = titleBar;
    this.rightText = tvRight;
    this.backImage = back;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout root itself (attaching here
    // would return parent instead), which is what bind needs; the root is added to parent
    // afterwards when asked.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in "id".
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // No lookup: the root is the main layout, and a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvRight;
      AppCompatTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, back, mainLayout,
          fragmentContainerView, titleBar, tvRight);
    }
    // Turns the numeric id back into its package:type/entry resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id names the first view in lookup order that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
