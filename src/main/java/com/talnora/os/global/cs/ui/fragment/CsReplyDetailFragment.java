/*
 * Shows the reply thread of one feedback question and lets the user add to it or rate it. The
 * question text, its creation time and its id come from the summary that newInstance puts into the
 * argument bundle; init reads them and asks the presenter for the replies by that id. The
 * presenter answers through the contract callbacks, which check canHandleUi, dismiss the loading
 * dialog and then update the views. Sending text reloads the thread after success. A rating from
 * the mark dialog ends in afterMark, which reports the mark to the target fragment and leaves the
 * page.
 */
package com.talnora.os.global.cs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.os.global.cs.common.widget.MarkDialog;
import com.talnora.os.global.cs.ui.CsReplyDetailContract;
import com.talnora.os.global.cs.ui.adapter.CsReplyDetailAdapter;
import com.talnora.os.global.cs.ui.entity.CsReplyBean;
import com.talnora.os.global.cs.ui.entity.CsReplyDetailBean;
import com.talnora.os.global.cs.ui.presenter.CsReplyDetailPresenter;
import com.talnora.os.global.cs.utils.CommonUtil;
import com.talnora.os.global.cs.utils.ToastUtils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 历史反馈明细页面，我的反馈明细页面
 */

public class CsReplyDetailFragment extends BaseFragment implements CsReplyDetailContract.View {
    /**
     * Key under which newInstance stores the serializable question summary that init reads back.
     */
    public static final String CS_REPLY_BEAN_KEY = "csReplyBeanKey";
    /**
     * Extra name of the boolean that sendResult puts into the result Intent; CsReplyFragment reads
     * it in onActivityResult.
     */
    public static final String HAD_MARK_KEY="hadMarkKey";

    private LinearLayoutManager mLayoutManager;

    private RecyclerView mRecyclerView;
    private EditText mContentEt;
    private Button mSendBtn;
    private TextView mCreateTimeTv;
    private TextView mQuestionTv;
    private Button mMarkBtn;
    private LinearLayout mInputContentLl;

    private CsReplyDetailAdapter mAdapter;
    private CsReplyDetailPresenter mPresenter;
    /**
     * The adapter holds this same list object, so setQuestionList refills it in place instead of
     * replacing it.
     */
    private ArrayList<CsReplyDetailBean.ResultBean> mCsReplyDetailDataList = new ArrayList<>();
    /**
     * Set only by init from the summary's tgppid, and stays null if the arguments or the summary
     * are missing; sending and marking pass it on as it is.
     */
    private String mQuestionId;

    private MarkDialog mMarkDialog;

    public static CsReplyDetailFragment newInstance(CsReplyBean.ResultBean csReplyData) {
        CsReplyDetailFragment fragment = new CsReplyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CS_REPLY_BEAN_KEY, csReplyData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance; MarkSelectListener forwards the rating chosen in the
        // dialog to the presenter.
        mPresenter = new CsReplyDetailPresenter(mActivity, this);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mMarkDialog = new MarkDialog(mActivity, new MarkSelectListener());
    }

