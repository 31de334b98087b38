/*
 * Holds typed references to the image/video feed item's views from item_feed_image_video,
 * including a ViewPager2, a NestedScrollableHost, a progress text and two included sub-layouts.
 * inflate creates the tree and calls bind. bind resolves each required child by id and throws at
 * once on the first one missing, instead of breaking out of a labeled block. The root is cast to
 * ExposureConstraintLayout and stored as both rootLayout and exposureRoot.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.common.view.NestedScrollableHost;
import com.ixvatia.feed.R;

/**
 * Binding class for item_feed_image_video.xml
 */
public final class ItemFeedImageVideoBinding implements ViewBinding {

    /**
     * getRoot returns this field. bind stores the same object in exposureRoot.
     */
    @NonNull
    public final ExposureConstraintLayout rootLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView feedIdText;

    /**
     * Binding for the included source-info sub-layout, wrapped from the child under
     * R.id.layoutFeedInfoSource.
     */
    @NonNull
    public final LayoutFeedInfoSourceBinding layoutFeedInfoSource;

    @NonNull
    public final NestedScrollableHost nestedScrollableHost;

    /**
     * The root view itself, not a child lookup, so it is the same object as rootLayout.
     */
    @NonNull
    public final ExposureConstraintLayout exposureRoot;

    @NonNull
    public final TextView tvFeedInfo;

    @NonNull
    public final RTextView tvProgress;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final RView vBottomNews;

    /**
     * Binding built by ViewFeedDepthNewsBinding.bind from the child under R.id.vFeedNews.
     */
    @NonNull
    public final ViewFeedDepthNewsBinding vFeedNews;

    /**
     * Looked up last in bind, so a missing pager is reported only when every earlier view was
     * found.
     */
    @NonNull
    public final ViewPager2 viewpager;

    /**
     * Copies the references without checks. bind guarantees that each one was found before
     * constructing.
     */
    public ItemFeedImageVideoBinding(@NonNull ExposureConstraintLayout rootLayout,
                                      @NonNull CardView cardView,
                                      @NonNull TextView feedIdText,
                                      @NonNull LayoutFeedInfoSourceBinding layoutFeedInfoSource,
                                      @NonNull NestedScrollableHost nestedScrollableHost,
                                      @NonNull ExposureConstraintLayout exposureRoot,
                                      @NonNull TextView tvFeedInfo,
                                      @NonNull RTextView tvProgress,
                                      @NonNull AppCompatTextView tvTitle,
                                      @NonNull RView vBottomNews,
                                      @NonNull ViewFeedDepthNewsBinding vFeedNews,
                                      @NonNull ViewPager2 viewpager) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.feedIdText = feedIdText;
        this.layoutFeedInfoSource = layoutFeedInfoSource;
        this.nestedScrollableHost = nestedScrollableHost;
        this.exposureRoot = exposureRoot;
        this.tvFeedInfo = tvFeedInfo;
        this.tvProgress = tvProgress;
        this.tvTitle = tvTitle;
        this.vBottomNews = vBottomNews;
        this.vFeedNews = vFeedNews;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ExposureConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemFeedImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is false, parent may be null and is used only for layout params.
     */
    @NonNull
    public static ItemFeedImageVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the item root itself for bind.
        View root = inflater.inflate(R.layout.item_feed_image_video, parent, false);
        // parent must be non-null here, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup throws immediately on null, so the message names the first missing id in the
     * order below. The outcome is the same as the labeled-block form used in the digest bindings.
     */
    @NonNull
    public static ItemFeedImageVideoBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup and read only to build an error message.
        int id;
        
        id = R.id.cardView;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.feedIdText;
        TextView feedIdText = ViewBindings.findChildViewById(rootView, id);
        if (feedIdText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.layoutFeedInfoSource;
        View viewLayoutFeedInfoSource = ViewBindings.findChildViewById(rootView, id);
        if (viewLayoutFeedInfoSource == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Created before the remaining lookups run. If a later view is missing, this binding is
        // discarded when bind throws.
        LayoutFeedInfoSourceBinding layoutFeedInfoSource = LayoutFeedInfoSourceBinding.bind(viewLayoutFeedInfoSource);

        id = R.id.nestedScrollableHost;
        NestedScrollableHost nestedScrollableHost = ViewBindings.findChildViewById(rootView, id);
        if (nestedScrollableHost == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // This cast runs after the nestedScrollableHost lookup and before tvFeedInfo, so a root of
        // the wrong type throws ClassCastException even if later views are missing.
        ExposureConstraintLayout exposureRoot = (ExposureConstraintLayout) rootView;


        id = R.id.tvFeedInfo;
        TextView tvFeedInfo = ViewBindings.findChildViewById(rootView, id);
        if (tvFeedInfo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.tvProgress;
        RTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
        if (tvProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.tvTitle;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.vBottomNews;
        RView vBottomNews = ViewBindings.findChildViewById(rootView, id);
        if (vBottomNews == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.vFeedNews;
        View viewVFeedNews = ViewBindings.findChildViewById(rootView, id);
        if (viewVFeedNews == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Wraps the included depth-news view in its own binding object.
        ViewFeedDepthNewsBinding vFeedNews = ViewFeedDepthNewsBinding.bind(viewVFeedNews);

        id = R.id.viewpager;
        ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
        if (viewpager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // exposureRoot fills both the first and the sixth constructor parameters.
        return new ItemFeedImageVideoBinding(exposureRoot, cardView, feedIdText,
            layoutFeedInfoSource, nestedScrollableHost, exposureRoot, tvFeedInfo,
            tvProgress, tvTitle, vBottomNews, vFeedNews, viewpager);
    }
}
