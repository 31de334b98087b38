/*
 * Gives typed access to the views of the superplayer_vod_player_fullscreen layout. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up each of the 40 child
 * views by ID and calls the constructor only when every one is found; the constructor stores them
 * with the root in final public fields. bind can also be called on a view tree built elsewhere.
 * Once built, an instance never queries the tree again, so its fields keep the views found at bind
 * time.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.liteav.demo.superplayer.ui.view.PointSeekBar;
import com.tencent.liteav.demo.superplayer.ui.view.VideoProgressLayout;
import com.tencent.liteav.demo.superplayer.ui.view.VipWatchView;
import com.tencent.liteav.demo.superplayer.ui.view.VodMoreView;
import com.tencent.liteav.demo.superplayer.ui.view.VodResolutionView;
import com.tencent.liteav.demo.superplayer.ui.view.VodSoundTrackView;
import com.tencent.liteav.demo.superplayer.ui.view.VodSubtitlesSettingView;
import com.tencent.liteav.demo.superplayer.ui.view.VodSubtitlesView;
import com.tencent.liteav.demo.superplayer.ui.view.VolumeBrightnessProgressLayout;
import com.tencent.liteav.demo.superplayer.ui.view.download.DownloadMenuListView;
import com.ixvatia.videoplayer.R;

/**
 * Instances are immutable holders: every field is final and assigned once in the constructor, so
 * binding a different view tree needs a new instance from inflate or bind.
 */
