/*
 * Offers three ways to bind the current account. Facebook sends request 25 and Google sends
 * request 24, and both then notify the account-setting callback from ProxyManager and return to
 * the index page. Email opens BindEmailFragment on the back stack.
 */
package com.talnora.os.global.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.callback.EfunAccountSettingCallback;
import com.talnora.os.global.callback.EfunUiRequestCallback;
import com.talnora.os.global.control.ProxyManager;
import com.talnora.os.global.controller.RequestController;

public class BindFragment extends BaseFragment {

    /**
     * These layouts act as clickable buttons, registered in initListener.
     */
    private LinearLayout btnFacebookLogin;
    private LinearLayout btnGoogleLogin;
    private TextView tvToBindEmail;

    @Override
    protected int getContentLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getContext(), "e_gbui1_fragment_bind");
    }

    @Override
    protected void initView() {
        btnFacebookLogin = (LinearLayout) getViewByName("btn_facebook_login");
        btnGoogleLogin = (LinearLayout) getViewByName("btn_google_login");
        tvToBindEmail = (TextView) getViewByName("tv_to_bind_email");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnFacebookLogin.setOnClickListener(this);
        btnGoogleLogin.setOnClickListener(this);
        tvToBindEmail.setOnClickListener(this);
    }

    @Override
    protected void setTitle() {
        tvTitle.setText(getStringByName("bind_account"));
    }

    @Override
    public void onClick(View v) {
        if (v == btnFacebookLogin) {
            // No parameters are passed. The completion handling is the same as in the Google
            // branch below.
            RequestController.getInstance().requestEntrance(getContext(), 25, null, new EfunUiRequestCallback() {
                @Override
                public void onFinish() {
                    EfunAccountSettingCallback efunAccountSettingCallback = ProxyManager.getInstance().getEfunAccountSettingCallback();
                    if (efunAccountSettingCallback != null) {
                        efunAccountSettingCallback.onFinishBind();
                    }
                    // This returns to the page tagged "index_fragment", leaving the bind page
                    // behind.
                    backToFragment("index_fragment");
                }
            });
        } else if (v == btnGoogleLogin) {
            RequestController.getInstance().requestEntrance(getContext(), 24, null, new EfunUiRequestCallback() {
                @Override
                public void onFinish() {
                    EfunAccountSettingCallback efunAccountSettingCallback = ProxyManager.getInstance().getEfunAccountSettingCallback();
                    if (efunAccountSettingCallback != null) {
                        efunAccountSettingCallback.onFinishBind();
                    }
                    backToFragment("index_fragment");
                }
            });
        } else if (v == tvToBindEmail) {
            // The email page is added to the back stack, so Back returns here.
            startFragment(new BindEmailFragment(), "bind_email_fragment", true);
        }
    }
}
