/*
 * Presenter for the customer service index page. It sends one request to cs_checkReplyCount.shtml
 * that carries only the builder's fixed params. The raw response string goes to the View unparsed,
 * and errors go to onLoadError.
 */
package com.talnora.os.global.cs.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.global.cs.http.HttpRequestClient;
import com.talnora.os.global.cs.http.bean.GlobalCsRequest;
import com.talnora.os.global.cs.http.callback.RequestCallback;
import com.talnora.os.global.cs.ui.CsIndexContract;

import java.lang.ref.WeakReference;

/**
 * 客服Index页面Presenter层
 */
public class CsIndexPresenter implements CsIndexContract.Presenter {

    /**
     * Activity对象（弱引用）
     */
    private WeakReference<Activity> mActivity;

    /**
     * View
     */
    private CsIndexContract.View mView;

    /**
     * 构造函数
     *
     * @param activity Activity对象
     * @param view     View
     */
    public CsIndexPresenter(Activity activity, CsIndexContract.View view) {
        this.mActivity = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void checkReplyCount() {
        // No call-specific params are added, so the reply count depends only on the fixed params
        // and the domain picked from the dynamic URL config.
        GlobalCsRequest request = new GlobalCsRequest.Builder()
                .preferredDomain(EfunDynamicUrl
                        .getUrlBean(mActivity.get())
                        .getEfunPlatformPreferredUrl())
                .interfaceAddr("cs_checkReplyCount.shtml")
                .addFixedParams()
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty response is dropped silently, and the View is told nothing in
                        // that case.
                        if (!TextUtils.isEmpty(result)) {
                            mView.afterCheckReplyCount(result);
                        }
                    }

                    @Override
                    public void onError() {
                        mView.onLoadError();
                    }
                })
                .build();
        // The View does the parsing, so a change to the response format touches
        // afterCheckReplyCount rather than this class.
        HttpRequestClient.newCall(request, mActivity.get(), HttpRequestClient.Request.GET, true).execute();
    }

}
