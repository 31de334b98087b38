// Stand-in for Tencent TUIPlayer (not served): pages of the short-video list; each page is a TUIShortVideoItemView with the layers the listener adds.
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view.list.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoItemView;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoAdapter extends RecyclerView.Adapter<ShortVideoAdapter.Holder> {
    private static final int TYPE_VOD = 1;
    private static final int TYPE_LIVE = 2;
    private static final int TYPE_CUSTOM = 3;

    private final List<TUIPlaySource> data = new ArrayList<>();
    private final SparseArray<Runnable> pendingTasks = new SparseArray<>();
    private final SparseArray<TUIBaseVideoView> boundViews = new SparseArray<>();
    private TUIShortVideoListener listener;
    private TUIPlayerVodStrategy vodStrategy = new TUIPlayerVodStrategy.Builder().build();
    private TUIPlayerLiveStrategy liveStrategy;

    static class Holder extends RecyclerView.ViewHolder {
        final TUIShortVideoItemView itemView;

        Holder(TUIShortVideoItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public void setListener(TUIShortVideoListener listener) {
        this.listener = listener;
    }

    public void setVodStrategy(TUIPlayerVodStrategy strategy) {
        this.vodStrategy = strategy;
    }

    public void setLiveStrategy(TUIPlayerLiveStrategy strategy) {
        this.liveStrategy = strategy;
    }

    public List<TUIPlaySource> getData() {
        return data;
    }

    public void prepareDataUpdate() {
        pendingTasks.clear();
    }

    public void setData(List<? extends TUIPlaySource> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void appendData(List<? extends TUIPlaySource> list) {
        if (list == null || list.isEmpty()) return;
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addPendingTask(int position, Runnable task) {
        TUIBaseVideoView view = boundViews.get(position);
        if (view != null) {
            task.run();
        } else {
            pendingTasks.put(position, task);
        }
    }

    public TUIBaseVideoView getVideoViewByPosition(int position) {
        return boundViews.get(position);
    }

    public void release() {
        for (int i = 0; i < boundViews.size(); i++) {
            boundViews.valueAt(i).onViewDestroyed();
        }
        boundViews.clear();
        pendingTasks.clear();
    }

    @Override
    public int getItemViewType(int position) {
        TUIPlaySource source = data.get(position);
        if (source instanceof TUIVideoSource) return TYPE_VOD;
        if (source instanceof TUILiveSource) return TYPE_LIVE;
        return TYPE_CUSTOM;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TUIShortVideoItemView view = new TUIShortVideoItemView(parent.getContext());
        TUILayerManger manager;
        if (viewType == TYPE_VOD) {
            TUIVodLayerManager m = new TUIVodLayerManager(parent.getContext(), vodStrategy);
            if (listener != null) listener.onCreateVodLayer(m, viewType);
            manager = m;
        } else if (viewType == TYPE_LIVE) {
            TUILiveLayerManager m = new TUILiveLayerManager(parent.getContext(), vodStrategy);
            if (listener != null) listener.onCreateLiveLayer(m, viewType);
            manager = m;
        } else {
            TUICustomLayerManager m = new TUICustomLayerManager(parent.getContext(), vodStrategy);
            if (listener != null) listener.onCreateCustomLayer(m, viewType);
            manager = m;
        }
        view.createDisplayView();
        manager.bindVideoView(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.itemView.bindVideoModel(data.get(position));
        boundViews.put(position, holder.itemView);
        Runnable task = pendingTasks.get(position);
        if (task != null) {
            pendingTasks.remove(position);
            task.run();
        }
    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        int index = boundViews.indexOfValue(holder.itemView);
        if (index >= 0) boundViews.removeAt(index);
        holder.itemView.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