    @Override
    protected int getLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "e_gbcs1_fragment_reply_detail");
    }

    @Override
    protected String getPageTitle() {
        return EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_reply_title");
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        mRecyclerView = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rlv_reply_detail"));
        mContentEt = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_reply_detail_content"));
        mSendBtn = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_reply_detail_send"));
        mCreateTimeTv = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_reply_detail_create_time"));
        mQuestionTv = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_reply_detail_question"));
        mMarkBtn = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_reply_detail_mark"));
        mInputContentLl = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_reply_detail_input_content"));
    }

    @Override
    protected void init() {
        super.init();
        mActivity.setBackBtnVisibility(View.VISIBLE);
        //获得问题创建时间和问题
        Bundle args = getArguments();
        if (args != null) {
            CsReplyBean.ResultBean data = (CsReplyBean.ResultBean) args.getSerializable(CS_REPLY_BEAN_KEY);
            if (data != null) {
                // The ask-time string is used as a format pattern, with the creation time filled
                // in as its argument.
                mCreateTimeTv.setText(mActivity.getResources().getString(EfunResourceUtil.findStringIdByName(mActivity, "e_gbcs1_reply_detail_ask_time"), data.getCreateTime()));
                mQuestionTv.setText(data.getTheQuestions());
                mQuestionId = String.valueOf(data.getTgppid());
                // Only a reply status of 9 counts as already marked. For example, status 9 hides
                // the input row and disables the mark button; any other value keeps both usable.
                updateUiByMarkStatus(data.getReplyStatus() != 9 ?false : true);
            }
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Without an id no request is made, and the loading dialog is never shown, so nothing
        // needs to dismiss it.
        if (TextUtils.isEmpty(mQuestionId)) {
            EfunLogUtil.logE("问题id为空，请检查程序和接口是否正确获取问题id");
        } else {
            mLoadingDialog.show();
            mPresenter.getQuestionListById(mQuestionId);
        }
    }

    @Override
    protected void setupListener() {
        super.setupListener();
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send goes ahead only when isFastClick returns true; empty text is ignored
                // with no message.
                if (CommonUtil.isFastClick()) {
                    String content = mContentEt.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        mLoadingDialog.show();
                        mPresenter.commitQuestion(mQuestionId, content);
                    }
                }
            }
        });

        mMarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMarkDialog.show();
            }
        });
    }

    @Override
    public void onLoadError() {
        if (canHandleUi()) {
            mLoadingDialog.dismiss();
            ToastUtils.toast(mActivity, EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_toast_net_error"));
        }
    }

    /**
     * 加载数据
     *
     * @param csReplyDetailData
     */
    @Override
    public void setQuestionList(CsReplyDetailBean csReplyDetailData) {
        // Only the UI work is guarded, so a result that arrives after the UI is no longer usable
        // is dropped.
        if (canHandleUi()) {
            mLoadingDialog.dismiss();
            // Clearing and then adding keeps the list object the adapter holds. The adapter is
            // built on the first result and only notified on later ones.
            mCsReplyDetailDataList.clear();
            mCsReplyDetailDataList.addAll(csReplyDetailData.getData());

            if (mAdapter == null) {
                mAdapter = new CsReplyDetailAdapter(mActivity, mCsReplyDetailDataList);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            // Scrolls to the newest entry, for example position 4 of 5 items; skipped on an empty
            // list, where size minus one would be -1.
            if (mCsReplyDetailDataList.size() > 0) {
                mRecyclerView.smoothScrollToPosition(mCsReplyDetailDataList.size() - 1);
            }
        }
    }

    /**
     * 提问成功后刷新界面
     */
    @Override
    public void afterCommitQuestion() {
        if (canHandleUi()) {
            ToastUtils.toast(mActivity, EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_ask_commit_success"));
            mLoadingDialog.dismiss();
            mContentEt.setText("");
            // The thread is reloaded so the new entry shows; the loading dialog was dismissed just
            // before and is not shown again for this reload.
            mPresenter.getQuestionListById(mQuestionId);
        }
    }

    /**
     * 标记后刷新界面
     */
    @Override
    public void afterMark() {
        if (canHandleUi()) {
            mLoadingDialog.dismiss();
            EfunToast.showS(mActivity, EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_reply_had_mark"));
            // Runs before onBackPressed so the list page already holds the mark flag when it is
            // shown again.
            sendResult(); //标记生效后，返回到我的反馈页面需要刷新
            mActivity.onBackPressed();
        }
    }

    private void updateUiByMarkStatus(boolean isMark) {
        mInputContentLl.setVisibility(isMark?View.GONE:View.VISIBLE);
        mMarkBtn.setText(isMark ? EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_reply_detail_had_mark") : EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_reply_detail_mark"));
        mMarkBtn.setBackgroundResource(isMark ?  EfunResourceUtil.findDrawableIdByName(mActivity, "e_gbcs1_shape_gray_btn") : EfunResourceUtil.findDrawableIdByName(mActivity, "e_gbcs1_shape_primary_btn"));
        mMarkBtn.setEnabled(isMark?false:true);
    }

    /**
     * 点击标记为好评后的回调
     */
    private class MarkSelectListener implements MarkDialog.OnMarkStarSelectListener {

        @Override
        public void onRatingSelect(float rating) {
            // The cast drops the fraction, so a rating of 3.5 is sent as "3".
            int ratingInt = (int) rating;
            mPresenter.mark(mQuestionId, String.valueOf(ratingInt));
        }
    }

    /**
     * 通过setTargetFragment和onActivityResult将状态回传给目标Fragment用于更新数据
     */
    private void sendResult() {
        // Only a fragment opened with setTargetFragment gets the result. The target's
        // onActivityResult is called directly with its request code and RESULT_OK.
        if (getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra(HAD_MARK_KEY,true);
            getTargetFragment().onActivityResult(getTargetRequestCode(),Activity.RESULT_OK,intent);
        }
    }
}
