/*
 * Presenter for a single question thread. It loads the thread's messages, posts a player reply and
 * submits a rating, each as a GET to its own endpoint keyed by the same tgppid parameter. Only the
 * thread list is parsed, with Gson into CsReplyDetailBean; the reply and rating calls just signal
 * completion. A non-empty body is all that counts as success, since the response content is not
 * checked. Every error path goes to View.onLoadError.
 */
package com.talnora.os.global.cs.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.global.cs.http.HttpRequestClient;
import com.talnora.os.global.cs.http.bean.GlobalCsRequest;
import com.talnora.os.global.cs.http.callback.RequestCallback;
import com.talnora.os.global.cs.ui.CsReplyDetailContract;
import com.talnora.os.global.cs.ui.entity.CsReplyDetailBean;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Its only state is the View and a weak Activity, so the three requests can be made in any order
 * and repeated.
 */
public class CsReplyDetailPresenter implements CsReplyDetailContract.Presenter {

    /**
     * Activity对象（弱引用）
     */
    private WeakReference<Activity> mActivity;

    /**
     * View
     */
    private CsReplyDetailContract.View mView;

    public CsReplyDetailPresenter(Activity activity, CsReplyDetailContract.View view) {
        this.mActivity = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void getQuestionListById(String id) {
        // The question id is sent as tgppid, the same key that commitQuestion and mark use for the
        // thread.
        GlobalCsRequest request = new GlobalCsRequest.Builder()
                .preferredDomain(EfunDynamicUrl
                        .getUrlBean(mActivity.get())
                        .getEfunPlatformPreferredUrl())
                .interfaceAddr("cs_getListByUidTpggid.shtml")
                .addFixedParams()
                .params("tgppid", id)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // Gson builds a new CsReplyDetailBean from the JSON on every load, so
                            // the View receives a fresh object each time rather than an update of
                            // the previous one.
                            mView.setQuestionList(new Gson().fromJson(result, CsReplyDetailBean.class));
                        }
                    }

                    @Override
                    public void onError() {
                        mView.onLoadError();
                    }
                })
                .build();
        HttpRequestClient.newCall(request, mActivity.get(), HttpRequestClient.Request.GET, true).execute();
    }

    /**
     * 提交内容
     *
     * @param id   问题id
     * @param text 提交内容文本
     */
    @Override
    public void commitQuestion(String id, String text) {
        // Besides the reply text, three fixed literals go out on every reply: isPlayer is
        // "player", hasRead is "check" and fromType is "sdk".
        GlobalCsRequest request = new GlobalCsRequest.Builder()
                .preferredDomain(EfunDynamicUrl
                        .getUrlBean(mActivity.get())
                        .getEfunPlatformPreferredUrl())
                .interfaceAddr("csreply_create.shtml")
                .addFixedParams()
                .params("tgppid", id)
                .params("replyContent", text)
                .params("isPlayer", "player")
                .params("hasRead", "check")
                .params("fromType", "sdk")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // The response body is not passed on because afterCommitQuestion takes
                            // no arguments, so showing the new reply is left to the View.
                            mView.afterCommitQuestion();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.onLoadError();
                    }
                })
                .build();
        HttpRequestClient.newCall(request, mActivity.get(), HttpRequestClient.Request.GET, true).execute();
    }

    /**
     * 提交评价
     *
     * @param themeId 问题id
     * @param mark    评价
     */
    @Override
    public void mark(String themeId, String mark) {
        // The rating string is sent unchanged as eva, alongside the thread id as tgppid.
        GlobalCsRequest request = new GlobalCsRequest.Builder()
                .preferredDomain(EfunDynamicUrl
                        .getUrlBean(mActivity.get())
                        .getEfunPlatformPreferredUrl())
                .interfaceAddr("cs_updateProblemStatus.shtml")
                .addFixedParams()
                .params("tgppid", themeId)
                .params("eva", mark)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // As with replies, any non-empty body triggers afterMark, whatever it
                            // contains.
                            mView.afterMark();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.onLoadError();
                    }
                })
                .build();
        HttpRequestClient.newCall(request, mActivity.get(), HttpRequestClient.Request.GET, true).execute();
    }

}
