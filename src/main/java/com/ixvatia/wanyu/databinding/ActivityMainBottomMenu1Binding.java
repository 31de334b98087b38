/*
 * Wraps the views of the activity_main_bottom_menu1 layout so callers reach them as typed,
 * non-null fields instead of repeated ID lookups. Either inflate overload builds the layout and
 * hands its root to bind. bind looks up every required child by ID and passes them all to the
 * constructor, and it can also be called directly on a view already inflated from that layout. If
 * any required child is absent, bind throws instead of returning a partly filled object, so every
 * field of a returned instance is set.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RView;
import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.speech.view.SpeechLayout;

public final class ActivityMainBottomMenu1Binding implements ViewBinding {
    @NonNull
    public final RConstraintLayout rootView;

    @NonNull
    public final ImageView btnHomeIcon;

    @NonNull
    public final ImageView btnMineIcon;

    /**
     * Holds a nested binding object for the view with ID layoutInput rather than a View, so that
     * layout's own views are reached through it.
     */
    @NonNull
    public final ViewHomeChatInputBinding layoutInput;

    @NonNull
    public final FrameLayout layoutInputGroup;

    @NonNull
    public final FrameLayout layoutInputOutLayer;

    @NonNull
    public final RFrameLayout layoutMenuBg;

    @NonNull
    public final RView layoutShadow1;

    @NonNull
    public final RView layoutShadow2;

    @NonNull
    public final RView layoutShadow3;

    @NonNull
    public final SpeechLayout layoutSpeech;

    /**
     * Bound from the view with ID navigation_home; navigationMine likewise comes from
     * navigation_mine.
     */
    @NonNull
    public final FrameLayout navigationHome;

    @NonNull
    public final FrameLayout navigationMine;

    /**
     * Stores the given views as they are, with no checks; bind is the path that confirms each view
     * was found before calling this.
     */
    public ActivityMainBottomMenu1Binding(@NonNull RConstraintLayout rootView, @NonNull ImageView btnHomeIcon,
            @NonNull ImageView btnMineIcon, @NonNull ViewHomeChatInputBinding layoutInput,
            @NonNull FrameLayout layoutInputGroup, @NonNull FrameLayout layoutInputOutLayer,
            @NonNull RFrameLayout layoutMenuBg, @NonNull RView layoutShadow1, @NonNull RView layoutShadow2,
            @NonNull RView layoutShadow3, @NonNull SpeechLayout layoutSpeech, @NonNull FrameLayout navigationHome,
            @NonNull FrameLayout navigationMine) {
        this.rootView = rootView;
        this.btnHomeIcon = btnHomeIcon;
        this.btnMineIcon = btnMineIcon;
        this.layoutInput = layoutInput;
        this.layoutInputGroup = layoutInputGroup;
        this.layoutInputOutLayer = layoutInputOutLayer;
        this.layoutMenuBg = layoutMenuBg;
        this.layoutShadow1 = layoutShadow1;
        this.layoutShadow2 = layoutShadow2;
        this.layoutShadow3 = layoutShadow3;
        this.layoutSpeech = layoutSpeech;
        this.navigationHome = navigationHome;
        this.navigationMine = navigationMine;
    }

    /**
     * Returns the same RConstraintLayout that bind received as rootView.
     */
    @Override
    @NonNull
    public RConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBottomMenu1Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBottomMenu1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the inflater returns the layout root
        // itself rather than the parent, while parent still supplies layout params. Because
        // addView is called on parent afterwards, attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main_bottom_menu1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBottomMenu1Binding bind(@NonNull View rootView) {
        int id;
        // In this labeled block, each lookup that returns null breaks out with id still holding
        // the ID that failed, so the code after the block can name it. Lookups run in a fixed
        // order, and only the first missing view is reported.
        missingId: {
            id = R.id.btnHomeIcon;
            // findChildViewById returns null when no view with this ID is found under rootView.
            // The result is cast to the variable's type, so a view of another class fails with
            // ClassCastException.
            ImageView btnHomeIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnHomeIcon == null) {
                break missingId;
            }

            id = R.id.btnMineIcon;
            ImageView btnMineIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnMineIcon == null) {
                break missingId;
            }

            id = R.id.layoutInput;
            // Looked up as a plain View and then wrapped by ViewHomeChatInputBinding.bind, so
            // layoutInput exposes that layout's views rather than a single widget.
            View layoutInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutInput == null) {
                break missingId;
            }
            ViewHomeChatInputBinding binding_layoutInput = ViewHomeChatInputBinding.bind(layoutInput);

            id = R.id.layoutInputGroup;
            FrameLayout layoutInputGroup = ViewBindings.findChildViewById(rootView, id);
            if (layoutInputGroup == null) {
                break missingId;
            }

            id = R.id.layoutInputOutLayer;
            FrameLayout layoutInputOutLayer = ViewBindings.findChildViewById(rootView, id);
            if (layoutInputOutLayer == null) {
                break missingId;
            }

            id = R.id.layoutMenuBg;
            RFrameLayout layoutMenuBg = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenuBg == null) {
                break missingId;
            }

            id = R.id.layoutShadow1;
            RView layoutShadow1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutShadow1 == null) {
                break missingId;
            }

            id = R.id.layoutShadow2;
            RView layoutShadow2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutShadow2 == null) {
                break missingId;
            }

            id = R.id.layoutShadow3;
            RView layoutShadow3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutShadow3 == null) {
                break missingId;
            }

            id = R.id.layoutSpeech;
            SpeechLayout layoutSpeech = ViewBindings.findChildViewById(rootView, id);
            if (layoutSpeech == null) {
                break missingId;
            }

            id = R.id.navigation_home;
            FrameLayout navigationHome = ViewBindings.findChildViewById(rootView, id);
            if (navigationHome == null) {
                break missingId;
            }

            id = R.id.navigation_mine;
            FrameLayout navigationMine = ViewBindings.findChildViewById(rootView, id);
            if (navigationMine == null) {
                break missingId;
            }

            // rootView is cast only here, after all lookups succeed; a root that is not an
            // RConstraintLayout throws ClassCastException.
            return new ActivityMainBottomMenu1Binding((RConstraintLayout) rootView, btnHomeIcon, btnMineIcon,
                    binding_layoutInput, layoutInputGroup, layoutInputOutLayer, layoutMenuBg, layoutShadow1,
                    layoutShadow2, layoutShadow3, layoutSpeech, navigationHome, navigationMine);
        }
        // getResourceName turns the failed ID into its resource name for the message, so a missing
        // btnMineIcon is reported by that name rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
