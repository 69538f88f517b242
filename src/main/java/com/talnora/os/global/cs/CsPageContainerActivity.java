/*
 * Hosts customer-service pages as fragments in one container under a bar with a title, a back
 * control and a close control. attachBaseContext applies the configured locale before onCreate, so
 * every resource loaded afterwards uses that language. onCreate then binds the views, wires the
 * bar and pushes the index page, and asks for phone-state permission if it is missing. Every page
 * goes onto the back stack through addFragment. Back actions pop one page, and the activity
 * finishes when only the first page remains.
 */
package com.talnora.os.global.cs;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.global.cs.common.config.EfunGlobalCsConfig;
import com.talnora.os.global.cs.common.constant.FragmentTag;
import com.talnora.os.global.cs.ui.fragment.CsIndexFragment;
import com.talnora.os.global.cs.utils.LanguageUtils;

public class CsPageContainerActivity extends FragmentActivity {

    private final static int REQUEST_READ_PHONE_STATE_CODE = 1;
    private RelativeLayout mBackRl;
    private TextView mTitleTv;
    private LinearLayout mCloseLl;
    private ImageView mBackIv;

    @Override
    protected void attachBaseContext(Context newBase) {
        // A null or empty setting falls back to "zh_CH", which parseLanguage maps to language "zh"
        // and country "CN".
        String language = EfunGlobalCsConfig.getInstance().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "zh_CH";//默认中文简体
        }
        // A value such as "en_US" becomes language "en" and country "US". Both slots are read on
        // the next line.
        String[] languages = parseLanguage(language);
        // This must happen here, before onCreate inflates any layout, or the pages would load in
        // the device's locale.
        super.attachBaseContext(LanguageUtils.wrap(newBase, languages[0], languages[1]));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts and view ids are found by resource name at run time, not through generated
        // constants.
        setContentView(EfunResourceUtil.findLayoutIdByName(this, "activity_cs_page_container"));
        findView();
        // Runs after findView because the listeners attach to the views it binds.
        setupListener();
        // Needs fl_container from the layout set above. The index page is itself put on the back
        // stack, which removeFragment counts on.
        addFragment(CsIndexFragment.newInstance(), FragmentTag.CS_INDEX);
        //request permission
        if (!PermissionUtil.hasSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            // The request runs without waiting. The index page is already shown whatever the user
            // answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE_CODE);
        }
    }

    private void findView() {
        mBackRl = findViewById(EfunResourceUtil.findViewIdByName(this, "rl_back"));
        mBackIv = findViewById(EfunResourceUtil.findViewIdByName(this, "iv_back"));
        mTitleTv = findViewById(EfunResourceUtil.findViewIdByName(this, "tv_title"));
        mCloseLl = findViewById(EfunResourceUtil.findViewIdByName(this, "ll_close"));
    }

    private void setupListener() {
        // The bar's back control behaves like the system back key. The close control finishes the
        // activity at any stack depth.
        mBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mCloseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default behaviour so that pressing back on the last page closes the
        // activity rather than leaving an empty container.
        removeFragment();
    }

    public void addFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The four animations are, in order: enter and exit when adding, then enter and exit when
        // popping. replace keeps only the new page in the container, and addToBackStack lets a pop
        // bring back the page before it.
        ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "e_fragment_add_enter"),
                EfunResourceUtil.findAnimIdByName(this, "e_fragment_add_exit"),
                EfunResourceUtil.findAnimIdByName(this, "e_fragment_pop_enter"),
                EfunResourceUtil.findAnimIdByName(this, "e_fragment_pop_exit")).replace(EfunResourceUtil.findViewIdByName(this, "fl_container"), fragment).addToBackStack(tag).commit();
    }

    public void removeFragment() {
        // A count of 1 means only the index page is left, so the activity finishes instead of
        // popping to a blank container. With 3 entries, one pop leaves 2.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * "zh_CH" is special-cased to "zh"/"CN". Any other non-empty value is split on "_", and an
     * empty value gives "en"/"US".
     */
    private String[] parseLanguage(String language) {
        String lang[] = new String[2];
        if (!TextUtils.isEmpty(language)) {
            if (language.equals("zh_CH")) {
                lang[0] = "zh";
                lang[1] = "CN";
            } else {
                lang = language.split("_");
            }
        } else {
            lang[0] = "en";
            lang[1] = "US";
        }
        return lang;
    }

    public void setPageTitle(String titleStr) {
        mTitleTv.setText(titleStr);
    }

    public void setBackBtnVisibility(int visibility) {
        // Changes only the icon. The click listener sits on mBackRl, which keeps its own
        // visibility.
        mBackIv.setVisibility(visibility);
    }
}
