/*
 * Binds the cancel-account screen layout to typed view references, so callers reach its agreement
 * row, agreement text, checkbox, scrolling content and next button without repeated lookups.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated root to bind. Both paths end in bind, which resolves every required child in a fixed
 * order and throws if any is absent. A binding object therefore only exists when all its fields
 * are non-null. The fields are final and keep pointing at the views found at bind time.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FragmentCancelAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout agreementLayout;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView cancelAgreement;

  @NonNull
  public final TextView cancelContent;

  @NonNull
  public final TextView cancelTitle;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final Button nextBtn;

  public FragmentCancelAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout agreementLayout, @NonNull ConstraintLayout constraintRoot,
      @NonNull TextView cancelAgreement, @NonNull TextView cancelContent,
      @NonNull TextView cancelTitle, @NonNull CheckBox check, @NonNull ScrollView contentLayout,
      @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.constraintRoot = constraintRoot;
    this.cancelAgreement = cancelAgreement;
    this.cancelContent = cancelContent;
    this.cancelTitle = cancelTitle;
    this.check = check;
    this.contentLayout = contentLayout;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so the returned view
    // is the layout root rather than the parent, while the parent still supplies layout
    // parameters. Attaching afterwards means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelAccountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block to the throw below, so the first missing view in
    // lookup order is the one reported. For example, if cancel_content is missing, id already
    // holds that id and the later lookups never run.
    missingId: {
      id = R.id.agreement_layout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for because the root itself is the constraint
      // layout; a root of another type fails here with ClassCastException.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.cancel_agreement;
      TextView cancelAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cancelAgreement == null) {
        break missingId;
      }

      id = R.id.cancel_content;
      TextView cancelContent = ViewBindings.findChildViewById(rootView, id);
      if (cancelContent == null) {
        break missingId;
      }

      id = R.id.cancel_title;
      TextView cancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTitle == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      return new FragmentCancelAccountBinding((ConstraintLayout) rootView, agreementLayout,
          constraintRoot, cancelAgreement, cancelContent, cancelTitle, check, contentLayout,
          nextBtn);
    }
    // getResourceName turns the int id into a package-qualified name, so the exception names the
    // missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
