/*
 * Binds the view_recent_session_popup_roll_play layout to typed fields: inflate builds the tree,
 * bind resolves each child by id, and the constructor only stores what bind found. The root is an
 * ExposureRBlurView kept under both rootView and rootBlurView, so callers can reach it by either
 * name. bind checks the children one at a time in a fixed order and throws on the first missing
 * one, so an instance never holds a null field.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.chat.R;
import com.ixvatia.chat.widget.ExposureRBlurView;

public final class ViewRecentSessionPopupRollPlayBinding implements ViewBinding {
  /**
   * Same object as rootBlurView; this is what getRoot returns.
   */
  @NonNull
  public final ExposureRBlurView rootView;

  @NonNull
  public final ExposureRBlurView rootBlurView;

  @NonNull
  public final AppCompatImageView ivTtsSwitch;

  @NonNull
  public final RLinearLayout llNewChat;

  @NonNull
  public final RLinearLayout llOptionsMenu;

  @NonNull
  public final RLinearLayout llReport;

  @NonNull
  public final RLinearLayout llSelectVoice;

  @NonNull
  public final RLinearLayout llTtsSwitch;

  @NonNull
  public final AppCompatTextView tvNewChat;

  @NonNull
  public final AppCompatTextView tvReport;

  @NonNull
  public final AppCompatTextView tvSelectVoice;

  @NonNull
  public final AppCompatTextView tvTtsSwitch;

  /**
   * Stores the views without checking them; the non-null guarantee comes only from bind, so code
   * calling this directly must pass real views.
   */
  public ViewRecentSessionPopupRollPlayBinding(@NonNull ExposureRBlurView rootView,
      @NonNull ExposureRBlurView rootBlurView, @NonNull AppCompatImageView ivTtsSwitch,
      @NonNull RLinearLayout llNewChat, @NonNull RLinearLayout llOptionsMenu,
      @NonNull RLinearLayout llReport, @NonNull RLinearLayout llSelectVoice,
      @NonNull RLinearLayout llTtsSwitch, @NonNull AppCompatTextView tvNewChat,
      @NonNull AppCompatTextView tvReport, @NonNull AppCompatTextView tvSelectVoice,
      @NonNull AppCompatTextView tvTtsSwitch) {
    this.rootView = rootView;
    this.rootBlurView = rootBlurView;
    this.ivTtsSwitch = ivTtsSwitch;
    this.llNewChat = llNewChat;
    this.llOptionsMenu = llOptionsMenu;
    this.llReport = llReport;
    this.llSelectVoice = llSelectVoice;
    this.llTtsSwitch = llTtsSwitch;
    this.tvNewChat = tvNewChat;
    this.tvReport = tvReport;
    this.tvSelectVoice = tvSelectVoice;
    this.tvTtsSwitch = tvTtsSwitch;
  }

  @Override
  @NonNull
  public ExposureRBlurView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecentSessionPopupRollPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecentSessionPopupRollPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately so the returned view is
    // the layout root that bind expects, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_recent_session_popup_roll_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecentSessionPopupRollPlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view exception, and id is not yet set at this point.
      ExposureRBlurView rootBlurView = (ExposureRBlurView) rootView;

      // Lookups follow this order; if, say, llReport and tvReport are both absent, the block exits
      // at llReport and only that id appears in the message.
      id = R.id.ivTtsSwitch;
      AppCompatImageView ivTtsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivTtsSwitch == null) {
        break missingId;
      }

      id = R.id.llNewChat;
      RLinearLayout llNewChat = ViewBindings.findChildViewById(rootView, id);
      if (llNewChat == null) {
        break missingId;
      }

      id = R.id.llOptionsMenu;
      RLinearLayout llOptionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (llOptionsMenu == null) {
        break missingId;
      }

      id = R.id.llReport;
      RLinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.llSelectVoice;
      RLinearLayout llSelectVoice = ViewBindings.findChildViewById(rootView, id);
      if (llSelectVoice == null) {
        break missingId;
      }

      id = R.id.llTtsSwitch;
      RLinearLayout llTtsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llTtsSwitch == null) {
        break missingId;
      }

      id = R.id.tvNewChat;
      AppCompatTextView tvNewChat = ViewBindings.findChildViewById(rootView, id);
      if (tvNewChat == null) {
        break missingId;
      }

      id = R.id.tvReport;
      AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvSelectVoice;
      AppCompatTextView tvSelectVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVoice == null) {
        break missingId;
      }

      id = R.id.tvTtsSwitch;
      AppCompatTextView tvTtsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvTtsSwitch == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ViewRecentSessionPopupRollPlayBinding((ExposureRBlurView) rootView, rootBlurView,
          ivTtsSwitch, llNewChat, llOptionsMenu, llReport, llSelectVoice, llTtsSwitch, tvNewChat,
          tvReport, tvSelectVoice, tvTtsSwitch);
    }
    // getResourceName turns the int id into its package:type/entry name for a readable message;
    // this line runs only after a break, so id always holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
