/*
 * Hosts every SDK page inside one fragment container. onCreate makes the window full-screen,
 * applies the SDK language and creates the Google and optional Facebook helpers, registering them
 * in ProxyManager. It then either starts an auto-login for the last saved login type or shows
 * IndexFragment. Activity results are forwarded to the helpers. onDestroy releases the helpers and
 * calls the static teardown of ProxyManager and RequestController. Back presses pop one fragment,
 * or at the root send request 30 and close the activity.
 */
package com.talnora.os.global.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.global.control.ProxyManager;
import com.talnora.os.global.controller.RequestController;
import com.talnora.os.global.ui.fragment.IndexFragment;
import com.talnora.os.global.utils.EfunHelper;
import com.facebook.efun.EfunFacebookProxy;

import java.util.Locale;

public class PageContainerActivity extends FragmentActivity {

    /**
     * This is resolved by name in onCreate, and addFragment depends on it having been set first.
     */
    private int mContainerId;

    private GoogleSignIn mGoogleSignIn;
    private EfunFacebookProxy mEfunFacebookProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because requestWindowFeature is only accepted
        // before content is added.
        setImmersiveFullScreen();
        // The locale is applied before the layout is inflated, so the layout's strings resolve in
        // the SDK language.
        initLanguage();
        initThirdLogin();
        setContentView(EfunResourceUtil.findLayoutIdByName(this, "e_gbui1_activity_pagecontainer"));
        mContainerId = EfunResourceUtil.findViewIdByName(this, "pagecontainer");
        String actionType = getIntent().getStringExtra("login_type");
        // The last saved type picks the entrance code: "fb" maps to 3, "google" to 2, "email" to
        // 26 with the saved credentials, and "mac" or anything else to 1. "auto_login" is passed
        // as the last parameter in every case.
        if ("auto_login".equals(actionType)) {
            // 自动登录，获取上一次登录信息
            String lastLoginType = EfunDatabase.getSimpleString(this, "Efun.db", "login_type_key");
            if ("fb".equals(lastLoginType)) {
                RequestController.getInstance().requestEntrance(this, 3, new String[]{"auto_login"}, null);
            } else if ("google".equals(lastLoginType)) {
                RequestController.getInstance().requestEntrance(this, 2, new String[]{"auto_login"}, null);
            } else if ("email".equals(lastLoginType)) {
                String[] efunAccount = EfunHelper.getSavedEfunInfo(this);
                String email = "", pwd = "";
                // If no saved info exists, or it does not hold exactly two entries, email and
                // password stay as empty strings and are still sent.
                if (efunAccount != null && efunAccount.length == 2) {
                    email = efunAccount[0];
                    pwd = efunAccount[1];
                }
                RequestController.getInstance().requestEntrance(this, 26, new String[]{email, pwd, "auto_login"}, null);
            } else if ("mac".equals(lastLoginType)) {
                RequestController.getInstance().requestEntrance(this, 1, new String[]{"auto_login"}, null);
            } else {
                RequestController.getInstance().requestEntrance(this, 1, new String[]{"auto_login"}, null);
            }
        } else {
            // IndexFragment is added to the back stack, so at the root the stack count is 1.
            // back() relies on this.
            addFragment(new IndexFragment(), "index_fragment", true);
        }
    }

    private void initLanguage() {
        // Only the language part is used. "zh_TW" gives "zh". A value without exactly one
        // underscore, such as "en" or "a_b_c", falls back to "en", and an empty value becomes
        // "en_US", which also gives "en".
        String language = EfunResConfiguration.getSDKLanguage(this);
        if (TextUtils.isEmpty(language)) {
            language = "en_US";
        }
        String[] langStr = language.split("_");
        String lang = "en";
        if (langStr != null && langStr.length == 2) {
            lang = langStr[0];
        }
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale(lang);
        // This updates the Resources of this activity, so resources looked up after it follow the
        // new locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void initThirdLogin() {
        // The Facebook proxy is created only when a non-empty app id string resource exists, which
        // is why it is null-checked later. Google sign-in is always created.
        String fbAppid = EfunResourceUtil.findStringByName(this, "efunFBApplicationId");
        if (!TextUtils.isEmpty(fbAppid)) {
            // Each helper is kept in a field for result forwarding and teardown, and also
            // registered in ProxyManager for other code to use.
            mEfunFacebookProxy = new EfunFacebookProxy(this);
            ProxyManager.getInstance().setEfunFacebookProxy(mEfunFacebookProxy);
        }
        mGoogleSignIn = new GoogleSignIn(this);
        ProxyManager.getInstance().setGoogleSignIn(mGoogleSignIn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleSignIn != null) {
            mGoogleSignIn.handleActivityDestroy(this);
        }
        if (mEfunFacebookProxy != null) {
            mEfunFacebookProxy.onDestroy(this);
        }

        // Both singletons' static teardown runs after the helpers have been released.
        ProxyManager.onDestroyProxyManager();
        RequestController.onDetroyRequestController();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both helpers without filtering by request code.
        if (mGoogleSignIn != null) {
            mGoogleSignIn.handleActivityResult(this, requestCode, resultCode, data);
        }
        if (mEfunFacebookProxy != null) {
            mEfunFacebookProxy.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 30 is also the code the retry button in the denial dialog uses, so the retry result
        // comes back here too. When permission is granted, entrance 1 is sent with null
        // parameters.
        if (requestCode == 30) {
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                showPermissionDenyDialogForMacLogin(permissions, grantResults);
            } else {
                RequestController.getInstance().requestEntrance(this, 1, null, null);
            }
        }
    }

    private void showPermissionDenyDialogForMacLogin(String[] permissions, int[] grantResults) {
        boolean shouldShowRationale = true;
        // The flag stays true only while every permission checked so far allows a rationale. For
        // results true, false, true it ends false, and checks stop after the first false. A false
        // value leads to the settings button instead of a retry.
        for (int i = 0; i < permissions.length; i++) {
            if (shouldShowRationale) {
                shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        this, permissions[i]);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(EfunResourceUtil.findStringIdByName(this, "permission_title"));
        builder.setMessage(EfunResourceUtil.findStringIdByName(this, "permission_msg"));
        if (shouldShowRationale) {
            builder.setPositiveButton(EfunResourceUtil.findStringIdByName(this, "permission_again"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The retry asks again with code 30, so the answer returns to
                    // onRequestPermissionsResult.
                    PermissionUtil.requestPermissions_STORAGE(PageContainerActivity.this, 30);
                }
            });
        } else {
            builder.setPositiveButton(EfunResourceUtil.findStringIdByName(this, "permission_setting"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // This flag is needed to start the system settings screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", getPackageName(),
                            null));
                    startActivity(intent);
                }
            });
        }

        builder.setNegativeButton(EfunResourceUtil.findStringIdByName(this, "permission_exit"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Exit" only dismisses the dialog. No login request is sent and the activity
                // stays open.
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void setImmersiveFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This applies to API 19 and later. The listener re-applies the immersive flags whenever
        // the bars' visibility changes, for example after the user swipes them into view.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow()
                    .getDecorView()
                    .setOnSystemUiVisibilityChangeListener(
                            new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(
                                        int visibility) {
                                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                                    getWindow().getDecorView()
                                            .setSystemUiVisibility(uiOptions);
                                }
                            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are re-applied each time the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }


    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace keeps a single fragment in the container. The same tag names both the fragment
        // and its back stack entry.
        ft.replace(mContainerId, fragment, tag);
        if (addToBackStack)
            ft.addToBackStack(tag);
        // This allows a commit after state is saved, such as from a request callback, without an
        // exception. The change can be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    public void back(View view) {
        Log.i("devuser", "back stack count = " + getSupportFragmentManager().getBackStackEntryCount());
        // A count above 1 means there is a page above the root to pop. At the root, or on the
        // auto-login path where no fragment was added (count 0), the else branch runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            // Request 30 is sent before the activity finishes.
            RequestController.getInstance().requestEntrance(this, 30, null, null);
            finish();
        }
    }
}
