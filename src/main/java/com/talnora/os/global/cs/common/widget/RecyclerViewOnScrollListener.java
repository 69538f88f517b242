package com.talnora.os.global.cs.common.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Endless list: calls onLoadMore when the list's last item shows, once for each item count while it
 * stays in view, so a page still loading is not asked for again; scrolling away from the end and
 * back asks again, so a page that failed can be asked for once more.
 */
public abstract class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    private int mLoadCount;

    public RecyclerViewOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = mLayoutManager.getItemCount();
        if (mLayoutManager.findLastVisibleItemPosition() != count - 1) {
            mLoadCount = 0;
        } else if (count != mLoadCount) {
            mLoadCount = count;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
