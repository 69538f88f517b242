/*
 * Serves as the customer-service landing page. init shows the loading dialog and asks the
 * presenter for the reply count. afterCheckReplyCount or onLoadError closes the dialog, and a
 * positive count reveals the new-reply marker. The two entries push the ask and reply fragments
 * onto the host activity under their tags.
 */
package com.talnora.os.global.cs.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.cs.common.constant.FragmentTag;
import com.talnora.os.global.cs.ui.CsIndexContract;
import com.talnora.os.global.cs.ui.presenter.CsIndexPresenter;
import com.talnora.os.global.cs.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：客服管理
 */
public class CsIndexFragment extends BaseFragment implements CsIndexContract.View {
    private LinearLayout mAskLayoutLl;
    private RelativeLayout mReplyLayoutRl;
    private TextView mNewReplyTv;

    private CsIndexPresenter mPresenter;

    public static CsIndexFragment newInstance() {
        return new CsIndexFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CsIndexPresenter(mActivity, this);
    }

    @Override
    protected int getLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "e_gbcs1_fragment_cs_index");
    }

    @Override
    protected String getPageTitle() {
        return EfunResourceUtil.findStringByName(getActivity(), "index_title");
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        mAskLayoutLl = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_index_ask"));
        mReplyLayoutRl = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_index_reply"));
        mNewReplyTv = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_index_new_reply"));
    }

    @Override
    protected void init() {
        super.init();
        // This page is the root of the flow, so the back button is hidden here, while the ask page
        // turns it back on.
        mActivity.setBackBtnVisibility(View.GONE);
        // The dialog is closed by whichever callback the presenter invokes, either
        // afterCheckReplyCount or onLoadError.
        mLoadingDialog.show();
        mPresenter.checkReplyCount();
    }

    @Override
    protected void setupListener() {
        super.setupListener();
        mAskLayoutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转信息填写页面
                mActivity.addFragment(CsAskFragment.newInstance(), FragmentTag.CS_ASK);
            }
        });
        mReplyLayoutRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转我的问答页面
                mActivity.addFragment(CsReplyFragment.newInstance(), FragmentTag.CS_REPLY);
            }
        });
    }

    @Override
    public void onLoadError() {
        if (canHandleUi()) {
            mLoadingDialog.dismiss();
            ToastUtils.toast(mActivity, EfunResourceUtil.findStringByName(mActivity,
                    "e_gbcs1_toast_net_error"));
        }
    }

    @Override
    public void afterCheckReplyCount(String result) {
        if (canHandleUi()) {
            mLoadingDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A count that is missing, zero, negative or non-numeric hides the marker, because
                // optInt falls back to 0. For example, {"count":3} shows the marker and
                // {"count":0} hides it.
                if (jsonObject.has("count") && jsonObject.optInt("count") > 0) {
                    mNewReplyTv.setVisibility(View.VISIBLE);
                } else {
                    mNewReplyTv.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed leaves the marker unchanged and shows no toast.
                e.printStackTrace();
            }
        }
    }
}
