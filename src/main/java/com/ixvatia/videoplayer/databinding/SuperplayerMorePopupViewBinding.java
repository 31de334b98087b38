/*
 * Binds a popup layout under a RelativeLayout root. The layout holds two row containers, a radio
 * group, four radio buttons, two seek bars and two switches. bind resolves all eleven children in
 * a fixed order and stops at the first one that is absent. Field names often differ from resource
 * names, so error messages show the resource name. The binding only exposes the views; it does not
 * read or change their state.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerMorePopupViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMirror;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final RadioButton rbSpeed1;

  @NonNull
  public final RadioButton rbSpeed125;

  @NonNull
  public final RadioButton rbSpeed15;

  @NonNull
  public final RadioButton rbSpeed2;

  /**
   * Bound from superplayer_rg. The four radio buttons are bound as separate fields as well, and
   * bind does not check that they are children of this group.
   */
  @NonNull
  public final RadioGroup speedGroup;

  @NonNull
  public final SeekBar sbAudio;

  @NonNull
  public final SeekBar sbLight;

  @NonNull
  public final Switch switchAccelerate;

  /**
   * Typed as the platform Switch, so the layout must use that class or a subclass under this id;
   * otherwise the lookup's cast fails.
   */
  @NonNull
  public final Switch switchMirror;

  public SuperplayerMorePopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMirror, @NonNull LinearLayout llSpeed,
      @NonNull RadioButton rbSpeed1, @NonNull RadioButton rbSpeed125,
      @NonNull RadioButton rbSpeed15, @NonNull RadioButton rbSpeed2,
      @NonNull RadioGroup speedGroup, @NonNull SeekBar sbAudio, @NonNull SeekBar sbLight,
      @NonNull Switch switchAccelerate, @NonNull Switch switchMirror) {
    this.rootView = rootView;
    this.llMirror = llMirror;
    this.llSpeed = llSpeed;
    this.rbSpeed1 = rbSpeed1;
    this.rbSpeed125 = rbSpeed125;
    this.rbSpeed15 = rbSpeed15;
    this.rbSpeed2 = rbSpeed2;
    this.speedGroup = speedGroup;
    this.sbAudio = sbAudio;
    this.sbLight = sbLight;
    this.switchAccelerate = switchAccelerate;
    this.switchMirror = switchMirror;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerMorePopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerMorePopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.superplayer_more_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerMorePopupViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order here sets which view is reported when several are absent. The earliest
      // one in this sequence wins.
      id = R.id.superplayer_ll_mirror;
      LinearLayout llMirror = ViewBindings.findChildViewById(rootView, id);
      if (llMirror == null) {
        break missingId;
      }

      id = R.id.superplayer_ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      // The speed buttons are checked in the order 1, 125, 15, 2. If both rbSpeed15 and rbSpeed2
      // are missing, only superplayer_rb_speed15 is reported.
      id = R.id.superplayer_rb_speed1;
      RadioButton rbSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed1 == null) {
        break missingId;
      }

      id = R.id.superplayer_rb_speed125;
      RadioButton rbSpeed125 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed125 == null) {
        break missingId;
      }

      id = R.id.superplayer_rb_speed15;
      RadioButton rbSpeed15 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed15 == null) {
        break missingId;
      }

      id = R.id.superplayer_rb_speed2;
      RadioButton rbSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed2 == null) {
        break missingId;
      }

      // A missing group is reported as superplayer_rg, not as speedGroup.
      id = R.id.superplayer_rg;
      RadioGroup speedGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedGroup == null) {
        break missingId;
      }

      id = R.id.superplayer_sb_audio;
      SeekBar sbAudio = ViewBindings.findChildViewById(rootView, id);
      if (sbAudio == null) {
        break missingId;
      }

      id = R.id.superplayer_sb_light;
      SeekBar sbLight = ViewBindings.findChildViewById(rootView, id);
      if (sbLight == null) {
        break missingId;
      }

      id = R.id.superplayer_switch_accelerate;
      // The generic result is cast on assignment, so a view with this id that is not a Switch
      // throws ClassCastException rather than breaking out.
      Switch switchAccelerate = ViewBindings.findChildViewById(rootView, id);
      if (switchAccelerate == null) {
        break missingId;
      }

      id = R.id.superplayer_switch_mirror;
      Switch switchMirror = ViewBindings.findChildViewById(rootView, id);
      if (switchMirror == null) {
        break missingId;
      }

      // The popup root must be a RelativeLayout for this cast to succeed.
      return new SuperplayerMorePopupViewBinding((RelativeLayout) rootView, llMirror, llSpeed,
          rbSpeed1, rbSpeed125, rbSpeed15, rbSpeed2, speedGroup, sbAudio, sbLight,
          switchAccelerate, switchMirror);
    }
    // id holds the first missing view. For example, if both seek bars are absent,
    // superplayer_sb_audio is reported and superplayer_sb_light is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
