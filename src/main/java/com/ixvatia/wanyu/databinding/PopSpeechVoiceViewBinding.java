/*
 * Binds the pop_speech_voice_view layout, a LinearLayout root, to typed fields for six children,
 * including a WaveformSeekBar. inflate inflates the layout, optionally adds it to a parent and
 * calls bind. bind finds each child by id in turn and throws a NullPointerException naming the
 * first absent one. Otherwise it builds the binding with the root cast to LinearLayout.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.view.wave.WaveformSeekBar;
import com.ixvatia.wanyu.R;

public final class PopSpeechVoiceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout speechStateLayout;

  @NonNull
  public final FrameLayout speechVoiceView;

  /**
   * Declared as a plain View, so the lookup accepts any view class under the top id.
   */
  @NonNull
  public final View top;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  public PopSpeechVoiceViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout speechStateLayout, @NonNull FrameLayout speechVoiceView,
      @NonNull View top, @NonNull TextView tvCountDown, @NonNull TextView tvState,
      @NonNull WaveformSeekBar waveformSeekBar) {
    this.rootView = rootView;
    this.speechStateLayout = speechStateLayout;
    this.speechVoiceView = speechVoiceView;
    this.top = top;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSpeechVoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here; attachToParent true adds the root below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_speech_voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the reported id is the earliest absent one. A found child of
   * the wrong class throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static PopSpeechVoiceViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.speechStateLayout;
      LinearLayout speechStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (speechStateLayout == null) {
        break missingId;
      }

      id = R.id.speechVoiceView;
      FrameLayout speechVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (speechVoiceView == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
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

      // The root is cast to LinearLayout only here, after all six children were found.
      return new PopSpeechVoiceViewBinding((LinearLayout) rootView, speechStateLayout,
          speechVoiceView, top, tvCountDown, tvState, waveformSeekBar);
    }
    // For example, if tvState and waveformSeekBar are both absent, four lookups succeed, the fifth
    // breaks, and only tvState is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
