/*
 * Checks the three password fields in order and stops at the first failure with one toast. Only
 * when all are filled and the new two match does it send the saved account name with the old and
 * new password through RequestController. Once that request finishes, the page returns to the
 * fragment tagged index_fragment.
 */
package com.talnora.os.global.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.callback.EfunUiRequestCallback;
import com.talnora.os.global.controller.RequestController;
import com.talnora.os.global.utils.EfunHelper;

/**
 * Changes the password of the e-mail account saved on this device (request 15), then goes back to
 * the account page.
 */
public class ResetPwdFragment extends BaseFragment {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmNewPwd;
    private Button btnConfirm;

    @Override
    protected int getContentLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getContext(), "e_gbui1_fragment_reset_pwd");
    }

    @Override
    protected void initView() {
        etOldPwd = (EditText) getViewByName("et_old_pwd");
        etNewPwd = (EditText) getViewByName("et_new_pwd");
        etConfirmNewPwd = (EditText) getViewByName("et_confirm_new_pwd");
        btnConfirm = (Button) getViewByName("btn_confirm");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only the confirm button is wired to this fragment, so onClick never has to check which
        // view was clicked.
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void setTitle() {
        tvTitle.setText(getStringByName("reset_pwd"));
    }

    @Override
    public void onClick(View v) {
        // None of the fields are trimmed, so a password of only spaces passes the empty checks and
        // is sent as typed.
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String confirmNewPwd = etConfirmNewPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            RequestController.getInstance().toast(getContext(), "toast_empty_old_pwd");
        } else if (TextUtils.isEmpty(newPwd)) {
            RequestController.getInstance().toast(getContext(), "toast_empty_new_pwd");
        } else if (TextUtils.isEmpty(confirmNewPwd)) {
            RequestController.getInstance().toast(getContext(), "toast_empty_confirm_new_pwd");
        } else if (!newPwd.equals(confirmNewPwd)) {
            RequestController.getInstance().toast(getContext(), "toast_new_pwd_not_match_confirm_new_pwd");
        } else {
            // Index 0 of the saved pair is the account and index 1 the password; only the account
            // is used here.
            String userName = EfunHelper.getSavedEfunInfo(getContext())[0];
            // The order must stay account, old password, new password.
            String[] vars = new String[]{userName, oldPwd, newPwd};
            RequestController.getInstance().requestEntrance(getContext(), 15, vars, new EfunUiRequestCallback() {
                @Override
                public void onFinish() {
                    // Navigation happens only inside onFinish, so the page stays open while the
                    // request is pending.
                    backToFragment("index_fragment");
                }
            });
        }
    }
}
