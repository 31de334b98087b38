// Stand-in for Tencent TUIPlayer (not served): smooth paging helper over ViewPager2's inner RecyclerView.
package com.tencent.qcloud.tuiplayer.shortvideo.ui.helper;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ViewPagerHelper {
    private final ViewPager2 viewPager;
    private final RecyclerView recyclerView;
    private LinearSmoothScroller scroller;

    public ViewPagerHelper(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        this.recyclerView = (RecyclerView) viewPager.getChildAt(0);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPageScroller(LinearSmoothScroller scroller) {
        this.scroller = scroller;
    }

    public void smoothScrollToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (scroller != null && layoutManager != null) {
            scroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(scroller);
        } else {
            viewPager.setCurrentItem(position, true);
        }
    }
}
