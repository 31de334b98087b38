/*
 * Binds the image crop layout, whose ExposureConstraintLayout root holds back and crop buttons, a
 * result area, a CropImageView preview and a completion text. It can be created through inflate,
 * or by calling bind on an existing view. The chat screen's binding does the latter on its
 * included layoutCrop view. bind resolves the children by ID in a fixed order and throws a
 * NullPointerException naming the first missing one.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.chat.R;

public final class FragmentChatCropBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final ImageView cropButton;

  @NonNull
  public final CropImageView photoPreview;

  @NonNull
  public final LinearLayout resultLayout;

  /**
   * The parameter order differs from the field declaration order, with photoPreview before
   * completeText, so callers must follow this list.
   */
  public FragmentChatCropBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView cropButton,
      @NonNull LinearLayout resultLayout, @NonNull CropImageView photoPreview,
      @NonNull TextView completeText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cropButton = cropButton;
    this.resultLayout = resultLayout;
    this.photoPreview = photoPreview;
    this.completeText = completeText;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; with attachToParent true, the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatCropBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivCrop;
      ImageView cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.layoutResult;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      // Its ID photoPreview matches the field name, unlike the ivBack, ivCrop, layoutResult and
      // tvComplete lookups, whose fields use other names.
      id = R.id.photoPreview;
      CropImageView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      // The root cast comes last. When this class binds the chat screen's crop include, that
      // include's root must be an ExposureConstraintLayout, or binding fails with
      // ClassCastException after all lookups succeed.
      return new FragmentChatCropBinding((ExposureConstraintLayout) rootView, backButton,
          cropButton, resultLayout, photoPreview, completeText);
    }
    // The name of the failed ID is resolved through the root's resources, so the message shows the
    // package:id/name form, such as package:id/ivCrop for a missing crop button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
