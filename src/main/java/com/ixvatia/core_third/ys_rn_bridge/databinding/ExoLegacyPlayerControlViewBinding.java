/*
 * Binds the legacy player-control layout, a LinearLayout root, to fifteen typed child views: text
 * fields, image buttons, containers, a live icon and label, and a media3 DefaultTimeBar. Both
 * inflate overloads end in bind, which looks up each child by its exo_ id in a fixed order. It
 * throws on the first one missing, so a successful binding never holds a null view. The fields are
 * final and set once by the constructor, so a binding reflects the view tree as it was at bind
 * time; views swapped into the hierarchy later are not picked up.
 */
package com.ixvatia.core_third.ys_rn_bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.core_third.ys_rn_bridge.R;

public final class ExoLegacyPlayerControlViewBinding implements ViewBinding {
    /**
     * Top of the inflated tree; every other field is a descendant of it, found through bind.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageButton fastForwardButton;

    @NonNull
    public final ImageButton fullscreenButton;

    /**
     * Bound from exo_live_container. Like the live icon and label, it is required, so a layout
     * without these ids cannot be bound at all.
     */
    @NonNull
    public final LinearLayout liveContainer;

    @NonNull
    public final ImageView liveIcon;

    @NonNull
    public final TextView liveLabel;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final ImageButton pauseButton;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final FrameLayout playPauseContainer;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final ImageButton previousButton;

    /**
     * Bound from exo_progress, not from an id matching the field name, so searching the layout by
     * the field name will not find it.
     */
    @NonNull
    public final DefaultTimeBar timeBar;

    @NonNull
    public final ImageButton rewindButton;

    @NonNull
    public final ImageButton settingsButton;

    /**
     * Takes the views in the same order as the fields. bind passes them by position, so adding or
     * reordering a parameter must be matched in the call at the end of bind.
     */
    public ExoLegacyPlayerControlViewBinding(
            @NonNull LinearLayout root,
            @NonNull TextView durationText,
            @NonNull ImageButton fastForwardButton,
            @NonNull ImageButton fullscreenButton,
            @NonNull LinearLayout liveContainer,
            @NonNull ImageView liveIcon,
            @NonNull TextView liveLabel,
            @NonNull ImageButton nextButton,
            @NonNull ImageButton pauseButton,
            @NonNull ImageButton playButton,
            @NonNull FrameLayout playPauseContainer,
            @NonNull TextView positionText,
            @NonNull ImageButton previousButton,
            @NonNull DefaultTimeBar timeBar,
            @NonNull ImageButton rewindButton,
            @NonNull ImageButton settingsButton) {
        this.root = root;
        this.durationText = durationText;
        this.fastForwardButton = fastForwardButton;
        this.fullscreenButton = fullscreenButton;
        this.liveContainer = liveContainer;
        this.liveIcon = liveIcon;
        this.liveLabel = liveLabel;
        this.nextButton = nextButton;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.playPauseContainer = playPauseContainer;
        this.positionText = positionText;
        this.previousButton = previousButton;
        this.timeBar = timeBar;
        this.rewindButton = rewindButton;
        this.settingsButton = settingsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root, the same object bind received.
        return root;
    }

    @NonNull
    public static ExoLegacyPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes from the layout file are not
        // resolved into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExoLegacyPlayerControlViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets parent resolve the root's layout
        // attributes. Attaching happens just below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.exo_legacy_player_control_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExoLegacyPlayerControlViewBinding bind(@NonNull View rootView) {
        // The single id variable is reused for every lookup, so each error message names the id
        // that just failed. For example, if exo_ffwd is absent, the message is built from
        // R.id.exo_ffwd and the remaining thirteen lookups never run.
        int id = R.id.exo_duration;
        // findChildViewById searches rootView's descendants and returns a view with this id, or
        // null when there is none.
        TextView durationText = ViewBindings.findChildViewById(rootView, id);
        if (durationText == null) {
            // getResourceName turns the int id into its package:type/name form for the message.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_ffwd;
        ImageButton fastForwardButton = ViewBindings.findChildViewById(rootView, id);
        if (fastForwardButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_fullscreen;
        ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
        if (fullscreenButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_live_container;
        LinearLayout liveContainer = ViewBindings.findChildViewById(rootView, id);
        if (liveContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_live_icon;
        ImageView liveIcon = ViewBindings.findChildViewById(rootView, id);
        if (liveIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_live_label;
        TextView liveLabel = ViewBindings.findChildViewById(rootView, id);
        if (liveLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_next;
        ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // exo_pause and exo_play are looked up as two separate buttons, so both must exist in the
        // layout.
        id = R.id.exo_pause;
        ImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
        if (pauseButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_play;
        ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
        if (playButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_play_pause_container;
        FrameLayout playPauseContainer = ViewBindings.findChildViewById(rootView, id);
        if (playPauseContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_position;
        TextView positionText = ViewBindings.findChildViewById(rootView, id);
        if (positionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_prev;
        ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
        if (previousButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The generic lookup returns whatever type the caller asks for. A view of another type
        // under exo_progress therefore fails only at this assignment, with ClassCastException.
        id = R.id.exo_progress;
        DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
        if (timeBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.exo_rew;
        ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
        if (rewindButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The last required lookup; a layout without exo_settings is rejected only after the
        // fourteen earlier views have all been found.
        id = R.id.exo_settings;
        ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
        if (settingsButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Reached only once all fifteen lookups have succeeded. The root cast throws
        // ClassCastException if the top element is not a LinearLayout, and the arguments must
        // follow the constructor's parameter order.
        return new ExoLegacyPlayerControlViewBinding(
                (LinearLayout) rootView,
                durationText,
                fastForwardButton,
                fullscreenButton,
                liveContainer,
                liveIcon,
                liveLabel,
                nextButton,
                pauseButton,
                playButton,
                playPauseContainer,
                positionText,
                previousButton,
                timeBar,
                rewindButton,
                settingsButton);
    }
}
