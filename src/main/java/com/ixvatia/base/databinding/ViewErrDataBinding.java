/*
 * Binds the view_err_data layout and exposes its refresh button and hint text. inflate creates the
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks up both child views
 * in a fixed order. It returns a binding only when both exist; otherwise it throws, naming the
 * first missing id.
 */
package com.ixvatia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.base.R;

public final class ViewErrDataBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button btnRefresh;

    @NonNull
    public final TextView tvHint;

    public ViewErrDataBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefresh,
            @NonNull TextView tvHint) {
        this.root = rootView;
        this.btnRefresh = btnRefresh;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewErrDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewErrDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so bind always gets the layout's own root rather than the
        // parent it would otherwise return.
        View root = inflater.inflate(R.layout.view_err_data, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewErrDataBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // The lookups run in order and id is overwritten before each one. For example, if
        // btnRefresh is found but tvHint is not, id is R.id.tvHint when the message is built.
        missingId: {
            id = R.id.btnRefresh;
            Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the root must be a LinearLayout or the
            // cast throws.
            return new ViewErrDataBinding((LinearLayout) rootView, btnRefresh, tvHint);
        }
        // Reached only through a break, so id is always the lookup that just failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
