/*
 * Holds typed references to the views of the new-user guide layout, so callers can reach them
 * without repeated lookups. Both inflate paths create the layout and pass its root to bind. bind
 * finds each required child by id in a fixed order and builds the holder with one constructor
 * call. If a child is absent, bind stops at the first gap and throws a NullPointerException naming
 * that id. A root that is not a ConstraintLayout fails the cast instead.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityNewUserGuidaBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot. bind passes this same object as rootLayout
   * too.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the id btNewUserGuida. Field names here do not always match the layout ids, so
   * check bind before renaming either side.
   */
  @NonNull
  public final Button newUserGuidaButton;

  /**
   * Bound from clNewUserGuidaList1. Each numbered container, image and text field maps to the id
   * ending in the same digit.
   */
  @NonNull
  public final ConstraintLayout newUserGuidaList1;

  @NonNull
  public final ConstraintLayout newUserGuidaList2;

  @NonNull
  public final ConstraintLayout newUserGuidaList3;

  @NonNull
  public final ImageView newUserGuidaListImageList1;

  @NonNull
  public final ImageView newUserGuidaListImageList2;

  @NonNull
  public final ImageView newUserGuidaListImageList3;

  /**
   * Not looked up by id: bind casts the root itself, so this is always the same instance as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvNewUserGuidaHi;

  @NonNull
  public final TextView tvNewUserGuidaListContent1;

  @NonNull
  public final TextView tvNewUserGuidaListContent2;

  @NonNull
  public final TextView tvNewUserGuidaListContent3;

  @NonNull
  public final TextView tvNewUserGuidaListTitle1;

  @NonNull
  public final TextView tvNewUserGuidaListTitle2;

  @NonNull
  public final TextView tvNewUserGuidaListTitle3;

  @NonNull
  public final TextView tvNewUserGuidaSubtitle;

  @NonNull
  public final TextView tvNewUserGuidaTitle;

  /**
   * Stores each argument as given, without checks. bind is the path that ensures every argument is
   * non-null and that rootView and rootLayout are the same object.
   */
  public ActivityNewUserGuidaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button newUserGuidaButton,
      @NonNull ConstraintLayout newUserGuidaList1, @NonNull ConstraintLayout newUserGuidaList2,
      @NonNull ConstraintLayout newUserGuidaList3,
      @NonNull ImageView newUserGuidaListImageList1,
      @NonNull ImageView newUserGuidaListImageList2,
      @NonNull ImageView newUserGuidaListImageList3, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvNewUserGuidaHi, @NonNull TextView tvNewUserGuidaListContent1,
      @NonNull TextView tvNewUserGuidaListContent2, @NonNull TextView tvNewUserGuidaListContent3,
      @NonNull TextView tvNewUserGuidaListTitle1, @NonNull TextView tvNewUserGuidaListTitle2,
      @NonNull TextView tvNewUserGuidaListTitle3, @NonNull TextView tvNewUserGuidaSubtitle,
      @NonNull TextView tvNewUserGuidaTitle) {
    this.rootView = rootView;
    this.newUserGuidaButton = newUserGuidaButton;
    this.newUserGuidaList1 = newUserGuidaList1;
    this.newUserGuidaList2 = newUserGuidaList2;
    this.newUserGuidaList3 = newUserGuidaList3;
    this.newUserGuidaListImageList1 = newUserGuidaListImageList1;
    this.newUserGuidaListImageList2 = newUserGuidaListImageList2;
    this.newUserGuidaListImageList3 = newUserGuidaListImageList3;
    this.rootLayout = rootLayout;
    this.tvNewUserGuidaHi = tvNewUserGuidaHi;
    this.tvNewUserGuidaListContent1 = tvNewUserGuidaListContent1;
    this.tvNewUserGuidaListContent2 = tvNewUserGuidaListContent2;
    this.tvNewUserGuidaListContent3 = tvNewUserGuidaListContent3;
    this.tvNewUserGuidaListTitle1 = tvNewUserGuidaListTitle1;
    this.tvNewUserGuidaListTitle2 = tvNewUserGuidaListTitle2;
    this.tvNewUserGuidaListTitle3 = tvNewUserGuidaListTitle3;
    this.tvNewUserGuidaSubtitle = tvNewUserGuidaSubtitle;
    this.tvNewUserGuidaTitle = tvNewUserGuidaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityNewUserGuidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false and attaches afterwards by hand, so parent only
   * supplies layout params unless attachToParent is set. Setting attachToParent to true with a
   * null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static ActivityNewUserGuidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_user_guida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first one that returns null decides the reported id. For
   * example, if only clNewUserGuidaList2 is absent, btNewUserGuida and clNewUserGuidaList1
   * resolve, id then holds clNewUserGuidaList2, and the break skips the constructor. The exception
   * message then ends in id/clNewUserGuidaList2.
   */
  @NonNull
  public static ActivityNewUserGuidaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw below. Finishing
    // every lookup returns from inside the block.
    missingId: {
      id = R.id.btNewUserGuida;
      // Searches only the root's children, so the root itself never matches an id. The result is
      // cast to the declared type, so a view with the right id but another class throws
      // ClassCastException instead of being reported as missing.
      Button newUserGuidaButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserGuidaButton == null) {
        break missingId;
      }

      id = R.id.clNewUserGuidaList1;
      ConstraintLayout newUserGuidaList1 = ViewBindings.findChildViewById(rootView, id);
      if (newUserGuidaList1 == null) {
        break missingId;
      }

      id = R.id.clNewUserGuidaList2;
      ConstraintLayout newUserGuidaList2 = ViewBindings.findChildViewById(rootView, id);
      if (newUserGuidaList2 == null) {
        break missingId;
      }

      id = R.id.clNewUserGuidaList3;
      ConstraintLayout newUserGuidaList3 = ViewBindings.findChildViewById(rootView, id);
      if (newUserGuidaList3 == null) {
        break missingId;
      }

      id = R.id.ivNewUserGuidaList1;
      ImageView newUserGuidaListImageList1 = ViewBindings.findChildViewById(rootView, id);
      if (newUserGuidaListImageList1 == null) {
        break missingId;
      }

      id = R.id.ivNewUserGuidaList2;
      ImageView newUserGuidaListImageList2 = ViewBindings.findChildViewById(rootView, id);
      if (newUserGuidaListImageList2 == null) {
        break missingId;
      }

      id = R.id.ivNewUserGuidaList3;
      ImageView newUserGuidaListImageList3 = ViewBindings.findChildViewById(rootView, id);
      if (newUserGuidaListImageList3 == null) {
        break missingId;
      }

      // The cast comes after seven lookups, so a layout missing one of those views reports that id
      // before a wrong root type can raise ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvNewUserGuidaHi;
      TextView tvNewUserGuidaHi = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserGuidaHi == null) {
        break missingId;
      }

      id = R.id.tvNewUserGuidaListContent1;
      TextView tvNewUserGuidaListContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserGuidaListContent1 == null) {
        break missingId;
      }

      id = R.id.tvNewUserGuidaListContent2;
      TextView tvNewUserGuidaListContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserGuidaListContent2 == null) {
        break missingId;
      }

      id = R.id.tvNewUserGuidaListContent3;
      TextView tvNewUserGuidaListContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserGuidaListContent3 == null) {
        break missingId;
      }

      id = R.id.tvNewUserGuidaListTitle1;
      TextView tvNewUserGuidaListTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserGuidaListTitle1 == null) {
        break missingId;
      }

      id = R.id.tvNewUserGuidaListTitle2;
      TextView tvNewUserGuidaListTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserGuidaListTitle2 == null) {
        break missingId;
      }

      id = R.id.tvNewUserGuidaListTitle3;
      TextView tvNewUserGuidaListTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserGuidaListTitle3 == null) {
        break missingId;
      }

      id = R.id.tvNewUserGuidaSubtitle;
      TextView tvNewUserGuidaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserGuidaSubtitle == null) {
        break missingId;
      }

      id = R.id.tvNewUserGuidaTitle;
      TextView tvNewUserGuidaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserGuidaTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many neighbouring parameters
      // share a type, so swapped arguments would compile and bind the wrong views.
      return new ActivityNewUserGuidaBinding(rootLayout, newUserGuidaButton,
          newUserGuidaList1, newUserGuidaList2, newUserGuidaList3,
          newUserGuidaListImageList1, newUserGuidaListImageList2,
          newUserGuidaListImageList3, rootLayout, tvNewUserGuidaHi, tvNewUserGuidaListContent1,
          tvNewUserGuidaListContent2, tvNewUserGuidaListContent3, tvNewUserGuidaListTitle1,
          tvNewUserGuidaListTitle2, tvNewUserGuidaListTitle3, tvNewUserGuidaSubtitle,
          tvNewUserGuidaTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form. Throwing here means
    // no partly filled holder is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
