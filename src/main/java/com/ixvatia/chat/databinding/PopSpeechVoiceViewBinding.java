/*
 * Holds typed references to the views of the pop_speech_voice_view layout, so callers can reach
 * them without repeated lookups. Both inflate overloads build the layout's view tree and pass its
 * root to bind. bind looks up five required children by resource ID and hands them, together with
 * the root cast to LinearLayout, to the constructor. If any child is missing, bind throws a
 * NullPointerException that names that ID, so a binding returned by bind has all six fields
 * filled. The fields are final, so a binding keeps pointing at the same views for its whole life.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;
import com.ixvatia.view.wave.WaveformSeekBar;

public final class PopSpeechVoiceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout speechStateLayout;

  @NonNull
  public final ConstraintLayout speechVoiceView;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * Only stores the arguments and does no checks of its own, so the non-null guarantee holds only
   * for instances built through bind.
   */
  public PopSpeechVoiceViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout speechStateLayout, @NonNull ConstraintLayout speechVoiceView,
      @NonNull TextView tvCountDown, @NonNull TextView tvState,
      @NonNull WaveformSeekBar waveformSeekBar) {
    this.rootView = rootView;
    this.speechStateLayout = speechStateLayout;
    this.speechVoiceView = speechVoiceView;
    this.tvCountDown = tvCountDown;
    this.tvState = tvState;
    this.waveformSeekBar = waveformSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSpeechVoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root's layout_* attributes have no parent to be
    // resolved against and the caller must add the root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSpeechVoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout's own root and
    // not the parent, which is what bind needs; a non-null parent is still used to build the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.pop_speech_voice_view, parent, false);
    // Passing true requires a non-null parent. The view is added before bind runs, so a failed
    // lookup leaves it already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSpeechVoiceViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the exception reports exactly
    // the one that failed.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, and only the path
    // where every lookup succeeds returns.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one is
      // reported, starting with speechStateLayout.
      id = R.id.speechStateLayout;
      LinearLayout speechStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (speechStateLayout == null) {
        break missingId;
      }

      id = R.id.speechVoiceView;
      ConstraintLayout speechVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (speechVoiceView == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.waveformSeekBar;
      WaveformSeekBar waveformSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (waveformSeekBar == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; a root of any other type fails here with a
      // ClassCastException.
      return new PopSpeechVoiceViewBinding((LinearLayout) rootView, speechStateLayout,
          speechVoiceView, tvCountDown, tvState, waveformSeekBar);
    }
    // getResourceName gives the full package:type/entry form of the ID, which makes the message
    // point to the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
