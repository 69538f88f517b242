package com.talnora.os.global.cs.common.widget;

import epd.android.support.v7.widget.LinearLayoutManager;
import epd.android.support.v7.widget.RecyclerView;

/**
 * Endless list: calls onLoadMore when the list's last item shows, once for each item count, so a
 * page still loading is not asked for again.
 */
public abstract class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    private int mLoadCount;

    public RecyclerViewOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
        int count = mLayoutManager.getItemCount();
        if (count != mLoadCount && mLayoutManager.findLastVisibleItemPosition() == count - 1) {
            mLoadCount = count;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
