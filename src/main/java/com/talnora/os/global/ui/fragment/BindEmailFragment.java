/*
 * Provides a form that binds an email and password to the current account. "Send code" checks the
 * email format and sends request 8, and on completion starts a 60-second countdown on that button.
 * "Bind" checks every field in order, sends request 9, and on completion notifies the
 * account-setting callback from ProxyManager before returning to the index page. The countdown is
 * stopped when the view is destroyed.
 */
package com.talnora.os.global.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.callback.EfunAccountSettingCallback;
import com.talnora.os.global.callback.EfunUiRequestCallback;
import com.talnora.os.global.control.ProxyManager;
import com.talnora.os.global.controller.RequestController;
import com.talnora.os.global.utils.EfunHelper;
import com.talnora.os.global.utils.MyCountDownTimer;

public class BindEmailFragment extends BaseFragment{

    private EditText etEmail;
    private EditText etPassword;
    private EditText etConfirmPassword;
    private EditText etVercode;
    private Button btnSendVercode;
    private Button btnBind;
    /**
     * This stays null until a send request completes, which is why onDestroyView checks it.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    protected int getContentLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getContext(), "e_gbui1_fragment_bind_email");
    }

    @Override
    protected void initView() {
        etEmail = (EditText) getViewByName("et_email");
        etPassword = (EditText) getViewByName("et_password");
        etConfirmPassword = (EditText) getViewByName("et_confirm_password");
        etVercode = (EditText) getViewByName("et_vercode");
        btnSendVercode = (Button) getViewByName("btn_send_vercode");
        btnBind = (Button) getViewByName("btn_bind");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnSendVercode.setOnClickListener(this);
        btnBind.setOnClickListener(this);
    }

    @Override
    protected void setTitle() {
        tvTitle.setText(getStringByName("email_bind"));
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view with the stored button references.
        if(v == btnSendVercode){
            String emailAddress = etEmail.getText().toString().trim();
            if(!EfunHelper.matchEmailFormat(emailAddress)){
                Toast.makeText(getContext(), getStringByName("toast_email_format_error"), Toast.LENGTH_LONG).show();
                return;
            }
            String[] params = new String[]{
                    emailAddress,
            };
            RequestController.getInstance().requestEntrance(getContext(), 8, params, new EfunUiRequestCallback() {
                @Override
                public void onFinish() {
                    // The total is 60 × 1000 = 60000 ms with a 1000 ms interval, which gives 60
                    // ticks. A new timer is created after each completed send.
                    countDownTimer = new MyCountDownTimer(60*1000L, 1000L, btnSendVercode);
                    countDownTimer.start();
                }
            });
        }else if(v == btnBind){
            // Checks run in this order: email format, password, confirmation, match, then code.
            // The first failure shows a toast and stops. Only the email is trimmed, so " a" and
            // "a" count as different passwords.
            String emailAddress = etEmail.getText().toString().trim();
            if(!EfunHelper.matchEmailFormat(emailAddress)){
                Toast.makeText(getContext(), getStringByName("toast_email_format_error"), Toast.LENGTH_LONG).show();
                return;
            }
            String password = etPassword.getText().toString();
            if(TextUtils.isEmpty(password)){
                Toast.makeText(getContext(), getStringByName("toast_empty_pwd"), Toast.LENGTH_LONG).show();
                return;
            }
            String confirmPassword = etConfirmPassword.getText().toString();
            if(TextUtils.isEmpty(confirmPassword)){
                Toast.makeText(getContext(), getStringByName("toast_empty_confirm_pwd"), Toast.LENGTH_LONG).show();
                return;
            }
            // The comparison is exact and case-sensitive. Two empty fields cannot reach it because
            // of the checks above.
            if(!password.equals(confirmPassword)){
                Toast.makeText(getContext(), getStringByName("toast_pwd_not_match_confirm_pwd"), Toast.LENGTH_LONG).show();
                return;
            }
            String vercode = etVercode.getText().toString();
            if(TextUtils.isEmpty(vercode)){
                Toast.makeText(getContext(), getStringByName("toast_empty_vercode"), Toast.LENGTH_LONG).show();
                return;
            }
            // The parameters are sent in the order email, password, code.
            String[] params = new String[]{
                    emailAddress,
                    password,
                    vercode
            };
            RequestController.getInstance().requestEntrance(getContext(), 9, params, new EfunUiRequestCallback() {
                @Override
                public void onFinish() {
                    // The callback is absent when none was set through accountSetting, so it is
                    // null-checked.
                    EfunAccountSettingCallback efunAccountSettingCallback = ProxyManager.getInstance().getEfunAccountSettingCallback();
                    if(efunAccountSettingCallback != null){
                        efunAccountSettingCallback.onFinishBind();
                    }
                    // This returns to the page tagged "index_fragment" once the bind request
                    // completes.
                    backToFragment("index_fragment");
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(countDownTimer != null){
            // cancel stops further ticks. onFinish is then called directly so the end-of-count
            // handling still runs although the count was cut short.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
}