public final class SuperplayerVodPlayerFullscreenBinding implements ViewBinding {
  /**
   * Outermost view of the layout and the value getRoot returns; bind casts whatever root it
   * receives to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView playBackwardIcon;

  @NonNull
  public final ImageView playForwardIcon;

  /**
   * Declared as AppCompatImageView rather than ImageView, so the view found under ivVideoMute must
   * be that class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView muteIcon;

  @NonNull
  public final DownloadMenuListView cacheMenu;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final VolumeBrightnessProgressLayout gestureProgress;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ImageView danmakuIcon;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView fullscreenIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView playNextIcon;

  @NonNull
  public final ImageView snapshotIcon;

  @NonNull
  public final ImageView soundTrackIcon;

  @NonNull
  public final ImageView subtitleIcon;

  @NonNull
  public final ImageView waterMarkIcon;

  @NonNull
  public final TextView vttText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout replayLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ProgressBar liveProgressBar;

  @NonNull
  public final RelativeLayout playBackwardLayout;

  @NonNull
  public final RelativeLayout playForwardLayout;

  @NonNull
  public final ImageView resumeIcon;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final PointSeekBar progressSeekBar;

  @NonNull
  public final TextView backToLiveText;

  @NonNull
  public final AppCompatTextView currentTimeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView qualityText;

  @NonNull
  public final TextView fullScreenTitleText;

  @NonNull
  public final VideoProgressLayout progressLayout;

  @NonNull
  public final VipWatchView vipWatchView;

  @NonNull
  public final VodMoreView vodMoreView;

  @NonNull
  public final VodResolutionView vodResolutionView;

  @NonNull
  public final VodSoundTrackView vodSoundTrackView;

  @NonNull
  public final VodSubtitlesView vodSubtitlesView;

  @NonNull
  public final VodSubtitlesSettingView vodSubtitlesSettingView;

  /**
   * Stores each reference as given, with no lookup or null check; the NonNull annotations only
   * inform tools, so a caller using this constructor directly must supply the guarantee that bind
   * otherwise provides.
   */
  public SuperplayerVodPlayerFullscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView playBackwardIcon, @NonNull ImageView playForwardIcon,
      @NonNull AppCompatImageView muteIcon, @NonNull DownloadMenuListView cacheMenu,
      @NonNull ImageView coverView, @NonNull VolumeBrightnessProgressLayout gestureProgress,
      @NonNull AppCompatImageView backIcon, @NonNull ImageView danmakuIcon,
      @NonNull ImageView downloadIcon, @NonNull ImageView fullscreenIcon,
      @NonNull ImageView lockIcon, @NonNull ImageView moreIcon, @NonNull ImageView pauseIcon,
      @NonNull ImageView playNextIcon, @NonNull ImageView snapshotIcon,
      @NonNull ImageView soundTrackIcon, @NonNull ImageView subtitleIcon,
      @NonNull ImageView waterMarkIcon, @NonNull TextView vttText,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout replayLayout,
      @NonNull LinearLayout titleLayout, @NonNull ProgressBar liveProgressBar,
      @NonNull RelativeLayout playBackwardLayout, @NonNull RelativeLayout playForwardLayout,
      @NonNull ImageView resumeIcon, @NonNull RelativeLayout topLayout,
      @NonNull PointSeekBar progressSeekBar, @NonNull TextView backToLiveText,
      @NonNull AppCompatTextView currentTimeText, @NonNull TextView durationText,
      @NonNull TextView qualityText, @NonNull TextView fullScreenTitleText,
      @NonNull VideoProgressLayout progressLayout, @NonNull VipWatchView vipWatchView,
      @NonNull VodMoreView vodMoreView, @NonNull VodResolutionView vodResolutionView,
      @NonNull VodSoundTrackView vodSoundTrackView, @NonNull VodSubtitlesView vodSubtitlesView,
      @NonNull VodSubtitlesSettingView vodSubtitlesSettingView) {
    // Each assignment keeps a reference to the live view in the tree, so changes made through a
    // field show in that view.
    this.rootView = rootView;
    this.playBackwardIcon = playBackwardIcon;
    this.playForwardIcon = playForwardIcon;
    this.muteIcon = muteIcon;
    this.cacheMenu = cacheMenu;
    this.coverView = coverView;
    this.gestureProgress = gestureProgress;
    this.backIcon = backIcon;
    this.danmakuIcon = danmakuIcon;
    this.downloadIcon = downloadIcon;
    this.fullscreenIcon = fullscreenIcon;
    this.lockIcon = lockIcon;
    this.moreIcon = moreIcon;
    this.pauseIcon = pauseIcon;
    this.playNextIcon = playNextIcon;
    this.snapshotIcon = snapshotIcon;
    this.soundTrackIcon = soundTrackIcon;
    this.subtitleIcon = subtitleIcon;
    this.waterMarkIcon = waterMarkIcon;
    this.vttText = vttText;
    this.bottomLayout = bottomLayout;
    this.replayLayout = replayLayout;
    this.titleLayout = titleLayout;
    this.liveProgressBar = liveProgressBar;
    this.playBackwardLayout = playBackwardLayout;
    this.playForwardLayout = playForwardLayout;
    this.resumeIcon = resumeIcon;
    this.topLayout = topLayout;
    this.progressSeekBar = progressSeekBar;
    this.backToLiveText = backToLiveText;
    this.currentTimeText = currentTimeText;
    this.durationText = durationText;
    this.qualityText = qualityText;
    this.fullScreenTitleText = fullScreenTitleText;
    this.progressLayout = progressLayout;
    this.vipWatchView = vipWatchView;
    this.vodMoreView = vodMoreView;
    this.vodResolutionView = vodResolutionView;
    this.vodSoundTrackView = vodSoundTrackView;
    this.vodSubtitlesView = vodSubtitlesView;
    this.vodSubtitlesSettingView = vodSubtitlesSettingView;
  }

  /**
   * Meets the ViewBinding contract, with the return type narrowed from View to RelativeLayout so
   * callers need no cast to use the root as a RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and, as LayoutInflater does without a
   * parent, the layout_ attributes on its top element produce no LayoutParams.
   */
  @NonNull
  public static SuperplayerVodPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it without a check and would throw NullPointerException.
   */
  @NonNull
  public static SuperplayerVodPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot: the parent is used only to build matching LayoutParams
    // for the root, and the call then returns the layout's own root instead of the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.superplayer_vod_player_fullscreen, parent, false);
    // Attachment is done by hand before binding, so the root is already inside parent when bind
    // runs; with false the caller must add getRoot() itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required child throws from here, after an attached root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate; the root must be a RelativeLayout and each
   * ID below must resolve beneath it, otherwise bind throws instead of returning a partly filled
   * binding.
   */
  @NonNull
  public static SuperplayerVodPlayerFullscreenBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out to the error path below
    // with id still holding the ID that failed, so one throw serves all 40 checks and success
    // returns from inside the block.
    missingId: {
      // id is set before each lookup because the break leaves it holding the last ID tried; if the
      // assignments moved below the null checks, the message would name the view before the
      // missing one.
      id = R.id.iv_superplayer_playbackward;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when none matches; the result type is inferred from
      // the variable, so a view of another class under this ID throws ClassCastException instead
      // of returning null.
      ImageView playBackwardIcon = ViewBindings.findChildViewById(rootView, id);
      // If rootView is not a ViewGroup every lookup returns null, so such a call fails at this
      // first check and reports this ID.
      if (playBackwardIcon == null) {
        break missingId;
      }

      id = R.id.iv_superplayer_playforward;
      ImageView playForwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (playForwardIcon == null) {
        break missingId;
      }

      // Lookup order sets which ID is reported when several views are missing: only the first in
      // this sequence is named, so a layout missing ten views shows one error at a time.
      id = R.id.ivVideoMute;
      AppCompatImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_cml_cache_menu;
      DownloadMenuListView cacheMenu = ViewBindings.findChildViewById(rootView, id);
      if (cacheMenu == null) {
        break missingId;
      }

      id = R.id.superplayer_cover_view;
      ImageView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.superplayer_gesture_progress;
      VolumeBrightnessProgressLayout gestureProgress = ViewBindings.findChildViewById(rootView, id);
      if (gestureProgress == null) {
        break missingId;
      }

      // Like muteIcon, this lookup expects an AppCompatImageView; a plain ImageView under
      // superplayer_iv_back fails with ClassCastException, not with the missing-view message.
      id = R.id.superplayer_iv_back;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_danmuku;
      ImageView danmakuIcon = ViewBindings.findChildViewById(rootView, id);
      if (danmakuIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_download;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_fullscreen;
      ImageView fullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_lock;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_more;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_pause;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_play_next;
      ImageView playNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (playNextIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_snapshot;
      ImageView snapshotIcon = ViewBindings.findChildViewById(rootView, id);
      if (snapshotIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_sound_track;
      ImageView soundTrackIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundTrackIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_subtitle;
      ImageView subtitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subtitleIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_large_iv_water_mark;
      ImageView waterMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_large_tv_vtt_text;
      TextView vttText = ViewBindings.findChildViewById(rootView, id);
      if (vttText == null) {
        break missingId;
      }

      // Container views such as bottomLayout are bound like any other view, while the views inside
      // them are still looked up from rootView, since the search covers the whole subtree and
      // nesting depth does not matter.
      id = R.id.superplayer_ll_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.superplayer_ll_replay;
      LinearLayout replayLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayLayout == null) {
        break missingId;
      }

      id = R.id.superplayer_ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.superplayer_pb_live;
      ProgressBar liveProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveProgressBar == null) {
        break missingId;
      }

      id = R.id.superplayer_play_backward;
      RelativeLayout playBackwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (playBackwardLayout == null) {
        break missingId;
      }

      id = R.id.superplayer_play_forward;
      RelativeLayout playForwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (playForwardLayout == null) {
        break missingId;
      }

      id = R.id.superplayer_resume;
      ImageView resumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (resumeIcon == null) {
        break missingId;
      }

      id = R.id.superplayer_rl_top;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.superplayer_seekbar_progress;
      PointSeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_back_to_live;
      TextView backToLiveText = ViewBindings.findChildViewById(rootView, id);
      if (backToLiveText == null) {
        break missingId;
      }

      // currentTimeText is the only text view typed as AppCompatTextView; the others are plain
      // TextView, which any TextView subclass in the layout satisfies.
      id = R.id.superplayer_tv_current;
      AppCompatTextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_quality;
      TextView qualityText = ViewBindings.findChildViewById(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_title_full_screen;
      TextView fullScreenTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenTitleText == null) {
        break missingId;
      }

      id = R.id.superplayer_video_progress_layout;
      VideoProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.superplayer_vip_watch_view;
      VipWatchView vipWatchView = ViewBindings.findChildViewById(rootView, id);
      if (vipWatchView == null) {
        break missingId;
      }

      id = R.id.superplayer_vod_more;
      VodMoreView vodMoreView = ViewBindings.findChildViewById(rootView, id);
      if (vodMoreView == null) {
        break missingId;
      }

      id = R.id.superplayer_vod_resolution;
      VodResolutionView vodResolutionView = ViewBindings.findChildViewById(rootView, id);
      if (vodResolutionView == null) {
        break missingId;
      }

      id = R.id.superplayer_vod_selection_sound_track;
      VodSoundTrackView vodSoundTrackView = ViewBindings.findChildViewById(rootView, id);
      if (vodSoundTrackView == null) {
        break missingId;
      }

      id = R.id.superplayer_vod_selection_subtitle;
      VodSubtitlesView vodSubtitlesView = ViewBindings.findChildViewById(rootView, id);
      if (vodSubtitlesView == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 40 IDs resolved to non-null
      // views of the expected types.
      id = R.id.superplayer_vod_selection_subtitle_setting;
      VodSubtitlesSettingView vodSubtitlesSettingView = ViewBindings.findChildViewById(rootView, id);
      if (vodSubtitlesSettingView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many share the ImageView type, so
      // a swap still compiles and binds fields to the wrong views. The root cast comes only after
      // all children are found, so a root that is a ViewGroup but not a RelativeLayout throws
      // ClassCastException here.
      return new SuperplayerVodPlayerFullscreenBinding((RelativeLayout) rootView, playBackwardIcon,
          playForwardIcon, muteIcon, cacheMenu, coverView, gestureProgress, backIcon, danmakuIcon,
          downloadIcon, fullscreenIcon, lockIcon, moreIcon, pauseIcon, playNextIcon, snapshotIcon,
          soundTrackIcon, subtitleIcon, waterMarkIcon, vttText, bottomLayout, replayLayout,
          titleLayout, liveProgressBar, playBackwardLayout, playForwardLayout, resumeIcon,
          topLayout, progressSeekBar, backToLiveText, currentTimeText, durationText, qualityText,
          fullScreenTitleText, progressLayout, vipWatchView, vodMoreView, vodResolutionView,
          vodSoundTrackView, vodSubtitlesView, vodSubtitlesSettingView);
    }
    // Reached only through a break; getResourceName turns the int ID into its package:type/entry
    // name, so the message names the view's resource name, such as the one for
    // superplayer_tv_quality, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no try block, and a
    // broken layout fails at bind time instead of at the first later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
