/*
 * Builds a full-screen WebView with a close button over it, loads the address passed in the
 * intent, and, when the activity is destroyed for good, calls whatever listener Manager holds at
 * that moment.
 */
package com.talnora.appcomment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.utils.Manager;

/**
 * Shows the rating page (extra "app_comment_url") and tells the listener Manager holds when the
 * page closes (close button or back key).
 */
public class AppCommentActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        // Pages may run JavaScript, and setting a WebViewClient keeps link navigation inside this
        // WebView instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView);
        ImageButton close = new ImageButton(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Added after the WebView so the FrameLayout draws the button on top of the page, pinned
        // to the top-end corner.
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("app_comment_url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
        OnAppCommentListener listener = Manager.getInstance().getAppCommentListener();
        // isFinishing is false when the activity is only being recreated (for example on
        // rotation), so the listener fires only on a real close.
        if (isFinishing() && listener != null) {
            listener.onAppCommentClose();
        }
    }
}
