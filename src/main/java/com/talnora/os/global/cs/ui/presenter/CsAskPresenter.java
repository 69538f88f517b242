/*
 * Presenter for the ask-a-question screen. It uploads one image per call through HttpRequestUtils
 * and posts a new question to cs_create.shtml, then passes each result back through the View
 * contract. The role, server and level fields come from the EfunGlobalCsConfig singleton, so that
 * config must be filled before commitQuestion runs. Both paths send failures to View.onLoadError.
 * The Activity is held only through a weak reference, so the presenter does not keep it reachable.
 */
package com.talnora.os.global.cs.ui.presenter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.global.cs.common.config.EfunGlobalCsConfig;
import com.talnora.os.global.cs.http.HttpRequestClient;
import com.talnora.os.global.cs.http.bean.GlobalCsRequest;
import com.talnora.os.global.cs.http.callback.RequestCallback;
import com.talnora.os.global.cs.ui.CsAskContract;
import com.talnora.os.global.cs.utils.HttpRequestUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 提交问题Presenter层
 */
public class CsAskPresenter implements CsAskContract.Presenter {

    /**
     * Activity对象（弱引用）
     */
    private WeakReference<Activity> mActivity;

    /**
     * View
     */
    private CsAskContract.View mView;

    /**
     * 构造函数
     *
     * @param activity Activity对象
     * @param view     View
     */
    public CsAskPresenter(Activity activity, CsAskContract.View view) {
        this.mActivity = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void uploadImage(final int index, final String imagePath) {
        // The upload runs on its own thread, so several uploads can finish in any order. The
        // captured index and path tell the View which image slot and photo the URL belongs to.
        HttpRequestUtils.uploadImage(mActivity.get(), imagePath, new HttpRequestUtils.UploadImageCallback() {
            @Override
            public void success(String imageUrl) {
                // The image path travels in the callback's closure, so the View gets the same
                // local path it passed in next to the server URL.
                mView.afterImageUpload(index, imagePath, imageUrl);
            }

            @Override
            public void fail() {
                // A failed upload reports only onLoadError, without the index, so this call does
                // not tell the View which slot failed.
                mView.onLoadError();
            }
        });
    }

    @Override
    public void commitQuestion(String questionType, String desc, String filePath) {
        // Every value is a string and is read at the moment of the call, so the question carries
        // the role state that holds when it is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("questionType", questionType);
        params.put("roleId", EfunGlobalCsConfig.getInstance().getRoleId());
        params.put("roleName", EfunGlobalCsConfig.getInstance().getRoleName());
        params.put("serverCode", EfunGlobalCsConfig.getInstance().getServerId());
        params.put("content", desc);
        params.put("filePath", filePath);
        params.put("deviceinfo", EfunLocalUtil.getDeviceType());
        params.put("roleLevel", EfunGlobalCsConfig.getInstance().getRoleLevel());
        params.put("osInfo", Build.VERSION.RELEASE);
        params.put("deviceLang", EfunLocalUtil.getOsLanguage());
        // The MAC and IMEI lookups need a Context, which is taken from the weak reference at call
        // time.
        params.put("mac", EfunLocalUtil.getLocalMacAddress(mActivity.get()));
        params.put("imei", EfunLocalUtil.getLocalImeiAddress(mActivity.get()));
        // The request targets the platform preferred domain from the dynamic URL config and adds
        // the builder's fixed params before this map.
        GlobalCsRequest request = new GlobalCsRequest.Builder()
                .preferredDomain(EfunDynamicUrl
                        .getUrlBean(mActivity.get())
                        .getEfunPlatformPreferredUrl())
                .interfaceAddr("cs_create.shtml")
                .addFixedParams()
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body is dropped: neither afterCommitQuestion nor onLoadError is
                        // called, so the View gets no signal.
                        if (!TextUtils.isEmpty(result)) {
                            mView.afterCommitQuestion(result);
                        }
                    }

                    @Override
                    public void onError() {
                        mView.onLoadError();
                    }
                })
                .build();
        // Sent with GET, like every other request in the presenters here.
        HttpRequestClient.newCall(request, mActivity.get(), HttpRequestClient.Request.GET, true).execute();
    }

}
