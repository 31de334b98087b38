/*
 * Holds the views of the view_common_dialog layout: a CardView root, title and content texts, two
 * button texts, a FrameLayout slot for custom content and two divider views. inflate creates the
 * tree, and bind resolves each child in a fixed order, stopping at the first one absent. The
 * resulting object keeps references into the tree for the caller. cardView is not looked up; it is
 * the root itself, so cardView and rootView are one object.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;

public final class ViewCommonDialogBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView btDialogFirst;

    @NonNull
    public final TextView btDialogSecond;

    /**
     * Always the same object as rootView, taken from the root cast in bind rather than from a
     * child lookup.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final FrameLayout flDialogCustom;

    @NonNull
    public final TextView tvDialogContent;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final View vLineHorizontal;

    @NonNull
    public final View vLineVertical;

    public ViewCommonDialogBinding(@NonNull CardView rootView, @NonNull TextView btDialogFirst,
            @NonNull TextView btDialogSecond, @NonNull CardView cardView,
            @NonNull FrameLayout flDialogCustom, @NonNull TextView tvDialogContent,
            @NonNull TextView tvDialogTitle, @NonNull View vLineHorizontal,
            @NonNull View vLineVertical) {
        this.rootView = rootView;
        this.btDialogFirst = btDialogFirst;
        this.btDialogSecond = btDialogSecond;
        this.cardView = cardView;
        this.flDialogCustom = flDialogCustom;
        this.tvDialogContent = tvDialogContent;
        this.tvDialogTitle = tvDialogTitle;
        this.vLineHorizontal = vLineHorizontal;
        this.vLineVertical = vLineVertical;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets parent's layout params but is added only by the addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_common_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommonDialogBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error message.
        int id;
        // The labeled block ends either in the return or in a break, and id always holds the ID
        // last tried, so the message names the first missing view. For example, if both buttons
        // resolve but flDialogCustom does not, id is R.id.flDialogCustom when the break fires, and
        // the later lookups never run.
        missingId: {
            id = R.id.btDialogFirst;
            TextView btDialogFirst = ViewBindings.findChildViewById(rootView, id);
            if (btDialogFirst == null) {
                break missingId;
            }

            id = R.id.btDialogSecond;
            TextView btDialogSecond = ViewBindings.findChildViewById(rootView, id);
            if (btDialogSecond == null) {
                break missingId;
            }

            // The root is reused as cardView without a lookup, so a root that is not a CardView
            // fails here with ClassCastException before the remaining children are checked.
            CardView cardView = (CardView) rootView;

            id = R.id.flDialogCustom;
            FrameLayout flDialogCustom = ViewBindings.findChildViewById(rootView, id);
            if (flDialogCustom == null) {
                break missingId;
            }

            id = R.id.tvDialogContent;
            TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogContent == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.vLineHorizontal;
            View vLineHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (vLineHorizontal == null) {
                break missingId;
            }

            id = R.id.vLineVertical;
            View vLineVertical = ViewBindings.findChildViewById(rootView, id);
            if (vLineVertical == null) {
                break missingId;
            }

            // The same rootView reference is passed twice, once as the root and once as cardView.
            return new ViewCommonDialogBinding((CardView) rootView, btDialogFirst, btDialogSecond,
                    cardView, flDialogCustom, tvDialogContent, tvDialogTitle, vLineHorizontal,
                    vLineVertical);
        }
        // Reached only through a break. getResourceName renders id in package:type/entry form, and
        // callers receive it inside a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
