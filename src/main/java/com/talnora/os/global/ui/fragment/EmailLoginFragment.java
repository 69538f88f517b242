/*
 * Shows the email login page. Login checks the email format and that the password is not empty,
 * then sends request 26 with the two values. The same code is used by the activity's auto-login,
 * which adds a third "auto_login" parameter. The other button opens the password-retrieval page on
 * the back stack. Each time the page resumes, the email field is filled from ProxyManager if a
 * value is stored there.
 */
package com.talnora.os.global.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.control.ProxyManager;
import com.talnora.os.global.controller.RequestController;
import com.talnora.os.global.utils.EfunHelper;

public class EmailLoginFragment extends BaseFragment {

    private Button btnLogin;
    private Button btnRetrievePwd;
    private EditText etEmail;
    private EditText etPwd;
    @Override
    protected int getContentLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getContext(), "e_gbui1_fragment_email_login");
    }

    @Override
    protected void initView() {
        btnLogin = (Button) getViewByName("btn_login");
        btnRetrievePwd = (Button) getViewByName("btn_retrieve_pwd");
        etEmail = (EditText) getViewByName("et_email");
        etPwd = (EditText) getViewByName("et_pwd");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs in onResume, the field is refilled whenever the page returns, for
        // example from password retrieval. An empty stored email leaves whatever was typed.
        String email = ProxyManager.getInstance().getmEmail();
        if (!TextUtils.isEmpty(email)) {
            etEmail.setText(email);
        }
    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(this);
        btnRetrievePwd.setOnClickListener(this);
    }

    @Override
    protected void setTitle() {
        tvTitle.setText(getStringByName("email_login"));
    }

    @Override
    public void onClick(View v) {
        if(v ==btnLogin){

            String emailAddress = etEmail.getText().toString().trim();
            // Only the email is trimmed. The password is sent exactly as typed.
            if(!EfunHelper.matchEmailFormat(emailAddress)){
                Toast.makeText(getContext(), getStringByName("toast_email_format_error"), Toast.LENGTH_LONG).show();
                return;
            }
            String password = etPwd.getText().toString();
            if(TextUtils.isEmpty(password)){
                Toast.makeText(getContext(), getStringByName("toast_empty_pwd"), Toast.LENGTH_LONG).show();
                return;
            }
            // No callback is passed, so this page does nothing when the request completes.
            RequestController.getInstance().requestEntrance(getContext(), 26, new String[]{emailAddress, password}, null);
        } else if(v == btnRetrievePwd){
            // The retrieval page is added to the back stack, so Back returns to this form.
            startFragment(new RetrievePwdFragment(), "retrieve_pwd_fragment", true);
        }
    }
}
