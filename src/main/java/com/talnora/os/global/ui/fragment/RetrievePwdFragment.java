/*
 * Both buttons share onClick, which first trims the e-mail and checks its format, so neither
 * request goes out with a badly formed address. The send-code button issues request 8 and starts
 * the countdown once that request finishes. The confirm button checks the code and both passwords,
 * then issues request 19. When that finishes, it stores the e-mail in ProxyManager and returns to
 * email_login_fragment. The countdown timer is the only state kept between clicks, and it is
 * cancelled when the view is destroyed.
 */
package com.talnora.os.global.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.callback.EfunUiRequestCallback;
import com.talnora.os.global.control.ProxyManager;
import com.talnora.os.global.controller.RequestController;
import com.talnora.os.global.utils.EfunHelper;
import com.talnora.os.global.utils.MyCountDownTimer;

/**
 * Forgotten password: a verification code is sent to the e-mail (request 8), then the new
 * password is set with it (request 19). The e-mail is left in ProxyManager for the e-mail login
 * page, which this page goes back to.
 */
public class RetrievePwdFragment extends BaseFragment {

    private EditText etEmail;
    private EditText etVercode;
    private EditText etNewPwd;
    private EditText etConfirmNewPwd;
    private Button btnSendVercode;
    private Button btnConfirm;
    /**
     * Null until the first code request finishes; after that it is reassigned each time a send
     * finishes.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    protected int getContentLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getContext(), "e_gbui1_fragment_retrieve_pwd");
    }

    @Override
    protected void initView() {
        etEmail = (EditText) getViewByName("et_email");
        etVercode = (EditText) getViewByName("et_vercode");
        etNewPwd = (EditText) getViewByName("et_new_pwd");
        etConfirmNewPwd = (EditText) getViewByName("et_confirm_new_pwd");
        btnSendVercode = (Button) getViewByName("btn_send_vercode");
        btnConfirm = (Button) getViewByName("btn_confirm");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnSendVercode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void setTitle() {
        tvTitle.setText(getStringByName("retrieve_pwd"));
    }

    @Override
    public void onClick(View v) {
        // Declared final because both anonymous callbacks capture it. Only the e-mail is trimmed;
        // the code and passwords are taken as typed.
        final String email = etEmail.getText().toString().trim();
        // This check runs before the button is identified, so pressing confirm with a bad e-mail
        // also shows the format toast.
        if (!EfunHelper.matchEmailFormat(email)) {
            RequestController.getInstance().toast(getContext(), "toast_email_format_error");
        } else if (v == btnSendVercode) {
            String[] vars = new String[]{email};
            RequestController.getInstance().requestEntrance(getContext(), 8, vars, new EfunUiRequestCallback() {
                @Override
                public void onFinish() {
                    // The timer runs 60 000 ms with a tick every 1 000 ms, so the label counts
                    // down about once a second for a minute. The timer is created only after the
                    // request finishes, so the button stays enabled while the request is pending.
                    countDownTimer = new MyCountDownTimer(60 * 1000L, 1000L, btnSendVercode);
                    countDownTimer.start();
                }
            });
        } else if (v == btnConfirm) {
            String vercode = etVercode.getText().toString();
            String newPwd = etNewPwd.getText().toString();
            String confirmNewPwd = etConfirmNewPwd.getText().toString();
            if (TextUtils.isEmpty(vercode)) {
                RequestController.getInstance().toast(getContext(), "toast_empty_vercode");
            } else if (TextUtils.isEmpty(newPwd)) {
                RequestController.getInstance().toast(getContext(), "toast_empty_new_pwd");
            } else if (TextUtils.isEmpty(confirmNewPwd)) {
                RequestController.getInstance().toast(getContext(), "toast_empty_confirm_new_pwd");
            } else if (!newPwd.equals(confirmNewPwd)) {
                RequestController.getInstance().toast(getContext(), "toast_new_pwd_not_match_confirm_new_pwd");
            } else {
                // The request takes e-mail, new password, then code; this is not the order of the
                // fields on screen.
                String[] vars = new String[]{email, newPwd, vercode};
                RequestController.getInstance().requestEntrance(getContext(), 19, vars, new EfunUiRequestCallback() {
                    @Override
                    public void onFinish() {
                        // The e-mail is stored before going back, so the login page finds it
                        // already set.
                        ProxyManager.getInstance().setmEmail(email);
                        backToFragment("email_login_fragment");
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is null if no code was ever sent. Cancelling it stops further ticks from
        // writing to the button of a view that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
