/*
 * Each of the four buttons maps to one action in onClick. Three of them pass a fixed request
 * number to RequestController with no variables and no callback. The e-mail button opens
 * EmailLoginFragment under the tag email_login_fragment.
 */
package com.talnora.os.global.ui.fragment;

import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.controller.RequestController;

/**
 * Chooses how to log in: Google (request 2), Facebook (3), guest (1) or e-mail (EmailLoginFragment).
 */
public class SwitchLoginFragment extends BaseFragment {

    /**
     * The buttons are kept as plain Views because this page only listens for clicks on them.
     */
    private View btnGoogleLogin;
    private View btnFacebookLogin;
    private View btnGuestLogin;
    private View btnEmailLogin;

    @Override
    protected int getContentLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getContext(), "e_gbui1_fragment_switch_login");
    }

    @Override
    protected void initView() {
        btnGoogleLogin = getViewByName("btn_google_login");
        btnFacebookLogin = getViewByName("btn_facebook_login");
        // The guest button's layout name is btn_login.
        btnGuestLogin = getViewByName("btn_login");
        btnEmailLogin = getViewByName("btn_email_login");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnGoogleLogin.setOnClickListener(this);
        btnFacebookLogin.setOnClickListener(this);
        btnGuestLogin.setOnClickListener(this);
        btnEmailLogin.setOnClickListener(this);
    }

    @Override
    protected void setTitle() {
        tvTitle.setText(getStringByName("switch_account"));
    }

    @Override
    public void onClick(View v) {
        if (v == btnGoogleLogin) {
            // Passing null variables and a null callback means this page does nothing further once
            // the request is issued.
            RequestController.getInstance().requestEntrance(getContext(), 2, null, null);
        } else if (v == btnFacebookLogin) {
            RequestController.getInstance().requestEntrance(getContext(), 3, null, null);
        } else if (v == btnGuestLogin) {
            RequestController.getInstance().requestEntrance(getContext(), 1, null, null);
        } else if (v == btnEmailLogin) {
            startFragment(new EmailLoginFragment(), "email_login_fragment", true);
        }
    }
}
