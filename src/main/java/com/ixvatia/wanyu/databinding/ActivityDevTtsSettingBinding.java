/*
 * Holds typed references to the views of the activity_dev_tts_setting layout: a LinearLayout root
 * plus four buttons, three text inputs and two text views. Both inflate overloads load the layout
 * and pass its root to bind. bind looks up the nine children by id in a fixed order and builds the
 * object only when all are found. The first id not found is reported by resource name in a
 * NullPointerException.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityDevTtsSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final EditText edittext1;

  @NonNull
  public final EditText edittext2;

  @NonNull
  public final TextView tvCurYinSe;

  @NonNull
  public final TextView tvCurYuSu;

  /**
   * Stores the given references unchanged and checks none of them; bind is the path that ensures
   * each one was actually found in the layout.
   */
  public ActivityDevTtsSettingBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull EditText edittext, @NonNull EditText edittext1, @NonNull EditText edittext2,
      @NonNull TextView tvCurYinSe, @NonNull TextView tvCurYuSu) {
    this.rootView = rootView;
    this.button = button;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.edittext = edittext;
    this.edittext1 = edittext1;
    this.edittext2 = edittext2;
    this.tvCurYinSe = tvCurYinSe;
    this.tvCurYuSu = tvCurYuSu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevTtsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters declared on the root element are not
    // applied until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevTtsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; attachment is always
    // false here and done below, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.activity_dev_tts_setting, parent, false);
    // A true flag with a null parent fails on addView, so callers must supply a parent whenever
    // they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevTtsSettingBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.edittext1;
      EditText edittext1 = ViewBindings.findChildViewById(rootView, id);
      if (edittext1 == null) {
        break missingId;
      }

      id = R.id.edittext2;
      EditText edittext2 = ViewBindings.findChildViewById(rootView, id);
      if (edittext2 == null) {
        break missingId;
      }

      id = R.id.tvCurYinSe;
      TextView tvCurYinSe = ViewBindings.findChildViewById(rootView, id);
      if (tvCurYinSe == null) {
        break missingId;
      }

      id = R.id.tvCurYuSu;
      TextView tvCurYuSu = ViewBindings.findChildViewById(rootView, id);
      if (tvCurYuSu == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityDevTtsSettingBinding((LinearLayout) rootView, button, button1, button2,
          button3, edittext, edittext1, edittext2, tvCurYinSe, tvCurYuSu);
    }
    // Example: if button and button1 are found but button2 is not, id is R.id.button2 and the
    // message ends with its full name in package:id/button2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
