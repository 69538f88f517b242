/*
 * Shows the user's feedback questions as a paged list with pull-to-refresh and load-more. Every
 * load goes through loadCsReply with a page number. setCsReplyData then either replaces or extends
 * the list, depending on mIsLoadMore, so that flag has to be set before each request. Tapping an
 * item opens CsReplyDetailFragment with this fragment as its target. A mark made there comes back
 * through onActivityResult and sets mHadMarkFlag, and that flag makes the next init reload from
 * page 0.
 */
package com.talnora.os.global.cs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.cs.common.constant.FragmentTag;
import com.talnora.os.global.cs.common.widget.RecyclerViewOnScrollListener;
import com.talnora.os.global.cs.ui.CsReplyContract;
import com.talnora.os.global.cs.ui.adapter.CsReplyAdapter;
import com.talnora.os.global.cs.ui.entity.CsReplyBean;
import com.talnora.os.global.cs.ui.presenter.CsReplyPresenter;
import com.talnora.os.global.cs.utils.ToastUtils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 *  我的反馈页面
 */

public class CsReplyFragment extends BaseFragment implements CsReplyContract.View{
    /**
     * Passed to setTargetFragment when opening the detail page, and checked in onActivityResult to
     * recognise its result.
     */
    public static final int REQUEST_DETAIL_CODE=1;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;

    private CsReplyAdapter mAdapter;
    private CsReplyPresenter mPresenter;
    /**
     * The adapter shares this list, and item clicks index into it by position.
     */
    private ArrayList<CsReplyBean.ResultBean> mCsReplyDataList = new ArrayList<>();
    /**
     * Holds the page index from the last response; a load-more asks for the next page after it.
     */
    private int mCurrentPage = 0; //当前页
    private boolean mIsHasMore = true; //是否有更多数据
    private boolean mIsLoadMore; //是否加载更多
    private boolean mDataInitialFlag = false; //数据初始化标志，用于记录是否已经加载过数据
    private boolean mHadMarkFlag=false; //是否已经在问题明细页面标记过的标志

    private CsReplyAdapter.OnItemClickListener mItemClickListener = new CsReplyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The tapped summary is handed to the detail page, which reads the question id and
            // mark status from it.
            CsReplyDetailFragment fragment = CsReplyDetailFragment.newInstance(mCsReplyDataList.get(position));
            fragment.setTargetFragment(CsReplyFragment.this,REQUEST_DETAIL_CODE);
            mActivity.addFragment(fragment, FragmentTag.CS_REPLY_DETAIL);
        }
    };

    public static CsReplyFragment newInstance() {
        return new CsReplyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CsReplyPresenter(mActivity, this);
        mLayoutManager = new LinearLayoutManager(mActivity);
    }

    @Override
    protected int getLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(mActivity, "e_gbcs1_fragment_cs_reply");
    }

    @Override
    protected String getPageTitle() {
        return EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_reply_title");
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        mRefreshLayout = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "refresh_layout"));
        mRecyclerView = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "recycler_view"));
    }

    @Override
    protected void init() {
        super.init();
        mActivity.setBackBtnVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Reloads only on the first load or after a mark on the detail page; otherwise the list
        // loaded earlier is kept as it is.
        if(!mDataInitialFlag||mHadMarkFlag) { //第一次加载数据或者在问题明细标记过的回到页面需要刷新
            mIsLoadMore=false;
            mPresenter.loadCsReply(0);
            //滑动到顶部
            mRecyclerView.smoothScrollToPosition(0);
            // The spinner stays on until refreshData or onLoadError turns it off, and while it
            // shows, load-more requests are held back.
            mRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void setupListener() {
        super.setupListener();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新则不是加载更多
                mIsLoadMore = false;
                // A refresh always starts again from page 0.
                mPresenter.loadCsReply(0);
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerViewOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // While a refresh or the first load is pending its spinner shows; a load-more then
                // would make that page be appended instead of replacing the list.
                if (mIsHasMore && !mRefreshLayout.isRefreshing()) {
                    mIsLoadMore = true;
                    mPresenter.loadCsReply(mCurrentPage + 1);
                }
            }
        });
    }

    @Override
    public void onLoadError() {
        if (canHandleUi()) {
            mRefreshLayout.setRefreshing(false);
            ToastUtils.toast(mActivity, EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_toast_net_error"));
        }
    }

    @Override
    public void setCsReplyData(CsReplyBean csReplyData) {
        mCurrentPage = csReplyData.getPageIndex();
        int totalPage = csReplyData.getTotalPage();
        // For example, page index 2 of 3 pages leaves load-more enabled, while page 3 of 3 turns
        // it off.
        mIsHasMore = mCurrentPage < totalPage;
        //如果不是加载更多则先清除之前的数据
        if (!mIsLoadMore) {
            // The list is changed even when canHandleUi is false, so a later refreshData shows the
            // data that arrived in the meantime.
            mCsReplyDataList.clear();
        }
        mCsReplyDataList.addAll(csReplyData.getResult());
        refreshData();
    }

    private void refreshData() {
        if (canHandleUi()) {
            // The flags are reset only when the UI is updated, so a response that arrives while
            // the UI cannot be handled still causes a reload on the next init.
            mDataInitialFlag=true; //刷新数据后记录数据初始化标志
            mHadMarkFlag=false;//已经加载数据后，恢复未标记标志
            // A load-more never turns the spinner on, so only a refresh or the first load needs it
            // turned off.
            if (!mIsLoadMore) {
                mRefreshLayout.setRefreshing(false);
            }

            if (mAdapter == null) {
                mAdapter = new CsReplyAdapter(mActivity, mCsReplyDataList,mRecyclerView,mItemClickListener);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // Tells the adapter whether more pages remain after the current one.
            mAdapter.setHasMore(mIsHasMore);
        }
    }

    /**
     * 接收问题明细转移过来的标志符
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail page's RESULT_OK is handled. The flag takes the extra's value, and
        // defaults to false if the extra is missing.
        if(requestCode==REQUEST_DETAIL_CODE&&resultCode==Activity.RESULT_OK){
            if(data!=null){
                mHadMarkFlag=data.getBooleanExtra(CsReplyDetailFragment.HAD_MARK_KEY,false);
            }
        }
    }
}
