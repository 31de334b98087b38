/*
 * Binds the activity_main layout under a ConstraintLayout root. It collects seven children, among
 * them a BottomNavigationView, a ViewPager2, a SpeechLayout and a nested ViewHomeChatInputBinding
 * for the chatInputLayout subtree. inflate builds the tree and passes it to bind, which checks
 * each id in turn and hands the chat input view to that binding's own bind. A missing view stops
 * construction with an exception, so a returned object has every field set.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ruffian.library.widget.RView;
import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.speech.view.SpeechLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Unlike the other fields, this holds a binding object rather than a view. It is built by
   * passing the view found under R.id.chatInputLayout to ViewHomeChatInputBinding.bind.
   */
  @NonNull
  public final ViewHomeChatInputBinding chatInputLayout;

  @NonNull
  public final RView layoutShadow;

  @NonNull
  public final SpeechLayout layoutSpeech;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final FrameLayout reactPreLoad;

  @NonNull
  public final ViewPager2 viewPager2;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull ViewHomeChatInputBinding chatInputLayout, @NonNull RView layoutShadow,
      @NonNull SpeechLayout layoutSpeech, @NonNull ConstraintLayout llBottom,
      @NonNull FrameLayout reactPreLoad, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.chatInputLayout = chatInputLayout;
    this.layoutShadow = layoutShadow;
    this.layoutSpeech = layoutSpeech;
    this.llBottom = llBottom;
    this.reactPreLoad = reactPreLoad;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.chatInputLayout;
      // Fetched as a plain View because only the nested binding's bind receives it; no cast is
      // made here.
      View chatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here, before layoutShadow and the
      // later ids are checked, and does not go through the throw below.
      ViewHomeChatInputBinding binding_chatInputLayout = ViewHomeChatInputBinding.bind(chatInputLayout);

      id = R.id.layoutShadow;
      RView layoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadow == null) {
        break missingId;
      }

      id = R.id.layoutSpeech;
      SpeechLayout layoutSpeech = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeech == null) {
        break missingId;
      }

      // llBottom is a ConstraintLayout found among the children of the ConstraintLayout root. Both
      // types must match the layout for the casts to succeed.
      id = R.id.llBottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.reactPreLoad;
      FrameLayout reactPreLoad = ViewBindings.findChildViewById(rootView, id);
      if (reactPreLoad == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation,
          binding_chatInputLayout, layoutShadow, layoutSpeech, llBottom, reactPreLoad, viewPager2);
    }
    // id still holds the last id tried; for example, it is R.id.viewPager2 when every earlier view
    // was found but the pager was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
