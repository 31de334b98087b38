/*
 * Binds the activity_main_bottom_menu layout: an RConstraintLayout root holding two navigation
 * frames, two icon views, an input area with a nested chat-input binding, a speech layout, a menu
 * background and three shadow views. inflate builds the view and optionally attaches it. bind then
 * resolves all twelve required children in a fixed order. The first missing one aborts with a
 * NullPointerException naming its resource; the holder is built only when every lookup succeeds.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RView;
import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.speech.view.SpeechLayout;

public final class ActivityMainBottomMenuBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ImageView btnHomeIcon;

  @NonNull
  public final ImageView btnMineIcon;

  /**
   * This field holds a nested binding, not a View. It wraps the child found under R.id.layoutInput
   * and is built by ViewHomeChatInputBinding.bind.
   */
  @NonNull
  public final ViewHomeChatInputBinding layoutInput;

  @NonNull
  public final FrameLayout layoutInputGroup;

  @NonNull
  public final FrameLayout layoutInputOutLayer;

  @NonNull
  public final RFrameLayout layoutMenuBg;

  /**
   * This field is typed as plain View, so any view class at this ID is accepted. The other two
   * shadows must be RView, or the assignment from findChildViewById fails with a cast error.
   */
  @NonNull
  public final View layoutShadow1;

  @NonNull
  public final RView layoutShadow2;

  @NonNull
  public final RView layoutShadow3;

  @NonNull
  public final SpeechLayout layoutSpeech;

  @NonNull
  public final FrameLayout navigationHome;

  @NonNull
  public final FrameLayout navigationMine;

  /**
   * The constructor stores the views as given, without checks. bind calls it only after every
   * lookup has returned non-null.
   */
  public ActivityMainBottomMenuBinding(@NonNull RConstraintLayout rootView,
      @NonNull ImageView btnHomeIcon, @NonNull ImageView btnMineIcon,
      @NonNull ViewHomeChatInputBinding layoutInput, @NonNull FrameLayout layoutInputGroup,
      @NonNull FrameLayout layoutInputOutLayer, @NonNull RFrameLayout layoutMenuBg,
      @NonNull View layoutShadow1, @NonNull RView layoutShadow2, @NonNull RView layoutShadow3,
      @NonNull SpeechLayout layoutSpeech,
      @NonNull FrameLayout navigationHome, @NonNull FrameLayout navigationMine) {
    this.rootView = rootView;
    this.btnHomeIcon = btnHomeIcon;
    this.btnMineIcon = btnMineIcon;
    this.layoutInput = layoutInput;
    this.layoutInputGroup = layoutInputGroup;
    this.layoutInputOutLayer = layoutInputOutLayer;
    this.layoutMenuBg = layoutMenuBg;
    this.layoutShadow1 = layoutShadow1;
    this.layoutShadow2 = layoutShadow2;
    this.layoutShadow3 = layoutShadow3;
    this.layoutSpeech = layoutSpeech;
    this.navigationHome = navigationHome;
    this.navigationMine = navigationMine;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent. The
    // addView below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBottomMenuBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that a break leaves it naming the view that was
    // missing. For example, if btnHomeIcon and btnMineIcon are found but layoutInput is not, id is
    // R.id.layoutInput and the message reports that resource.
    int id;
    missingId: {
      id = R.id.btnHomeIcon;
      ImageView btnHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeIcon == null) {
        break missingId;
      }

      id = R.id.btnMineIcon;
      ImageView btnMineIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnMineIcon == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      View layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found, so it runs before the
      // remaining lookups. Any exception it throws propagates from here rather than through the
      // missing-ID message below.
      ViewHomeChatInputBinding binding_layoutInput = ViewHomeChatInputBinding.bind(layoutInput);

      id = R.id.layoutInputGroup;
      FrameLayout layoutInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputGroup == null) {
        break missingId;
      }

      id = R.id.layoutInputOutLayer;
      FrameLayout layoutInputOutLayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputOutLayer == null) {
        break missingId;
      }

      id = R.id.layoutMenuBg;
      RFrameLayout layoutMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuBg == null) {
        break missingId;
      }

      id = R.id.layoutShadow1;
      View layoutShadow1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadow1 == null) {
        break missingId;
      }

      id = R.id.layoutShadow2;
      RView layoutShadow2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadow2 == null) {
        break missingId;
      }

      id = R.id.layoutShadow3;
      RView layoutShadow3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadow3 == null) {
        break missingId;
      }

      id = R.id.layoutSpeech;
      SpeechLayout layoutSpeech = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeech == null) {
        break missingId;
      }

      // The resource IDs for the two navigation frames are snake case while the fields are camel
      // case. Renaming either side means updating the R.id reference here.
      id = R.id.navigation_home;
      FrameLayout navigationHome = ViewBindings.findChildViewById(rootView, id);
      if (navigationHome == null) {
        break missingId;
      }

      id = R.id.navigation_mine;
      FrameLayout navigationMine = ViewBindings.findChildViewById(rootView, id);
      if (navigationMine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not an RConstraintLayout.
      // Arguments must follow the constructor's parameter order, since several share the same type
      // and a swap would still compile.
      return new ActivityMainBottomMenuBinding((RConstraintLayout) rootView, btnHomeIcon, btnMineIcon,
          binding_layoutInput, layoutInputGroup, layoutInputOutLayer, layoutMenuBg, layoutShadow1,
          layoutShadow2, layoutShadow3, layoutSpeech, navigationHome, navigationMine);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message, and it throws Resources.NotFoundException itself if
    // the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
