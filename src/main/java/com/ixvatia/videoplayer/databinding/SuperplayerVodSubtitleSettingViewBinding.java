/*
 * Binds the subtitle settings panel to typed fields: four spinners with their row layouts and
 * labels, back, done and reset controls, and two divider views. Either inflate overload creates
 * the layout and hands its root to bind. bind looks up seventeen required children in a fixed
 * order and throws, naming the first absent id, rather than return a partial binding. A returned
 * instance keeps only these view references and its RelativeLayout root.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerVodSubtitleSettingViewBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to RelativeLayout. It is what getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Spinner spFontColor;

  @NonNull
  public final Spinner spFontSize;

  @NonNull
  public final Spinner spOutlineColor;

  @NonNull
  public final Spinner spOutlineWidth;

  @NonNull
  public final ImageView subtitleSettingBack;

  @NonNull
  public final Button subtitleSettingDone;

  @NonNull
  public final RelativeLayout subtitleSettingFontColorRv;

  @NonNull
  public final TextView subtitleSettingFontColorTv;

  @NonNull
  public final RelativeLayout subtitleSettingFontSizeRv;

  @NonNull
  public final TextView subtitleSettingFontSizeTv;

  @NonNull
  public final RelativeLayout subtitleSettingOutlineColorRv;

  @NonNull
  public final TextView subtitleSettingOutlineColorTv;

  @NonNull
  public final RelativeLayout subtitleSettingOutlineWidthRv;

  @NonNull
  public final TextView subtitleSettingOutlineWidthTv;

  @NonNull
  public final Button subtitleSettingReset;

  /**
   * Typed as a plain View, so a widget of any class placed at view_divide satisfies the binding.
   */
  @NonNull
  public final View viewDivide;

  @NonNull
  public final View viewDivideTwo;

  /**
   * Copies the views in with no checks. Only bind makes sure that each one exists and has the
   * expected type.
   */
  public SuperplayerVodSubtitleSettingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner spFontColor, @NonNull Spinner spFontSize, @NonNull Spinner spOutlineColor,
      @NonNull Spinner spOutlineWidth, @NonNull ImageView subtitleSettingBack,
      @NonNull Button subtitleSettingDone, @NonNull RelativeLayout subtitleSettingFontColorRv,
      @NonNull TextView subtitleSettingFontColorTv,
      @NonNull RelativeLayout subtitleSettingFontSizeRv,
      @NonNull TextView subtitleSettingFontSizeTv,
      @NonNull RelativeLayout subtitleSettingOutlineColorRv,
      @NonNull TextView subtitleSettingOutlineColorTv,
      @NonNull RelativeLayout subtitleSettingOutlineWidthRv,
      @NonNull TextView subtitleSettingOutlineWidthTv, @NonNull Button subtitleSettingReset,
      @NonNull View viewDivide, @NonNull View viewDivideTwo) {
    this.rootView = rootView;
    this.spFontColor = spFontColor;
    this.spFontSize = spFontSize;
    this.spOutlineColor = spOutlineColor;
    this.spOutlineWidth = spOutlineWidth;
    this.subtitleSettingBack = subtitleSettingBack;
    this.subtitleSettingDone = subtitleSettingDone;
    this.subtitleSettingFontColorRv = subtitleSettingFontColorRv;
    this.subtitleSettingFontColorTv = subtitleSettingFontColorTv;
    this.subtitleSettingFontSizeRv = subtitleSettingFontSizeRv;
    this.subtitleSettingFontSizeTv = subtitleSettingFontSizeTv;
    this.subtitleSettingOutlineColorRv = subtitleSettingOutlineColorRv;
    this.subtitleSettingOutlineColorTv = subtitleSettingOutlineColorTv;
    this.subtitleSettingOutlineWidthRv = subtitleSettingOutlineWidthRv;
    this.subtitleSettingOutlineWidthTv = subtitleSettingOutlineWidthTv;
    this.subtitleSettingReset = subtitleSettingReset;
    this.viewDivide = viewDivide;
    this.viewDivideTwo = viewDivideTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Hands back the root RelativeLayout, the view to attach or show, not any of the bound
    // children.
    return rootView;
  }

  @NonNull
  public static SuperplayerVodSubtitleSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes get no parent-specific LayoutParams
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVodSubtitleSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. The parent only shapes the root's
    // LayoutParams at this point.
    View root = inflater.inflate(R.layout.superplayer_vod_subtitle_setting_view, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVodSubtitleSettingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A failed lookup jumps from this labelled block straight to the throw below, with id set to
    // the view just tried. Falling through to the return means all seventeen were found.
    missingId: {
      id = R.id.sp_font_color;
      // If rootView is not a ViewGroup, this first lookup returns null, and the error names
      // sp_font_color whatever the layout holds.
      Spinner spFontColor = ViewBindings.findChildViewById(rootView, id);
      if (spFontColor == null) {
        break missingId;
      }

      id = R.id.sp_font_size;
      Spinner spFontSize = ViewBindings.findChildViewById(rootView, id);
      if (spFontSize == null) {
        break missingId;
      }

      id = R.id.sp_outline_color;
      Spinner spOutlineColor = ViewBindings.findChildViewById(rootView, id);
      if (spOutlineColor == null) {
        break missingId;
      }

      id = R.id.sp_outline_width;
      Spinner spOutlineWidth = ViewBindings.findChildViewById(rootView, id);
      if (spOutlineWidth == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_back;
      ImageView subtitleSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingBack == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_done;
      // The assignment checks the type, so a view of an unrelated class at subtitle_setting_done
      // throws ClassCastException here rather than the missing-view error.
      Button subtitleSettingDone = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingDone == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_font_color_rv;
      // Example: if subtitle_setting_font_color_rv and view_divide_two are both absent, six views
      // are found first, and only subtitle_setting_font_color_rv appears in the message.
      RelativeLayout subtitleSettingFontColorRv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingFontColorRv == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_font_color_tv;
      TextView subtitleSettingFontColorTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingFontColorTv == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_font_size_rv;
      RelativeLayout subtitleSettingFontSizeRv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingFontSizeRv == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_font_size_tv;
      TextView subtitleSettingFontSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingFontSizeTv == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_outline_color_rv;
      RelativeLayout subtitleSettingOutlineColorRv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingOutlineColorRv == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_outline_color_tv;
      TextView subtitleSettingOutlineColorTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingOutlineColorTv == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_outline_width_rv;
      RelativeLayout subtitleSettingOutlineWidthRv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingOutlineWidthRv == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_outline_width_tv;
      TextView subtitleSettingOutlineWidthTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingOutlineWidthTv == null) {
        break missingId;
      }

      id = R.id.subtitle_setting_reset;
      Button subtitleSettingReset = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingReset == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      id = R.id.view_divide_two;
      View viewDivideTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideTwo == null) {
        break missingId;
      }

      // A root that holds every child but is not a RelativeLayout passes every lookup and then
      // fails on this cast with ClassCastException.
      return new SuperplayerVodSubtitleSettingViewBinding((RelativeLayout) rootView, spFontColor,
          spFontSize, spOutlineColor, spOutlineWidth, subtitleSettingBack, subtitleSettingDone,
          subtitleSettingFontColorRv, subtitleSettingFontColorTv, subtitleSettingFontSizeRv,
          subtitleSettingFontSizeTv, subtitleSettingOutlineColorRv, subtitleSettingOutlineColorTv,
          subtitleSettingOutlineWidthRv, subtitleSettingOutlineWidthTv, subtitleSettingReset,
          viewDivide, viewDivideTwo);
    }
    // Turns the numeric id into its package:type/entry name, so the message identifies the view.
    // An id unknown to these resources raises Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null, so inflate and bind either return a full binding or
    // throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
