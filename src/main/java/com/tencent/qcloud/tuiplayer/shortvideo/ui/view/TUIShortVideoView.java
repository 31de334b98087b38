/*
 * Shows a list of play sources as full-screen pages in a vertical ViewPager2 and drives one shared
 * player manager, so the selected page plays while the next page is pre-rendered. Page changes
 * reach the inner PageChangeListener, which records the position and posts startPlayForSelect.
 * That method binds the page's video view, applies the loop setting, starts playback and notifies
 * the listener. The same PageChangeListener is handed to the player manager and data manager as a
 * bridge; they read the current index and scroll state from it and call onCurrentPlayEnd when a
 * video finishes. An optional lifecycle pauses playback, later resumes it and finally releases
 * players and adapter.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.list.adapter.ShortVideoAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.qcloud.tuiplayer.shortvideo.api.data.ShortDataManager;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.helper.ViewPagerHelper;

import com.tencent.qcloud.tuiplayer.core.api.NetStatusListener;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerManager;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.tools.TUIDataUtils;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.qcloud.tuiplayer.shortvideo.api.data.TUIShortVideoDataManager;
import com.tencent.qcloud.tuiplayer.shortvideo.common.annoation.ShortPlayMode;

import java.util.List;

public class TUIShortVideoView extends FrameLayout implements LifecycleEventObserver, NetStatusListener {

    private static final String TAG = "TUIShortVideoView";

    /**
     * Used as the ViewPager2 offscreen page limit, so one page on each side of the current one
     * stays attached and the next page can be pre-rendered.
     */
    private static final int LIST_CACHE_COUNT = 1;

    private TUIShortVideoListener mListener;

    private Lifecycle mLifeCycle;
    private ViewPager2 mViewPager;
    private ShortVideoAdapter mAdapter;
    private ViewPagerHelper mViewPagerHelper;
    private PageChangeListener mPageListener;

    private TUIShortVideoDataManager mDataManager;
    private TUIPlayerManager mPlayerManager;

    /**
     * Set only when ON_PAUSE actually paused a playing video, so ON_RESUME does not start a video
     * the user had paused.
     */
    private boolean isNeedToResume = false;
    private boolean mIsOnDestroy;
    /**
     * Previous selected position, compared with the new one only in a log message to show scroll
     * direction.
     */
    private int mLastPosition = -1;

    /**
     * Mode 0 makes the current player loop; mode 1 makes onCurrentPlayEnd move to the next page
     * instead.
     */
    @ShortPlayMode
    private int mCurrentPlayMode = 0;

    /**
     * Default strategies that the getters return until the setters replace them.
     */
    private TUIPlayerVodStrategy  mVodStrategy = new TUIPlayerVodStrategy.Builder().build();
    private TUIPlayerLiveStrategy mLiveStrategy = new TUIPlayerLiveStrategy.Builder().build();

    public TUIShortVideoView(Context context) {
        this(context, null);
    }

    public TUIShortVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TUIShortVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onPlayerNetStatus(TUIPlaySource source, Bundle param) {
        if (mListener != null) {
            mListener.onNetStatus(source, param);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        TUIPlayerLog.v(TAG, "target lifeCycle event:" + event);
        switch (event) {
            case ON_RESUME:
                if (isNeedToResume) {
                    mPlayerManager.resumeCurrent();
                    isNeedToResume = false;
                }
                break;
            case ON_PAUSE:
                if (mPlayerManager.isCurrentPlaying()) {
                    mPlayerManager.pauseCurrent();
                    isNeedToResume = true;
                }
                break;
            case ON_DESTROY:
                // Both unregistrations come before release so no further lifecycle or network
                // callbacks reach the released players.
                mLifeCycle.removeObserver(this);
                mPlayerManager.removeNetListener(this);
                mLifeCycle = null;
                release();
                break;
            default:
                break;
        }
    }

    /**
     * Serves as both the ViewPager2 callback and the player bridge: page events update
     * currentPosition and scrollState, which the player manager and data manager read back.
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback implements TUIPlayerBridge {

        /**
         * -1 means no page selected yet; setModels resets it to -1 so the first page of new data
         * is treated as a fresh selection.
         */
        private int currentPosition = -1;
        /**
         * Bridge scroll values: 1 idle, 2 dragging, 3 settling.
         */
        private int scrollState = 1;

        @Override
        public void onPageSelected(int position) {
            // Reselecting the recorded page does not restart playback.
            if (currentPosition != position) {
                TUIPlayerLog.v(TAG, "on page selected" + position);
                postHandlePlayCurrent(position);
            } else {
                TUIPlayerLog.v(TAG, "on page selected, position equal, jump video startPlayForSelect " + position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            TUIPlayerLog.v(TAG, "scroll state changed:" + state);
            // Map ViewPager2 scroll states to the bridge's scroll state values
            if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                scrollState = 3;
            } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                scrollState = 2;
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                scrollState = 1;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void postHandlePlayCurrent(int position) {
            currentPosition = position;
            TUIShortVideoView.this.post(new Runnable() {
                @Override
                public void run() {
                    startPlayForSelect(position);
                }
            });
        }

        @Override
        public void onCurrentPlayEnd() {
            if (mCurrentPlayMode == 1) {
                int nextPos = currentPosition + 1;
                boolean result = true;
                if (nextPos >= mAdapter.getData().size()) {
                    result = false;
                    nextPos = 0;
                }
                if (result) {
                    mViewPagerHelper.smoothScrollToPosition(nextPos);
                } else {
                    mViewPager.setCurrentItem(nextPos, false);
                }
            }
        }

        @Override
        public int getCurrentPlayingIndex() {
            return currentPosition;
        }

        @Override
        public int getCurrentScrollState() {
            return scrollState;
        }
    }

    /**
     * Order matters: the page listener must exist before the player manager and data manager,
     * which take it as their bridge, and the adapter must exist before the data manager wraps it.
     */
    public void init(Context context) {
        TUIPlayerLog.v(TAG, "view start create");
        mPageListener = new PageChangeListener();
        mPlayerManager = new TUIPlayerManager(getContext(), mPageListener);
        mViewPager = new ViewPager2(context);
        mViewPager.setOffscreenPageLimit(LIST_CACHE_COUNT);
        mViewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        mViewPager.registerOnPageChangeCallback(mPageListener);

        mAdapter = new ShortVideoAdapter();
        mViewPager.setAdapter(mAdapter);

        mViewPagerHelper = new ViewPagerHelper(mViewPager);

        mPlayerManager.addNetListener(this);

        mDataManager = new ShortDataManager(mAdapter, mPlayerManager, mPageListener);

        addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Child views never take focus
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Kept here for page and network callbacks and also passed to the adapter for its pages.
     */
    public void setListener(TUIShortVideoListener listener) {
        TUIPlayerLog.v(TAG, "setListener listener to shortVideoView");
        mListener = listener;
        mAdapter.setListener(listener);
    }

    /**
     * Pushed to both the manager and the adapter so existing players and newly bound pages use the
     * same strategy; stored for getVodStrategy.
     */
    public void setVodStrategy(TUIPlayerVodStrategy strategy) {
        mPlayerManager.updateVodStrategy(strategy);
        mAdapter.setVodStrategy(strategy);
        mVodStrategy = strategy;
    }

    public void setLiveStrategy(TUIPlayerLiveStrategy strategy) {
        mPlayerManager.updateLiveStrategy(strategy);
        mAdapter.setLiveStrategy(strategy);
        mLiveStrategy = strategy;
    }

    /**
     * A null scroller is ignored and the helper keeps its previous one.
     */
    public void setPageScroller(LinearSmoothScroller scroller) {
        if (scroller != null) {
            mViewPagerHelper.setPageScroller(scroller);
        }
    }

    /**
     * Passing the same lifecycle again does nothing; passing null only detaches the old observer.
     */
    public void setActivityLifecycle(Lifecycle lifecycle) {
        if (mLifeCycle != lifecycle) {
            if (mLifeCycle != null) {
                mLifeCycle.removeObserver(this);
            }
            mLifeCycle = lifecycle;
            if (mLifeCycle != null) {
                mLifeCycle.addObserver(this);
            }
        }
    }

    /**
     * Applies the new loop setting to the page on screen now; later pages get it in
     * startPlayForSelect.
     */
    public void setPlayMode(@ShortPlayMode int mode) {
        mCurrentPlayMode = mode;
        TUIBaseVideoView view = findVideoViewByPos(mViewPager.getCurrentItem());
        handlePlayerLoopMode(view);
    }

    public TUIPlayerLiveStrategy getLiveStrategy() {
        return mLiveStrategy;
    }

    public TUIPlayerVodStrategy getVodStrategy() {
        return mVodStrategy;
    }

    public void setUserInputEnabled(boolean enabled) {
        if (this.mViewPager != null) {
            this.mViewPager.setUserInputEnabled(enabled);
        }
    }

    /**
     * Loop is on only in mode 0; nothing changes if the view, its controller or its player is
     * missing.
     */
    private void handlePlayerLoopMode(TUIBaseVideoView view) {
        if (view != null && view.getController() != null && view.getController().getPlayer() != null) {
            view.getController().setLoop(mCurrentPlayMode == 0);
        }
    }

    public TUIShortVideoDataManager getDataManager() {
        return mDataManager;
    }

    /**
     * If a page was already selected, currentPosition is reset and the adapter is set again, so
     * ViewPager2 rebuilds from page 0 and onPageSelected no longer sees an equal position and
     * skips playback.
     */
    public <T extends TUIPlaySource> int setModels(List<T> models) {
        List<TUIPlaySource> dataList = TUIDataUtils.copyModels(models);
        int result = mPlayerManager.setModels(dataList);
        mAdapter.prepareDataUpdate();
        mAdapter.setData(dataList);
        if (mPageListener.currentPosition >= 0) {
            mPageListener.currentPosition = -1;
            mViewPager.setAdapter(mAdapter);
        }
        return result;
    }

    /**
     * Appended items may create the page after the current one (current last item 9, append makes
     * 10 exist), so a pre-render for current + 1 is queued on the adapter.
     */
    public <T extends TUIPlaySource> int appendModels(List<T> models) {
        List<TUIPlaySource> dataList = TUIDataUtils.copyModels(models);
        int result = mPlayerManager.appendModels(dataList);
        mAdapter.prepareDataUpdate();
        mAdapter.appendData(dataList);
        int position = mViewPager.getCurrentItem() + 1;
        mAdapter.addPendingTask(position, new Runnable() {
            @Override
            public void run() {
                handleViewRender(position);
            }
        });
        return result;
    }

    public boolean switchResolution(long resolution, int position) {
        // Accepts positions from -2 up to getCurrentDataCount() inclusive; anything else returns
        // false without calling the manager.
        if (position < -2 || position > getCurrentDataCount()) {
            return false;
        }
        return mPlayerManager.switchResolution(resolution, position);
    }

    public int resume() {
        return mPlayerManager.resumeCurrent();
    }

    public int pause() {
        return mPlayerManager.pauseCurrent();
    }

    public void resumePreload() {
        mPlayerManager.resumePreload();
    }

    public void pausePreload() {
        mPlayerManager.pausePreload();
    }

    /**
     * Only positions below the adapter's item count are handled; the work is posted so playback
     * tasks are queued before the pager moves.
     */
    public void startPlayIndex(int position, boolean needSmooth) {
        TUIPlayerLog.v(TAG, "startPlayIndex index:" + position + ",smoothScroll:" + needSmooth);
        if (position < mAdapter.getItemCount()) {
            post(new Runnable() {
                @Override
                public void run() {
                    handlePlayTask(position);
                    if (needSmooth) {
                        mViewPagerHelper.smoothScrollToPosition(position);
                    } else {
                        mViewPager.setCurrentItem(position, false);
                    }
                }
            });
        } else {
            TUIPlayerLog.v(TAG, "startPlayIndex is greater than adapter size, ignore play," + "index:" + position);
        }
    }

    public void startPlayIndex(int position) {
        startPlayIndex(position, false);
    }

    /**
     * Also run from ON_DESTROY; releases players before the adapter and then sets the destroyed
     * flag.
     */
    public void release() {
        TUIPlayerLog.v(TAG, "short video view call release");
        mPlayerManager.releasePlayers();
        mAdapter.release();
        mIsOnDestroy = true;
    }

    public int getCurrentDataCount() {
        return mDataManager.getCurrentDataCount();
    }

    @Nullable
    public TUIPlaySource getCurrentModel() {
        return mDataManager.getCurrentModel();
    }

    /**
     * A jump of more than one page (current 0, target 5) queues startPlayForSelect at the target
     * as an adapter task; a jump of at most one page queues only a pre-render of the following
     * page.
     */
    private void handlePlayTask(int position) {
        if (Math.abs(mViewPager.getCurrentItem() - position) > 1) {
            mAdapter.addPendingTask(position, new Runnable() {
                @Override
                public void run() {
                    startPlayForSelect(position);
                }
            });
        } else {
            final int nextPos = position + 1;
            mAdapter.addPendingTask(nextPos, new Runnable() {
                @Override
                public void run() {
                    handleViewRender(nextPos);
                }
            });
        }
    }

    /**
     * Pre-renders onto the page's view when it can be found; a missing view is only logged.
     */
    private void handleViewRender(int pos) {
        TUIBaseVideoView pager = findVideoViewByPos(pos);
        if (pager != null) {
            TUIPlayerLog.v(TAG, "handleViewRender render view:" + pos);
            mPlayerManager.preRenderOnView(pager);
        } else {
            TUIPlayerLog.v(TAG, "handleViewRender null:" + pos);
        }
    }

    /**
     * Positions at or past the data count give null; otherwise the inner RecyclerView's layout
     * manager is asked for the attached view, with the adapter's own lookup as fallback, and every
     * page is cast to TUIBaseVideoView.
     */
    private TUIBaseVideoView findVideoViewByPos(int position) {
        RecyclerView.LayoutManager layoutManager =
                mViewPagerHelper.getRecyclerView().getLayoutManager();
        if (position >= getCurrentDataCount() || layoutManager == null) {
            TUIPlayerLog.e(TAG, "findVideoViewByPos,layoutManager is null");
            return null;
        }
        TUIBaseVideoView pager = (TUIBaseVideoView) layoutManager.findViewByPosition(position);
        if (pager == null) {
            pager = mAdapter.getVideoViewByPosition(position);
        }
        return pager;
    }

    /**
     * Binding comes before setting loop and starting playback, and the listener hears of the page
     * only after playback starts; selecting 3 pre-renders 4 whether or not page 3 was found.
     */
    private void startPlayForSelect(int position) {
        TUIBaseVideoView itemView = findVideoViewByPos(position);
        if (itemView != null) {
            TUIPlayerLog.v(TAG, "start bind and play view " + position + "," + " isUpDirection:" + (mLastPosition > position));
            mPlayerManager.bindVideoView(itemView);
            handlePlayerLoopMode(itemView);
            mPlayerManager.startCurrent();
            if (mListener != null) {
                mListener.onPageChanged(position, itemView.getVideoModel());
            }
        } else {
            TUIPlayerLog.v(TAG, "itemView is null, position" + "" + position);
        }
        handleViewRender(position + 1);
        mLastPosition = position;
        TUIPlayerLog.v(TAG, "startPlayForSelect end, position" + "" + position);
    }
}
