/*
 * Binds view_phone_code, whose LinearLayout root holds six DelEditText fields, code1 to code6. The
 * inflate overloads inflate the layout and pass it to bind, which resolves the six fields in
 * ascending order. bind returns a holder or throws naming the first ID that is absent. The field
 * names drop the underscore of the resource IDs code_1 to code_6.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;
import com.ixvatia.common.view.DelEditText;

public final class ViewPhoneCodeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DelEditText code1;

    @NonNull
    public final DelEditText code2;

    @NonNull
    public final DelEditText code3;

    @NonNull
    public final DelEditText code4;

    @NonNull
    public final DelEditText code5;

    @NonNull
    public final DelEditText code6;

    /**
     * Arguments map by position to code1 through code6. All six share one type, so swapping two
     * would compile and bind the wrong boxes without any error.
     */
    public ViewPhoneCodeBinding(@NonNull LinearLayout rootView, @NonNull DelEditText code1,
            @NonNull DelEditText code2, @NonNull DelEditText code3, @NonNull DelEditText code4,
            @NonNull DelEditText code5, @NonNull DelEditText code6) {
        this.rootView = rootView;
        this.code1 = code1;
        this.code2 = code2;
        this.code3 = code3;
        this.code4 = code4;
        this.code5 = code5;
        this.code6 = code6;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent for layout params only; addView below attaches the root and
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_phone_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPhoneCodeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error message.
        int id;
        // Each lookup sets id first, so the break reports the first gap. For example, if code_1 to
        // code_3 exist and code_4 is missing, id is R.id.code_4 at the break, and the lookups for
        // code_5 and code_6 never run.
        missingId: {
            id = R.id.code_1;
            DelEditText code1 = ViewBindings.findChildViewById(rootView, id);
            if (code1 == null) {
                break missingId;
            }

            id = R.id.code_2;
            DelEditText code2 = ViewBindings.findChildViewById(rootView, id);
            if (code2 == null) {
                break missingId;
            }

            id = R.id.code_3;
            DelEditText code3 = ViewBindings.findChildViewById(rootView, id);
            if (code3 == null) {
                break missingId;
            }

            id = R.id.code_4;
            DelEditText code4 = ViewBindings.findChildViewById(rootView, id);
            if (code4 == null) {
                break missingId;
            }

            id = R.id.code_5;
            DelEditText code5 = ViewBindings.findChildViewById(rootView, id);
            if (code5 == null) {
                break missingId;
            }

            id = R.id.code_6;
            DelEditText code6 = ViewBindings.findChildViewById(rootView, id);
            if (code6 == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all six lookups succeed, so a wrong root
            // type shows up as ClassCastException rather than the missing-ID message.
            return new ViewPhoneCodeBinding((LinearLayout) rootView, code1, code2, code3, code4,
                    code5, code6);
        }
        // id holds the ID whose lookup returned null, turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
