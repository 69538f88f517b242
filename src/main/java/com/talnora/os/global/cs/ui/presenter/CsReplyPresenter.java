/*
 * Presenter for the paged list of the player's questions and replies. Each loadCsReply call asks
 * cs_listV3.shtml for one page of PAGE_SIZE items and hands the Gson-parsed CsReplyBean to the
 * View. It keeps no paging state, so the caller decides which page to ask for next.
 */
package com.talnora.os.global.cs.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.global.cs.http.HttpRequestClient;
import com.talnora.os.global.cs.http.bean.GlobalCsRequest;
import com.talnora.os.global.cs.http.callback.RequestCallback;
import com.talnora.os.global.cs.ui.CsReplyContract;
import com.talnora.os.global.cs.ui.entity.CsReplyBean;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 客服回复Presenter层
 */
public class CsReplyPresenter implements CsReplyContract.Presenter {

    /**
     * 每页数据量
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Activity对象（弱引用）
     */
    private WeakReference<Activity> mActivity;

    /**
     * View
     */
    private CsReplyContract.View mView;

    /**
     * 构造函数
     *
     * @param activity Activity对象
     * @param view     View
     */
    public CsReplyPresenter(Activity activity, CsReplyContract.View view) {
        this.mActivity = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void loadCsReply(int currentPage) {
        // The page number is sent as given, so 2 becomes "2"; it is not range-checked here.
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        // pageSize is always "10", so the View should expect at most ten items per page from the
        // same request.
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        GlobalCsRequest request = new GlobalCsRequest.Builder()
                .preferredDomain(EfunDynamicUrl
                        .getUrlBean(mActivity.get())
                        .getEfunPlatformPreferredUrl())
                .interfaceAddr("cs_listV3.shtml")
                .addFixedParams()
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // A new CsReplyBean is built for every page, and merging it with
                            // earlier pages is left to the View.
                            mView.setCsReplyData(new Gson().fromJson(result, CsReplyBean.class));
                        }
                    }

                    @Override
                    public void onError() {
                        mView.onLoadError();
                    }
                })
                .build();
        // Calls are not cancelled or ordered here, so two quick page requests can reach the View
        // in either order.
        HttpRequestClient.newCall(request, mActivity.get(), HttpRequestClient.Request.GET, true).execute();
    }

}
