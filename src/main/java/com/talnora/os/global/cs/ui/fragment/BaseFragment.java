package com.talnora.os.global.cs.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.cs.CsPageContainerActivity;

/**
 * Base of the customer-service pages, hosted by CsPageContainerActivity. Each time the page shows
 * it sets the title and calls findView, init and setupListener in that order. The page keeps its
 * views while it waits on the back stack, so it shows again as it was left.
 */
public abstract class BaseFragment extends Fragment {

    protected CsPageContainerActivity mActivity;
    protected Dialog mLoadingDialog;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (CsPageContainerActivity) context;
        mLoadingDialog = new Dialog(context);
        mLoadingDialog.setContentView(EfunResourceUtil.findLayoutIdByName(context, "e_gbcs1_common_loading_dialog"));
        mLoadingDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else if (mRootView.getParent() != null) {
            // still leaving with its exit animation
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.endViewTransition(mRootView);
            parent.removeView(mRootView);
        }
        mActivity.setPageTitle(getPageTitle());
        findView(mRootView);
        init();
        setupListener();
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract String getPageTitle();

    protected void findView(View view) {
    }

    protected void init() {
    }

    protected void setupListener() {
    }

    /**
     * @return true while the page shows, so a request's answer may update it
     */
    protected boolean canHandleUi() {
        return isAdded() && getView() != null && !mActivity.isFinishing();
    }
}
