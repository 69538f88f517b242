/*
 * Fills the account page from three sources. The role's server, name and level come from the
 * activity's intent extras. The user id and binding come from the Efun.db string store, and the
 * photo and switch-server callback come from ProxyManager. initData runs on each view creation and
 * sends request 22 to refresh bind_method, while onResume redraws the binding whenever the page
 * returns. Each button either adds a page to the back stack or, for switching server, tells the
 * callback and closes the activity.
 */
package com.talnora.os.global.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.callback.EfunAccountSettingCallback;
import com.talnora.os.global.callback.EfunUiRequestCallback;
import com.talnora.os.global.control.ProxyManager;
import com.talnora.os.global.controller.RequestController;
import com.talnora.os.global.utils.EfunHelper;

/**
 * The account page EfunLoginPlatform.accountSetting opens: the role (photo from ProxyManager, the
 * server_name, role_name and role_level extras), the user id and what the account is bound to;
 * buttons to bind (BindFragment), switch account (SwitchLoginFragment), change the e-mail
 * account's password (ResetPwdFragment) and switch server.
 */
public class IndexFragment extends BaseFragment {

    private ImageView ivPhoto;
    private TextView tvServerName;
    private TextView tvRoleName;
    private TextView tvRoleLevel;
    private TextView tvUserId;
    private TextView tvBindResult;
    private Button btnBindAccount;
    private Button btnChangePwd;
    private Button btnSwitchAccount;
    private Button btnSwitchServer;

    @Override
    protected int getContentLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getContext(), "e_gbui1_fragment_index");
    }

    @Override
    protected void initView() {
        ivPhoto = (ImageView) getViewByName("iv_photo");
        tvServerName = (TextView) getViewByName("tv_server_name");
        tvRoleName = (TextView) getViewByName("tv_role_name");
        tvRoleLevel = (TextView) getViewByName("tv_role_level");
        tvUserId = (TextView) getViewByName("tv_user_id");
        tvBindResult = (TextView) getViewByName("tv_bind_result");
        btnBindAccount = (Button) getViewByName("btn_bind_account");
        btnChangePwd = (Button) getViewByName("btn_change_pwd");
        btnSwitchAccount = (Button) getViewByName("btn_switch_account");
        btnSwitchServer = (Button) getViewByName("btn_switch_server");
    }

    @Override
    protected void initData() {
        // Optional; without a photo the layout's own image stays.
        Bitmap photo = ProxyManager.getInstance().getPhotoBitmap();
        if (photo != null) {
            ivPhoto.setImageBitmap(photo);
        }
        Intent intent = getActivity().getIntent();
        // Each label is the string resource of the same name followed by the extra, e.g.
        // "server_name" text, then ": S1".
        tvServerName.setText(getStringByName("server_name") + ": " + intent.getStringExtra("server_name"));
        tvRoleName.setText(getStringByName("role_name") + ": " + intent.getStringExtra("role_name"));
        tvRoleLevel.setText(getStringByName("role_level") + ": " + intent.getStringExtra("role_level"));
        // Read from the same store that showBindResult reads bind_method and the names from.
        String userId = EfunDatabase.getSimpleString(getContext(), "Efun.db", "efun_user_id");
        tvUserId.setText(getStringByName("user_id") + ": " + userId);
        // Skipped when no user id is stored, because the request is built from it.
        if (!TextUtils.isEmpty(userId)) {
            // Brings bind_method up to date for the next showing of this page.
            RequestController.getInstance().requestEntrance(getContext(), 22, new String[]{userId}, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on view creation, so a binding made in BindFragment shows
        // once the user comes back.
        showBindResult();
        // Only an e-mail account saved on this device has a password to change.
        btnChangePwd.setVisibility(EfunHelper.getSavedEfunInfo(getContext()) == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows what the account is bound to: the e-mail, or the Google/Facebook name; a tap on a
     * Google/Facebook binding signs in there again (request 28) to show the current name.
     */
    private void showBindResult() {
        final String bindMethod = EfunDatabase.getSimpleString(getContext(), "Efun.db", "bind_method");
        // A missing or empty bind_method means nothing is bound yet.
        if (TextUtils.isEmpty(bindMethod)) {
            tvBindResult.setText(getStringByName("first_bind"));
            return;
        }
        // Picks the stored name to show: "efun" shows bind_user_name, "google" shows
        // google_nickname, and any other value falls back to fb_nickname.
        String nameKey = "efun".equals(bindMethod) ? "bind_user_name"
                : "google".equals(bindMethod) ? "google_nickname" : "fb_nickname";
        tvBindResult.setText(getStringByName("already_bind") + ": " + bindMethod + " "
                + EfunDatabase.getSimpleString(getContext(), "Efun.db", nameKey));
        if (!"efun".equals(bindMethod)) {
            tvBindResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] vars = new String[]{bindMethod};
                    // Sends the binding method as request 28; when it finishes, showBindResult
                    // reads the store again and sets a new listener.
                    RequestController.getInstance().requestEntrance(getContext(), 28, vars, new EfunUiRequestCallback() {
                        @Override
                        public void onFinish() {
                            showBindResult();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void initListener() {
        btnBindAccount.setOnClickListener(this);
        btnChangePwd.setOnClickListener(this);
        btnSwitchAccount.setOnClickListener(this);
        btnSwitchServer.setOnClickListener(this);
    }

    @Override
    protected void setTitle() {
        tvTitle.setText(getStringByName("account_setting"));
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity because one listener serves all four.
        if (v == btnBindAccount) {
            // Added to the back stack under its tag, so back returns here and backToFragment can
            // find the page.
            startFragment(new BindFragment(), "bind_fragment", true);
        } else if (v == btnChangePwd) {
            startFragment(new ResetPwdFragment(), "reset_pwd_fragment", true);
        } else if (v == btnSwitchAccount) {
            startFragment(new SwitchLoginFragment(), "login_fragment", true);
        } else if (v == btnSwitchServer) {
            // The callback may be unset; the activity finishes either way.
            EfunAccountSettingCallback callback = ProxyManager.getInstance().getEfunAccountSettingCallback();
            if (callback != null) {
                callback.onSwitchServer();
            }
            getActivity().finish();
        }
    }
}
